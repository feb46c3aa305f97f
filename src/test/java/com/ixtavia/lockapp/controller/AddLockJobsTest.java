/*
 * Tests adding a lock from the home screen's add menu, with StandInLock devices for the Bluetooth
 * side and StandInServer for the account side. setUp enables Bluetooth and BLE, grants coarse
 * location, places three locks in range and logs a new account into the main screen. The scan path
 * goes through ShowAddTypeActivity to LockListActivity, whose add button runs the exchange with
 * the lock and the binding; the result is then passed back by hand and the naming screen follows.
 * The serial path uses InputAddActivity. tearDown drops every BLE link and settles the looper.
 */
package com.ixtavia.lockapp.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.Session;
import com.ixtavia.lockapp.Ui;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.AddLockNameActivity;
import com.ixtavia.lockapp.controller.activity.InputAddActivity;
import com.ixtavia.lockapp.controller.activity.LockListActivity;
import com.ixtavia.lockapp.controller.activity.MainActivity;
import com.ixtavia.lockapp.controller.activity.ShowAddTypeActivity;
import com.ixtavia.lockapp.controller.adapter.LeLockAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ble.BleManager;
import lockstub.StandInLock;
import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.tapAndWait;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding locks from the home screen: by a Bluetooth scan, by serial number, then naming it. */
@RunWith(RobolectricTestRunner.class)
public class AddLockJobsTest {

    static final String DOOR = "AA:BB:CC:DD:EE:01";
    ActivityController<MainActivity> home;
    MainActivity main;
    StandInLock door;
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        Ui.freshEventBus();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // present is cleared first, so only the three locks placed here are in range.
        StandInLock.present.clear();
        // Only the door is kept in a field; it is the lock the tests add and whose key, users and
        // received data they check.
        door = StandInLock.place("dodo0001", DOOR, null);
        StandInLock.place("ddzw0002", "AA:BB:CC:DD:EE:02", null);
        StandInLock.place("DoDo0003", "AA:BB:CC:DD:EE:03", null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        server = StandInServer.startOnce();
        home = Session.mainScreen("13800000003", "secret1");
        main = home.get();
    }

    @After
    public void tearDown() throws Exception {
        BleManager.disconnectAll();
        settle();
    }

