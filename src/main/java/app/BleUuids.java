package app;

/**
 * The lock's GATT service: commands are written to WRITE_UUID, replies are notified on READ_UUID,
 * whose client configuration descriptor is NOTIFY_UUID.
 */
public class BleUuids {
    public static final String SERVICE_UUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final String READ_UUID = "0000ffe2-0000-1000-8000-00805f9b34fb";
    /**
     * The standard client characteristic configuration descriptor; writing it turns notifications
     * of READ_UUID on.
     */
    public static final String NOTIFY_UUID = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String DESCRIPTOR_UUID = READ_UUID;
}
