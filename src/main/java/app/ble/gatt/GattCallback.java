/*
 * Turns Android GATT callbacks for one connection into NotifyMessage events on the event bus, each
 * carrying the tag and a code: 166 for connection state, 167 for discovered services, 168 for the
 * configureServices outcome, 169 for a notified value, 170 for write status and 171 for a read
 * value. The gatt handle is stored only when a connected state arrives, so configureServices, the
 * write methods and readNotifyCharacteristic all depend on that callback having run first. A
 * connect starts service discovery. configureServices then resolves UUID strings into the service
 * and characteristic fields that the write and read methods use. A disconnected state removes the
 * tag from BleDeviceStore and clears it.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import app.ble.event.BleDeviceStore;
import app.ble.event.EventBusHelper;
import app.ble.listener.GattCallbackSink;
import app.ble.model.CharacteristicValues;
import app.ble.model.NotifyMessage;
import app.ble.model.UuidMessage;
import app.ble.util.HexUtil;

import java.util.List;
import java.util.UUID;

public class GattCallback extends BluetoothGattCallback {

    /**
     * Last service resolved by configureServices; it becomes null if the lookup found nothing.
     */
    private BluetoothGattService service;
    /**
     * Target of writeString and writeBytes; it stays null until configureServices resolves a write
     * UUID, and until then both methods throw NullPointerException.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGatt gatt;
    private GattCallbackSink listener;
    private Object tag;

    /**
     * Only writeString applies this; writeBytes leaves the characteristic's current write type as
     * it is.
     */
    private int writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    /**
     * Set only by writeBytes, to whether the stack accepted the write; the device's final status
     * arrives later as code 170.
     */
    boolean writeResult = false;

    /**
     * Clearing gatt afterwards makes a second call do nothing and makes getDevice return null.
     */
    public void disconnect(){
        if( gatt != null ) {
            gatt.discoverServices();
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    public BluetoothDevice getDevice(){
        return gatt != null ? gatt.getDevice() : null;
    }

    public BluetoothGatt getGatt(){
        return gatt;
    }

    public GattCallbackSink getListener() {
        return listener;
    }

    public Object getTag() {
        return tag;
    }

    public boolean getWriteResult(){
        return writeResult;
    }

    /**
     * The value arrives asynchronously in onCharacteristicRead and is posted as code 171.
     */
    public void readNotifyCharacteristic(){
        gatt.readCharacteristic(notifyCharacteristic);
    }

    //配置服务
    // 配置的时候会调用此函数
    public void configureServices(UuidMessage uuidMsg){

        // The message is built before the null check, so a null uuidMsg returns without posting
        // anything.
        NotifyMessage notifyMsg = new NotifyMessage();
        notifyMsg.setExtra(tag);
        notifyMsg.setCode(168);

        if(uuidMsg == null)
            return;

        // Whether every write was taken; a second write while the first is pending is refused.
        boolean written = true;
        try {
            if( uuidMsg.getServiceUuid() != null ) {
                // A malformed UUID string, or a null gatt before any connection, throws here; the
                // catch below then posts false.
                service = gatt.getService(UUID.fromString(uuidMsg.getServiceUuid()));
                if (service != null) {

                    if( uuidMsg.getWriteUuid() != null )
                        writeCharacteristic = service.getCharacteristic(UUID.fromString(uuidMsg.getWriteUuid()));

                    if( uuidMsg.getReadUuid() != null ) {
                        notifyCharacteristic = service.getCharacteristic(UUID.fromString(uuidMsg.getReadUuid()));
                        // Notification is enabled only when both the read and notify UUIDs are
                        // given; the notify UUID names a descriptor of the read characteristic.
                        if (notifyCharacteristic != null && uuidMsg.getNotifyUuid() != null ) {
                            gatt.setCharacteristicNotification(notifyCharacteristic, true);
                            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString(uuidMsg.getNotifyUuid()));
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            written = gatt.writeDescriptor(descriptor);
                        }
                    }

                    // This UUID is looked up as a characteristic of the service, and its write
                    // result is ANDed in: for example, a descriptor write true and this write
                    // false post false.
                    if( uuidMsg.getDescriptorUuid() != null ) {
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(uuidMsg.getDescriptorUuid()));
                        gatt.setCharacteristicNotification(characteristic, true);
                        characteristic.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        written &= gatt.writeCharacteristic(characteristic);
                    }
                }
            }
            // Data true means no exception was thrown and every write was taken. A missing service
            // or characteristic is skipped without error and still reports true.
            notifyMsg.setData(written);
        } catch (Exception e) {
            e.printStackTrace();
            notifyMsg.setData(false);
        }
        // Reached on both the normal path and the exception path, so one code 168 event follows
        // every non-null call.
        EventBusHelper.post(notifyMsg);
    }

    public void setListener(GattCallbackSink listener) {
        this.listener = listener;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setWriteType(int writeType) {
        this.writeType = writeType;
    }

    /**
     * The boolean from writeCharacteristic is not kept here, so writeResult keeps its previous
     * value.
     */
    public void writeString(String strMsg){
        writeCharacteristic.setWriteType(writeType);
        writeCharacteristic.setValue(strMsg);
        gatt.writeCharacteristic(writeCharacteristic);
    }

    public void writeBytes(byte[] bytes){
        writeCharacteristic.setValue(bytes);
        writeResult = gatt.writeCharacteristic(writeCharacteristic);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        // The value is posted in three forms; getStringValue(0) decodes from offset 0 of the
        // value.
        super.onCharacteristicChanged(gatt, characteristic);  //数据通知会调用此函数

        NotifyMessage notifyMsg = new NotifyMessage();
        notifyMsg.setCode(169);
        CharacteristicValues chaVal = new CharacteristicValues(characteristic.getStringValue(0), HexUtil.toHex(characteristic.getValue()), characteristic.getValue());
        notifyMsg.setData(chaVal);
        notifyMsg.setExtra(tag);

        EventBusHelper.post(notifyMsg);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        NotifyMessage notifyMsg = new NotifyMessage();
        notifyMsg.setCode(171);

        CharacteristicValues chaVal = new CharacteristicValues(characteristic.getStringValue(0),
                HexUtil.toHex(characteristic.getValue()), characteristic.getValue());

        notifyMsg.setData(chaVal);
        notifyMsg.setExtra(tag);

        EventBusHelper.post(notifyMsg);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        NotifyMessage notifyMsg = new NotifyMessage();
        notifyMsg.setExtra(tag);
        notifyMsg.setCode(170);
        // Every non-success status maps to false, and the exact status code is not passed on.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            notifyMsg.setData(true);
        } else {
            notifyMsg.setData(false);
        }

        EventBusHelper.post(notifyMsg);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);

        NotifyMessage notifyMsg = new NotifyMessage();
        notifyMsg.setExtra(tag);
        notifyMsg.setCode(166);

        // Only the connected and disconnected states set data; any other state posts code 166 with
        // null data.
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                Log.e("dfc", "state-------connected");
                // Only from this point can the other methods use gatt.
                this.gatt = gatt;
                gatt.discoverServices();
                notifyMsg.setData(true);
                break;

            case BluetoothProfile.STATE_DISCONNECTED:
                Log.e("dfc", "state-------disconnected");
                notifyMsg.setData(false);
                // The removal must come before tag is cleared because it uses the tag as the key;
                // the message already holds the old tag as its extra.
                BleDeviceStore.remove(tag);
                tag = null;
                break;
        }

        EventBusHelper.post(notifyMsg);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        List<BluetoothGattService> servicesList = gatt.getServices();
        // The list is posted whatever the status is, so a failed discovery can still deliver it.
        EventBusHelper.post(new NotifyMessage(167,servicesList, tag));
    }
}
