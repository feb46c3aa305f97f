/*
 * Shadows BluetoothGatt so a connection reaches the lock that StandInLock.at finds for the device
 * address and offers one service with a write and a notify characteristic. Each written frame is
 * answered through onCharacteristicChanged while notifying is on, and all callbacks run on one
 * shared single-thread executor.
 */
package lockstub;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.BleUuids;

/**
 * STAND-IN: the radio link to a StandInLock. A Robolectric shadow of BluetoothGatt: connecting
 * reaches the lock at the device's address (or fails as an out-of-range device does), the lock
 * exposes the BleUuids service, and each frame written to WRITE_UUID is answered on READ_UUID
 * once notifications are on (through its 2902 descriptor, or by 01 00 written to READ_UUID).
 * Callbacks come on one background thread, as the Bluetooth stack's binder thread delivers them.
 */
@Implements(BluetoothGatt.class)
public class LockGattShadow extends ShadowBluetoothGatt {

    private static final ExecutorService radio = Executors.newSingleThreadExecutor();

    @RealObject
    private BluetoothGatt gatt;
    private BluetoothGattCallback callback;
    private StandInLock lock;
    private BluetoothGattService service;
    /** Set on the app's thread, read on the radio thread. */
    private volatile boolean notifying;
    private volatile boolean closed;

    @Override
    public void setGattCallback(final BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        this.callback = callback;
        lock = StandInLock.at(gatt.getDevice().getAddress());
        service = new BluetoothGattService(UUID.fromString(BleUuids.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BleUuids.WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString(BleUuids.READ_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        read.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleUuids.NOTIFY_UUID),
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(read);
        if (lock != null) {
            lock.connected();
        }
        final StandInLock reached = lock;
        radio.execute(new Runnable() {
            public void run() {
                if (reached != null) {
                    callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                } else {
                    callback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                }
            }
        });
    }

    @Implementation
    @Override
    protected boolean discoverServices() {
        radio.execute(new Runnable() {
            public void run() {
                if (!closed) {
                    callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
                }
            }
        });
        return lock != null;
    }

    @Implementation
    @Override
    protected List<BluetoothGattService> getServices() {
        return lock != null ? Collections.singletonList(service) : Collections.<BluetoothGattService>emptyList();
    }

    @Implementation
    @Override
    protected BluetoothGattService getService(UUID uuid) {
        return lock != null && service.getUuid().equals(uuid) ? service : null;
    }

    @Implementation
    @Override
    protected boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        return lock != null;
    }

    /**
     * Unlike BluetoothGatt, which reports the result through onDescriptorWrite, this stub only
     * records whether notifications are on and makes no callback.
     */
    @Implementation
    @Override
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (lock == null) {
            return false;
        }
        notifying = BleUuids.NOTIFY_UUID.equals(descriptor.getUuid().toString())
                && descriptor.getValue() != null && descriptor.getValue()[0] != 0;
        return true;
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(final BluetoothGattCharacteristic characteristic) {
        if (lock == null || closed || characteristic == null || characteristic.getValue() == null) {
            return false;
        }
        if (BleUuids.READ_UUID.equals(characteristic.getUuid().toString())) {
            // The lock also takes 01 00 written to the notifying characteristic itself as notifications on.
            notifying = characteristic.getValue()[0] != 0;
            return true;
        }
        final byte[] frame = characteristic.getValue().clone();
        radio.execute(new Runnable() {
            public void run() {
                if (closed) {
                    return;
                }
                callback.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
                byte[] reply = lock.answer(frame);
                if (reply != null && notifying) {
                    BluetoothGattCharacteristic read = service.getCharacteristic(UUID.fromString(BleUuids.READ_UUID));
                    read.setValue(reply);
                    callback.onCharacteristicChanged(gatt, read);
                }
                if (lock.restarting) {
                    lock.restarting = false;
                    callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                }
            }
        });
        return true;
    }

    @Implementation
    @Override
    protected void disconnect() {
        radio.execute(new Runnable() {
            public void run() {
                if (!closed) {
                    callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                }
            }
        });
    }

    /**
     * Real close releases the client; here it only sets a flag that queued callbacks check.
     */
    @Implementation
    @Override
    protected void close() {
        closed = true;
    }
}
