/*
 * Carries the UUID strings that configureServices uses to find a service and its characteristics.
 * Any field may be null, and a null field only skips its step. A null service UUID skips every
 * lookup, because all the others are resolved inside that service. Each string must be in a form
 * UUID.fromString accepts.
 */
package app.ble.model;

public class UuidMessage {

    private String serviceUuid;
    private String writeUuid;
    private String readUuid;
    private String descriptorUuid;
    private String notifyUuid;

    public String getDescriptorUuid() {
        return descriptorUuid;
    }

    public String getReadUuid() {
        return readUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getWriteUuid() {
        return writeUuid;
    }

    public String getNotifyUuid() {
        return notifyUuid;
    }

    public void setDescriptorUuid(String descriptorUuid) {
        this.descriptorUuid = descriptorUuid;
    }

    public void setReadUuid(String readUuid) {
        this.readUuid = readUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void setWriteUuid(String writeUuid) {
        this.writeUuid = writeUuid;
    }

    public void setNotifyUuid(String notifyUuid) {
        this.notifyUuid = notifyUuid;
    }

    /**
     * descriptorUuid is not printed, and notifyUuid appears under the label
     * descriptor_uuid_notify.
     */
    @Override
    public String toString() {
        return "UUIDMessage{" +
                "charac_uuid_service='" + serviceUuid + '\'' +
                ", charac_uuid_read='" + readUuid + '\'' +
                ", charac_uuid_write='" + writeUuid + '\'' +
                ", descriptor_uuid_notify='" + notifyUuid + '\'' +
                '}';
    }


}
