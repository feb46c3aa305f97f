/*
 * Runs whole Bluetooth LE exchanges under Robolectric, driving BleManager from the test and
 * watching the results through a test activity that implements the two BleCallbacks listener
 * interfaces. A connect leads to onServicesDiscovered, where the screen registers the service and
 * characteristic UUIDs, then to onNotifyEnabled, where it sets mode 2 and writes the key frame;
 * the lock's answer lands in reply. Each test waits through Ui.waitUntil for reply or events, then
 * checks the reply bytes, the recorded events and BleDeviceStore.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import com.ixtavia.lockapp.Ui;
import com.ixtavia.lockapp.controller.activity.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.BleUuids;
import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;
import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;
import app.protocol.CommandEncoder;
import lockstub.StandInLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One BLE exchange as a screen sees it: BleManager connects, GattCallback posts the events,
 * BaseActivity dispatches them, the stand-in lock answers the key check.
 */
@RunWith(RobolectricTestRunner.class)
public class BleExchangeTest {

    /**
     * Used both for StandInLock.place and for connect, so the connection reaches the placed lock.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    /** A screen that checks a key as every lock screen does. */
    public static class KeyCheckActivity extends BaseActivity
            implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {
        /**
         * Set by each test before connect, because onNotifyEnabled sends it.
         */
        String key;
        /**
         * Event texts in arrival order; tests look them up with contains, so the order is not
         * asserted.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Stays null until onDataReceived, which is what waitForReply polls for.
         */
        byte[] reply;

        protected void initLayoutConfig() { }
        protected void initViews() { }
        public void onDeviceFound(BluetoothDevice device) { events.add("found " + device.getName()); }
        public void onDevicesFound(List<BluetoothDevice> devices) { }
        public void onConnectionChanged(boolean connected, Object tag) { events.add("connected " + connected); }
        public void onServicesDiscovered(List<BluetoothGattService> services, Object tag) {
            UuidMessage uuids = new UuidMessage();
            uuids.setServiceUuid(BleUuids.SERVICE_UUID);
            uuids.setWriteUuid(BleUuids.WRITE_UUID);
            uuids.setReadUuid(BleUuids.READ_UUID);
            uuids.setNotifyUuid(BleUuids.NOTIFY_UUID);
            // Passing tag on ties the UUIDs to the connection that reported the services.
            BleManager.setUuids(uuids, tag);
        }
        public void onNotifyEnabled(boolean success, Object tag) {
            // The mode is set before the write, so the key frame goes out under mode 2.
            BleManager.setMode(2, tag);
            BleManager.write(CommandEncoder.buildPayloadFrame(key), tag);
        }
        public void onDataReceived(CharacteristicValues value, Object tag) { reply = value.getByteValue(); }
        public void onCommandSent(boolean success, Object tag) { events.add("sent " + success); }
        public void onDataRead(CharacteristicValues value, Object tag) { }
    }

    private KeyCheckActivity screen;
    private ActivityController<KeyCheckActivity> controller;

    @Before
    public void setUp() throws Exception {
        Ui.freshEventBus();
        // The shadow adapter must read as enabled before BleManager scans or connects.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // present is static and outlives each test, so locks placed by earlier tests are cleared
        // before placing this one.
        StandInLock.present.clear();
        StandInLock.place("dodo0001", ADDRESS, "12345678");
        controller = Robolectric.buildActivity(KeyCheckActivity.class).setup();
        screen = controller.get();
    }

    /** Lets the events under way reach the screen, so none is left queued between tests. */
    @After
    public void tearDown() throws InterruptedException {
        // Disconnects before settling, so the events the disconnect raises are among those
        // delivered.
        BleManager.disconnectAll();
        Ui.settle();
        controller.stop();
    }

    private void waitForReply() throws Exception {
        Ui.waitUntil(() -> screen.reply != null);
    }

    @Test
    public void rightKeyIsAccepted() throws Exception {
        screen.key = "12345678";
        BleManager.connect(ADDRESS, ADDRESS);
        waitForReply();
        // The key matches the one placed in setUp, and the whole reply is compared as hex text.
        assertEquals("DD00020001104100", CommandEncoder.bytesToHex(screen.reply, 0, false));
        assertTrue(screen.events.toString(), screen.events.contains("connected true"));
        assertTrue(screen.events.toString(), screen.events.contains("sent true"));
        // A successful connection leaves the device in BleDeviceStore under its address.
        assertTrue(BleDeviceStore.devices.containsKey(ADDRESS));
    }

    @Test
    public void wrongKeyIsRefused() throws Exception {
        screen.key = "87654321";
        BleManager.connect(ADDRESS, ADDRESS);
        waitForReply();
        // A wrong key is checked through single bytes of the reply rather than the whole reply.
        assertEquals(0x41, screen.reply[6]);
        assertEquals(1, screen.reply[1]);
    }

    @Test
    public void scanFindsLockAndAbsentLockDisconnects() throws Exception {
        BleManager.startScan();
        // No lock is placed at this address, so the connect ends with "connected false" and no
        // store entry.
        BleManager.connect("AA:BB:CC:DD:EE:99", "AA:BB:CC:DD:EE:99");
        // Waits for two events, the scan hit and the failed connect, in either order.
        Ui.waitUntil(() -> screen.events.size() >= 2);
        assertTrue(screen.events.toString(), screen.events.contains("found dodo0001"));
        assertTrue(screen.events.toString(), screen.events.contains("connected false"));
        assertTrue(!BleDeviceStore.devices.containsKey("AA:BB:CC:DD:EE:99"));
    }
}
