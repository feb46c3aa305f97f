package app.ble.event;

import app.ble.gatt.GattCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The open GATT connections, keyed by the tag given to BleManager.connect (the lock's address).
 */
public class BleDeviceStore {

    /**
     * Keys compare with equals, so any equal address string finds the callback.
     */
    public static Map<Object, GattCallback> devices = new HashMap<>();

    public static GattCallback get(Object tag) {
        return devices.get(tag);
    }

    public static void remove(Object tag) {
        devices.remove(tag);
    }
}