    /** Home + → one of the two ways; returns the started screen's intent. */
    private Intent chooseAdd(int way) {
        // Home's add button opens a list dialog; the tests use item 0 for the scan way and item 1
        // for the serial way. The chosen screen is started for a result, so its intent comes from
        // that queue.
        main.findViewById(R.id.txt_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(way);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * The lock list view exists only once home has its group data, so it is waited for.
     */
    private ListView homeList() throws Exception {
        waitUntil(() -> main.findViewById(R.id.locklistview) != null);
        return main.findViewById(R.id.locklistview);
    }

    /** Scans with the door-lock type and taps add on the door's row (tries times); returns the scan screen. */
    private LockListActivity scanAndAdd(Intent addType, int tries) throws Exception {
        // relativelayout1 is the type row that starts the scan screen for a result.
        ShowAddTypeActivity types = Robolectric.buildActivity(ShowAddTypeActivity.class, addType).setup().get();
        types.findViewById(R.id.relativelayout1).performClick();
        Intent scan = shadowOf(types).getNextStartedActivityForResult().intent;
        final LockListActivity list = Robolectric.buildActivity(LockListActivity.class, scan).setup().get();
        final ListView found = list.findViewById(R.id.locklistview);
        waitUntil(() -> found.getChildCount() > 0);
        // Of the three placed locks the scan must list exactly two, in no fixed order. So the
        // door's row is found by name: door is 0 if row 0 reads dodo0001, else 1. The other row
        // must show no add button.
        assertEquals(2, found.getAdapter().getCount());
        int door = "dodo0001".equals(((TextView) found.getChildAt(0).findViewById(R.id.lockname)).getText().toString()) ? 0 : 1;
        assertFalse(found.getChildAt(1 - door).findViewById(R.id.addlock).isShown());
        // Each try resets toasts and waits until the list finishes or toasts, so tries of 2 covers
        // a first add that the server fails.
        tapAndWait(list, tries, () -> found.getChildAt(door).findViewById(R.id.addlock).performClick());
        // Only the list's result code goes back to the type screen; no intent.
        shadowOf(types).receiveResult(scan, shadowOf(list).getResultCode(), null);
        return list;
    }

    @Test
    public void addByScanRunsTheLockSequenceAndIsListed() throws Exception {
        Intent addType = chooseAdd(0);
        LockListActivity list = scanAndAdd(addType, 1);
        assertTrue(list.isFinishing());
        // After one add the door holds an 8-character key and 7 users and has received more than
        // 20 messages, so the whole exchange with the lock ran.
        assertEquals(8, door.key.length());
        assertEquals(7, door.users.size());
        assertTrue(door.received.size() > 20);

        // RESULT_OK from the type screen makes home start AddLockNameActivity with the door's
        // serial in sn.
        shadowOf(main).receiveResult(addType, android.app.Activity.RESULT_OK, null);
        Intent naming = shadowOf(main).getNextStartedActivity();
        assertEquals(AddLockNameActivity.class.getName(), naming.getComponent().getClassName());
        assertEquals(DOOR, naming.getStringExtra("sn"));

        // Pausing and resuming makes home reload, so its list now holds the one bound lock.
        home.pause().resume();
        final ListView locks = homeList();
        waitUntil(() -> locks.getAdapter().getCount() == 1);

        // Scanning and adding the same door again must be refused with a toast.
        scanAndAdd(chooseAdd(0), 1);
        assertEquals("This lock has already been added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addIsRetriedAfterTheServerFailed() throws Exception {
        // The first bind request fails, so the first tap toasts and the second binds; the account
        // ends with exactly one lock, no duplicate.
        server.failOnce.add(ApiUrls.BIND_LOCK_URL);
        assertTrue(scanAndAdd(chooseAdd(0), 2).isFinishing());
        assertEquals(1, ((List<?>) server.accounts.get("13800000003").groups.get(0).get("locks")).size());
    }

    @Test
    public void lockWithNoTimedUsersIsAdded() throws Exception {
        // Binds the door to the account straight through the API. It then removes the door's
        // factory entries of type 3, so the scan add ends with 3 users instead of 7.
        Session.post(ApiUrls.ADD_LOCK_URL, "token=" + AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN)
                + "&sn=" + DOOR + "&name=dodo0001");
        ((List<Map<String, Object>>) server.factory.get(DOOR).get("entries")).removeIf(entry -> entry.get("type").equals(3));
        assertTrue(scanAndAdd(chooseAdd(0), 1).isFinishing());
        assertEquals(3, door.users.size());
    }

    @Test
    public void namelessDeviceRowShowsNoNameAndNoAdd() {
        // Builds the adapter directly with one device named dodo0001 and one with no name.
        BluetoothDevice named = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(DOOR);
        shadowOf(named).setName("dodo0001");
        List<BluetoothDevice> devices = new ArrayList<>();
        LeLockAdapter adapter = new LeLockAdapter(RuntimeEnvironment.getApplication(), devices, 0);
        adapter.addDevice(named);
        adapter.addDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:09"));
        View row = adapter.getView(0, null, null);
        // Row 1 is rendered into row 0's view. So the assertions show that a nameless device
        // clears the name and hides add instead of keeping what row 0 set.
        adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.lockname)).getText().toString());
        assertFalse(row.findViewById(R.id.addlock).isShown());
    }

    @Test
    public void addBySerialNeedsBothFieldsAndRefusesTakenSerial() throws Exception {
        // Runs the serial path twice with the same serial: the first round expects "Added", the
        // second "This lock has already been added". Each round first clicks with only the serial
        // filled, and no toast may appear.
        for (String expected : new String[]{"Added", "This lock has already been added"}) {
            final InputAddActivity input = Robolectric.buildActivity(InputAddActivity.class, chooseAdd(1)).setup().get();
            ((TextView) input.findViewById(R.id.editsn)).setText("LK-3301");
            ShadowToast.reset();
            input.findViewById(R.id.btnadd).performClick();
            settle();
            assertTrue(ShadowToast.getLatestToast() == null);
            ((TextView) input.findViewById(R.id.editname)).setText("Back door");
            input.findViewById(R.id.btnadd).performClick();
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
            settle();
        }
        home.pause().resume();
        final ListView locks = homeList();
        waitUntil(() -> locks.getAdapter().getCount() == 1);
        List<Map<String, Object>> stored = (List<Map<String, Object>>) server.accounts.get("13800000003").groups.get(0).get("locks");
        // The stored serial is LK-3301 lower-cased with 0x in front.
        assertEquals("0xlk-3301", stored.get(0).get("sn"));
    }

    @Test
    public void namingTheNewLockShowsOnHome() throws Exception {
        Intent addType = chooseAdd(0);
        scanAndAdd(addType, 1);
        shadowOf(main).receiveResult(addType, android.app.Activity.RESULT_OK, null);
        final AddLockNameActivity naming = Robolectric.buildActivity(AddLockNameActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) naming.findViewById(R.id.editlockname)).setText("Front door");
        // Confirming the name finishes the naming screen. After home reloads, its one row must
        // read Front door.
        naming.findViewById(R.id.btnsure).performClick();
        waitUntil(() -> naming.isFinishing());
        home.pause().resume();
        final ListView locks = homeList();
        waitUntil(() -> locks.getChildCount() == 1
                && "Front door".equals(((TextView) locks.getChildAt(0).findViewById(R.id.lockname)).getText().toString()));
    }
}
