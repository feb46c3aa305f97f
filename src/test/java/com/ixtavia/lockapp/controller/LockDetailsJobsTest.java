package com.ixtavia.lockapp.controller;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.Session;
import com.ixtavia.lockapp.Ui;
import com.ixtavia.lockapp.controller.activity.AuthUserActivity;
import com.ixtavia.lockapp.controller.activity.EditLockNameActivity;
import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.controller.activity.MainActivity;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.BleManager;
import lockstub.StandInLock;
import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock details screen and what it leads to, through both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LockDetailsJobsTest {

    static final String PHONE = "13800000006";
    static final String ADDRESS = "AA:BB:CC:DD:EE:11";
    StandInServer server;
    ActivityController<MainActivity> home;
    StandInLock lock;

    @Before
    public void setUp() throws Exception {
        Ui.freshEventBus();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        StandInLock.present.clear();
        lock = StandInLock.place("dodo0011", ADDRESS, "A1B2C3D4");
        server = StandInServer.startOnce();
        home = Session.mainScreen(PHONE, "secret1");
    }

    @After
    public void tearDown() throws Exception {
        BleManager.disconnectAll();
        settle();
    }

    /** The account's lock as the server keeps it. */
    private Map<String, Object> serverLock(String type, String address, String key) {
        Map<String, Object> record = new HashMap<>();
        record.put("id", "500");
        record.put("name", "Front door");
        record.put("sn", address);
        record.put("key", key);
        record.put("type", type);
        ((List<Map<String, Object>>) server.accounts.get(PHONE).groups.get(0).get("locks")).add(record);
        return record;
    }

    private ListView homeList() throws Exception {
        home.pause().stop().start().resume();
        waitUntil(() -> home.get().findViewById(R.id.locklistview) != null
                && ((ListView) home.get().findViewById(R.id.locklistview)).getAdapter().getCount() > 0);
        return home.get().findViewById(R.id.locklistview);
    }

    ActivityController<LockDetailsActivity> details;

    /** Taps the first lock on home and opens the details it starts. */
    private LockDetailsActivity details(Map<String, Object> record) throws Exception {
        homeList().performItemClick(null, 0, 0);
        Intent started = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        home.pause().stop();
        details = Robolectric.buildActivity(LockDetailsActivity.class, started).setup();
        return details.get();
    }

    private String text(LockDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheLockByType() throws Exception {
        LockDetailsActivity door = details(serverLock("1", ADDRESS, "A1B2C3D4"));
        assertEquals("Front door", text(door, R.id.tvtitle));
        assertTrue(door.findViewById(R.id.iv_Lock_Lock).isShown());
        assertFalse(door.findViewById(R.id.layout_Lock_ParkLock_Status).isShown());
        assertFalse(door.findViewById(R.id.layout_BleLock_FingerManagement).isShown());
    }

    @Test
    public void openDoorAndReadBattery() throws Exception {
        final LockDetailsActivity door = details(serverLock("1", ADDRESS, "A1B2C3D4"));
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> "Opened".equals(text(door, R.id.tv_Lock_BleStatus)));
        assertTrue(lock.open);
        door.findViewById(R.id.tv_Lock_BatteryStatus).performClick();
        waitUntil(() -> "Battery 87%".equals(text(door, R.id.tv_Lock_BatteryStatus)));
    }

    @Test
    public void wrongKeyAndOutOfReachShowTheirTips() throws Exception {
        final LockDetailsActivity door = details(serverLock("1", ADDRESS, "99999999"));
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> "The lock refused the key".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lock.open);
        StandInLock.present.clear();
        BleManager.disconnectAll();
        settle();
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> "Could not connect to the lock".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void parkLockRaisesAndLowers() throws Exception {
        final LockDetailsActivity park = details(serverLock("3", ADDRESS, "A1B2C3D4"));
        assertFalse(park.findViewById(R.id.iv_Lock_Lock).isShown());
        park.findViewById(R.id.tv_Lock_ParkLock_UP_Status).performClick();
        waitUntil(() -> "Raised".equals(text(park, R.id.tv_Lock_BleStatus)));
        assertTrue(lock.raised);
        park.findViewById(R.id.tv_Lock_ParkLock_DOWN_Status).performClick();
        waitUntil(() -> "Lowered".equals(text(park, R.id.tv_Lock_BleStatus)));
        assertFalse(lock.raised);
    }

    @Test
    public void renameShowsOnDetailsAndHome() throws Exception {
        Map<String, Object> record = serverLock("1", ADDRESS, "A1B2C3D4");
        LockDetailsActivity door = details(record);
        door.findViewById(R.id.btnRight).performClick();
        Intent started = shadowOf(door).getNextStartedActivityForResult().intent;
        final EditLockNameActivity edit = Robolectric.buildActivity(EditLockNameActivity.class, started).setup().get();
        ((TextView) edit.findViewById(R.id.editlockname)).setText("Garage");
        edit.findViewById(R.id.btnsure).performClick();
        waitUntil(() -> edit.isFinishing());
        shadowOf(door).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Garage", text(door, R.id.tvtitle));
        assertEquals("Garage", record.get("name"));
        final ListView list = homeList();
        waitUntil(() -> list.getChildCount() == 1
                && "Garage".equals(((TextView) list.getChildAt(0).findViewById(R.id.lockname)).getText().toString()));
    }

    @Test
    public void expiredAuthorisedLockIsDeletedFromHome() throws Exception {
        Map<String, Object> record = serverLock("1", ADDRESS, "A1B2C3D4");
        record.put("starttime", "1000");
        record.put("endtime", "2000");
        final ListView list = homeList();
        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(((List<?>) server.accounts.get(PHONE).groups.get(0).get("locks")).isEmpty());
    }

    @Test
    public void revokingAUserRemovesItsCardsFromTheLockFirst() throws Exception {
        Map<String, Object> record = serverLock("1", ADDRESS, "A1B2C3D4");
        Map<String, Object> user = new HashMap<>();
        user.put("id", "71");
        user.put("userId", "8");
        user.put("nickName", "Guest");
        user.put("permission", "2");
        Map<String, Object> card = new HashMap<>();
        card.put("id", "81");
        card.put("innerId", "3");
        card.put("createbyUserid", "8");
        StandInServer.records(record, "users").add(user);
        StandInServer.records(record, "cards").add(card);
        lock.cards.put(3, "12345678");

        LockDetailsActivity door = details(record);
        door.findViewById(R.id.tv_BleLock_GrantManagement).performClick();
        details.pause().stop();
        AuthUserActivity users = Robolectric.buildActivity(AuthUserActivity.class, shadowOf(door).getNextStartedActivity()).setup().get();
        final SwipeMenuListView list = users.findViewById(R.id.authuserlistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(lock.cards.isEmpty());
        assertTrue(StandInServer.records(record, "cards").isEmpty());
        assertTrue(StandInServer.records(record, "users").isEmpty());
    }
}
