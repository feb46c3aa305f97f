package com.ixtavia.lockapp.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.LockScreens;
import com.ixtavia.lockapp.controller.activity.AuthUserActivity;
import com.ixtavia.lockapp.controller.activity.EditLockNameActivity;
import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    LockScreens screens;

    @After
    public void tearDown() throws Exception {
        BleManager.disconnectAll();
        settle();
    }

    private LockDetailsActivity details(String type) throws Exception {
        screens = new LockScreens(PHONE, type);
        return screens.details();
    }

    private String text(LockDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheLockByType() throws Exception {
        LockDetailsActivity door = details("1");
        assertEquals("Front door", text(door, R.id.tvtitle));
        assertTrue(door.findViewById(R.id.iv_Lock_Lock).isShown());
        assertFalse(door.findViewById(R.id.layout_Lock_ParkLock_Status).isShown());
        assertFalse(door.findViewById(R.id.layout_BleLock_FingerManagement).isShown());
    }

    @Test
    public void openDoorAndReadBattery() throws Exception {
        final LockDetailsActivity door = details("1");
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> "Opened".equals(text(door, R.id.tv_Lock_BleStatus)));
        assertTrue(screens.lock.open);
        door.findViewById(R.id.tv_Lock_BatteryStatus).performClick();
        waitUntil(() -> "Battery 87%".equals(text(door, R.id.tv_Lock_BatteryStatus)));
    }

    @Test
    public void wrongKeyAndOutOfReachShowTheirTips() throws Exception {
        screens = new LockScreens(PHONE, "1");
        screens.record.put("key", "99999999");
        final LockDetailsActivity door = screens.details();
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> "The lock refused the key".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screens.lock.open);
        StandInLock.present.clear();
        BleManager.disconnectAll();
        settle();
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> "Could not connect to the lock".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void parkLockRaisesAndLowers() throws Exception {
        final LockDetailsActivity park = details("3");
        assertFalse(park.findViewById(R.id.iv_Lock_Lock).isShown());
        park.findViewById(R.id.tv_Lock_ParkLock_UP_Status).performClick();
        waitUntil(() -> "Raised".equals(text(park, R.id.tv_Lock_BleStatus)));
        assertTrue(screens.lock.raised);
        park.findViewById(R.id.tv_Lock_ParkLock_DOWN_Status).performClick();
        waitUntil(() -> "Lowered".equals(text(park, R.id.tv_Lock_BleStatus)));
        assertFalse(screens.lock.raised);
    }

    @Test
    public void renameShowsOnDetailsAndHome() throws Exception {
        LockDetailsActivity door = details("1");
        door.findViewById(R.id.btnRight).performClick();
        Intent started = shadowOf(door).getNextStartedActivityForResult().intent;
        final EditLockNameActivity edit = Robolectric.buildActivity(EditLockNameActivity.class, started).setup().get();
        ((TextView) edit.findViewById(R.id.editlockname)).setText("Garage");
        edit.findViewById(R.id.btnsure).performClick();
        waitUntil(() -> edit.isFinishing());
        shadowOf(door).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Garage", text(door, R.id.tvtitle));
        assertEquals("Garage", screens.record.get("name"));
        screens.home.pause().stop().start().resume();
        final ListView list = screens.home.get().findViewById(R.id.locklistview);
        waitUntil(() -> list.getChildCount() == 1
                && "Garage".equals(((TextView) list.getChildAt(0).findViewById(R.id.lockname)).getText().toString()));
    }

    @Test
    public void expiredAuthorisedLockIsDeletedFromHome() throws Exception {
        screens = new LockScreens(PHONE, "1");
        screens.record.put("starttime", "1000");
        screens.record.put("endtime", "2000");
        screens.home.pause().stop().start().resume();
        waitUntil(() -> screens.home.get().findViewById(R.id.locklistview) != null);
        final ListView list = screens.home.get().findViewById(R.id.locklistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(((List<?>) screens.server.accounts.get(PHONE).groups.get(0).get("locks")).isEmpty());
    }

    @Test
    public void revokingAUserRemovesItsCardsFromTheLockFirst() throws Exception {
        screens = new LockScreens(PHONE, "1");
        Map<String, Object> record = screens.record;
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
        screens.lock.cards.put(3, "12345678");

        screens.details();
        AuthUserActivity users = screens.open(R.id.tv_BleLock_GrantManagement, AuthUserActivity.class);
        final SwipeMenuListView list = users.findViewById(R.id.authuserlistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(screens.lock.cards.isEmpty());
        assertTrue(StandInServer.records(record, "cards").isEmpty());
        assertTrue(StandInServer.records(record, "users").isEmpty());
    }
}
