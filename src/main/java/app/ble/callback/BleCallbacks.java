/*
 * Two listener interfaces extend one common parent, so BleManager.dispatch can take either kind
 * and test each with instanceof. One side gets device-level events (scan results, connection
 * state, discovered services), the other data events (notify setup, received data, sent commands,
 * reads). Connection events carry the tag the lock was connected under.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import app.ble.model.CharacteristicValues;

import java.util.List;

/**
 * What a screen hears from BleManager.dispatch; a screen implements both nested interfaces.
 */
public interface BleCallbacks {

    /**
     * Its methods get scan results and the events that come before any data transfer.
     */
    interface BleDeviceListener extends BleCallbacks {
        void onDeviceFound(BluetoothDevice device);

        void onDevicesFound(List<BluetoothDevice> devices);

        void onConnectionChanged(boolean connected, Object tag);

        void onServicesDiscovered(List<BluetoothGattService> services, Object tag);
    }

    interface BleDataListener extends BleCallbacks {
        void onNotifyEnabled(boolean success, Object tag);

        void onDataReceived(CharacteristicValues value, Object tag);

        void onCommandSent(boolean success, Object tag);

        void onDataRead(CharacteristicValues value, Object tag);
    }
}
