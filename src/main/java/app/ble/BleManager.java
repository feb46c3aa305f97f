/*
 * Holds Bluetooth LE state in static fields, so init must run before anything else: scanning and
 * connecting check the adapter that init captures. Scan results are posted to the event bus as
 * NotifyMessage, and a screen passes each message it receives back to dispatch, which routes it by
 * code to the listener interfaces it implements. Open connections live in BleDeviceStore's shared
 * map under the caller's tag, so setUuids, setMode, write and disconnect act only on a tag that
 * connect stored.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;
import app.ble.event.EventBusHelper;
import app.ble.gatt.GattCallback;
import app.ble.model.CharacteristicValues;
import app.ble.model.NotifyMessage;
import app.ble.model.UuidMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for locks and keeps one GattCallback per connected lock in BleDeviceStore. Events come
 * back as NotifyMessage through EventBusHelper: 164 for a device found by the scan, 166-171 from
 * GattCallback.
 */
public class BleManager {

    /**
     * Code of the scan event; its data is the found BluetoothDevice.
     */
    public static final int CODE_DEVICE_FOUND = 164;

    /**
     * The application context from init, which connectGatt uses for every connection.
     */
    private static Context context;
    /**
     * Null until init runs, or when the system gives no Bluetooth service; isBluetoothSupported,
     * scanner and connect test it.
     */
    private static BluetoothAdapter adapter;

    /**
     * A single static instance, because stopScan must pass the same object that startScan
     * registered. Every result the system reports is posted, with no de-duplication.
     */
    private static final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            EventBusHelper.post(new NotifyMessage(CODE_DEVICE_FOUND, result.getDevice()));
        }
    };

    /**
     * A null BluetoothManager leaves adapter null, so later scans and connects quietly do nothing.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
    }

    /**
     * Stops the scan first, then disconnects and forgets every stored connection.
     */
    public static void release(Context ctx) {
        stopScan();
        disconnectAll();
    }

    /**
     * False when the phone lacks BLE or init found no adapter, so the answer only holds after
     * init.
     */
    public static boolean isBluetoothSupported(Context ctx) {
        return ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && adapter != null;
    }

    /**
     * Null while Bluetooth is off, in which case startScan and stopScan do nothing rather than
     * fail.
     */
    private static BluetoothLeScanner scanner() {
        return adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    }

    public static void startScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    public static void stopScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    /**
     * The callback is stored under the tag before connectGatt is called, so setUuids, setMode,
     * write and disconnect can find it as soon as this returns; autoConnect false asks for a
     * direct connection.
     */
    public static void connect(String address, Object tag) {
        if (adapter == null) {
            return;
        }
        GattCallback callback = new GattCallback();
        callback.setTag(tag);
        BleDeviceStore.devices.put(tag, callback);
        adapter.getRemoteDevice(address).connectGatt(context, false, callback);
    }

    /**
     * Does nothing for a tag that connect never stored or that was disconnected.
     */
    public static void setUuids(UuidMessage uuids, Object tag) {
        GattCallback callback = BleDeviceStore.get(tag);
        if (callback != null) {
            callback.configureServices(uuids);
        }
    }

    public static void setMode(int writeType, Object tag) {
        GattCallback callback = BleDeviceStore.get(tag);
        if (callback != null) {
            callback.setWriteType(writeType);
        }
    }

    /**
     * Dropped with no error to the caller when the tag is unknown or the callback has no gatt yet.
     */
    public static void write(byte[] data, Object tag) {
        GattCallback callback = BleDeviceStore.get(tag);
        if (callback != null && callback.getGatt() != null) {
            callback.writeBytes(data);
        }
    }

    public static void disconnect(Object tag) {
        GattCallback callback = BleDeviceStore.get(tag);
        if (callback != null) {
            callback.disconnect();
        }
        // The entry is removed even when none was found, so a repeated disconnect is harmless.
        BleDeviceStore.remove(tag);
    }

    public static void disconnectAll() {
        // Iterates over a copy of the values, so anything that changes the map while a callback
        // disconnects cannot break the loop; the map is then emptied in one step.
        for (GattCallback callback : new ArrayList<>(BleDeviceStore.devices.values())) {
            callback.disconnect();
        }
        BleDeviceStore.devices.clear();
    }

    /**
     * Hands one event to the screen's listener methods by its code.
     */
    public static void dispatch(BleCallbacks listener, NotifyMessage msg) {
        // For the connection events the extra is the tag the connection was stored under.
        Object tag = msg.getExtra();
        // A listener may implement either interface, both or neither; events for an interface it
        // lacks are dropped.
        BleCallbacks.BleDeviceListener device = listener instanceof BleCallbacks.BleDeviceListener
                ? (BleCallbacks.BleDeviceListener) listener : null;
        BleCallbacks.BleDataListener data = listener instanceof BleCallbacks.BleDataListener
                ? (BleCallbacks.BleDataListener) listener : null;
        // Unknown codes fall through and are ignored. Each cast below must match what the poster
        // put in data, or a ClassCastException is thrown on the receiving thread.
        switch (msg.getCode()) {
            case CODE_DEVICE_FOUND:
                if (device != null) device.onDeviceFound((BluetoothDevice) msg.getData());
                break;
            case 166:
                // The Boolean is unboxed to a boolean here, so the message must carry a non-null
                // value.
                if (device != null) device.onConnectionChanged((Boolean) msg.getData(), tag);
                break;
            case 167:
                if (device != null) device.onServicesDiscovered((List<BluetoothGattService>) msg.getData(), tag);
                break;
            case 168:
                if (data != null) data.onNotifyEnabled((Boolean) msg.getData(), tag);
                break;
            case 169:
                if (data != null) data.onDataReceived((CharacteristicValues) msg.getData(), tag);
                break;
            case 170:
                if (data != null) data.onCommandSent((Boolean) msg.getData(), tag);
                break;
            case 171:
                if (data != null) data.onDataRead((CharacteristicValues) msg.getData(), tag);
                break;
        }
    }
}
