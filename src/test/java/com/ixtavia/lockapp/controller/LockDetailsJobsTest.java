/*
 * Robolectric tests for the lock details screen and the screens it opens, run through LockScreens.
 * LockScreens holds a logged-in main screen, the lock's server record, a StandInLock and the
 * details activity for a given lock type. Tests click controls, then wait on status text or toasts
 * and check the lock's fields and the server's records. guestWithCards seeds a guest who issued
 * cards and revokeWithCards revokes that guest, and the three revocation tests share both.
 * tearDown drops every BLE connection so none carries over into the next test.
 */
package com.ixtavia.lockapp.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.LockScreens;
import com.ixtavia.lockapp.controller.activity.AuthUserActivity;
import com.ixtavia.lockapp.controller.activity.EditLockNameActivity;
import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.controller.adapter.AuthUserAdapter;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.BleManager;
import app.model.DeviceUser;
import app.protocol.JsonUtil;
import lockstub.StandInLock;
import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.leaveWhileConnecting;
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
    /**
     * Replaced by each test before use; later helpers and assertions read its lock, record, server
     * and home.
     */
    LockScreens screens;

    @After
    public void tearDown() throws Exception {
        // Closes connections left open, so the next test's first click has to connect again.
        BleManager.disconnectAll();
        settle();
    }

    /**
     * In these tests type "1" shows the lock button and type "3" hides it in favour of the
     * park-lock controls.
     */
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
        // A type "1" lock shows the open button and hides the park-lock and fingerprint sections.
        assertTrue(door.findViewById(R.id.iv_Lock_Lock).isShown());
        assertFalse(door.findViewById(R.id.layout_Lock_ParkLock_Status).isShown());
        assertFalse(door.findViewById(R.id.layout_BleLock_FingerManagement).isShown());
    }

    @Test
    public void openDoorAndReadBattery() throws Exception {
        final LockDetailsActivity door = details("1");
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> "Opened".equals(text(door, R.id.tv_Lock_BleStatus)));
        // The lock's own state changed, not just the label.
        assertTrue(screens.lock.open);
        door.findViewById(R.id.tv_Lock_BatteryStatus).performClick();
        waitUntil(() -> "Battery 87%".equals(text(door, R.id.tv_Lock_BatteryStatus)));
    }

    @Test
    public void wrongKeyAndOutOfReachShowTheirTips() throws Exception {
        screens = new LockScreens(PHONE, "1");
        // Changed before the details screen opens so it sends a key the lock does not accept; the
        // lock stays shut.
        screens.record.put("key", "99999999");
        final LockDetailsActivity door = screens.details();
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> "The lock refused the key".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screens.lock.open);
        // With no lock present and existing connections dropped, the next click has to connect
        // afresh and fails with the tip below.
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
        // Each button drives the lock's raised flag, up then down.
        assertTrue(screens.lock.raised);
        park.findViewById(R.id.tv_Lock_ParkLock_DOWN_Status).performClick();
        waitUntil(() -> "Lowered".equals(text(park, R.id.tv_Lock_BleStatus)));
        assertFalse(screens.lock.raised);
    }

    @Test
    public void renameShowsOnDetailsAndHome() throws Exception {
        LockDetailsActivity door = details("1");
        // Starts the rename screen for a result; its result is handed back by hand at the
        // receiveResult call, since Robolectric does not return it on its own.
        door.findViewById(R.id.btnRight).performClick();
        Intent started = shadowOf(door).getNextStartedActivityForResult().intent;
        final EditLockNameActivity edit = Robolectric.buildActivity(EditLockNameActivity.class, started).setup().get();
        ((TextView) edit.findViewById(R.id.editlockname)).setText("Garage");
        edit.findViewById(R.id.btnsure).performClick();
        waitUntil(() -> edit.isFinishing());
        shadowOf(door).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Garage", text(door, R.id.tvtitle));
        // The new name reached the server record as well as the title.
        assertEquals("Garage", screens.record.get("name"));
        // A full stop and start makes the main screen reload, and the wait below holds until the
        // row shows the new name.
        screens.home.pause().stop().start().resume();
        final ListView list = screens.home.get().findViewById(R.id.locklistview);
        waitUntil(() -> list.getChildCount() == 1
                && "Garage".equals(((TextView) list.getChildAt(0).findViewById(R.id.lockname)).getText().toString()));
    }

    @Test
    public void expiredAuthorisedLockIsDeletedFromHome() throws Exception {
        screens = new LockScreens(PHONE, "1");
        // Start and end times of 1000 and 2000 make a validity window that ended long ago.
        screens.record.put("starttime", "1000");
        screens.record.put("endtime", "2000");
        screens.home.pause().stop().start().resume();
        waitUntil(() -> screens.home.get().findViewById(R.id.locklistview) != null);
        final ListView list = screens.home.get().findViewById(R.id.locklistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Tapping an expired lock asks about deleting it; confirming removes it from the list and
        // from the server's group.
        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(((List<?>) screens.server.accounts.get(PHONE).groups.get(0).get("locks")).isEmpty());
    }

    /** A guest on the lock who issued cards, given as card id and lock slot pairs; the details screen is open. */
    private LockDetailsActivity guestWithCards(Object... cards) throws Exception {
        // Guest user id "71" with userId "8"; each card's createbyUserid "8" ties the card to this
        // guest.
        screens = new LockScreens(PHONE, "1");
        Map<String, Object> user = new HashMap<>();
        user.put("id", "71");
        user.put("userId", "8");
        user.put("nickName", "Guest");
        user.put("permission", "2");
        StandInServer.records(screens.record, "users").add(user);
        // Reads arguments in pairs: guestWithCards("81", 3) gives one card with id "81" and
        // innerId "3", and fills lock slot 3. Each slot argument must be an Integer or the cast
        // fails.
        for (int i = 0; i < cards.length; i += 2) {
            Map<String, Object> card = new HashMap<>();
            card.put("id", cards[i]);
            card.put("innerId", "" + cards[i + 1]);
            card.put("createbyUserid", "8");
            StandInServer.records(screens.record, "cards").add(card);
            screens.lock.cards.put((Integer) cards[i + 1], "12345678");
        }
        // Details opens only after seeding, so it loads the guest and cards.
        return screens.details();
    }

    /** Swipes the guest's delete and answers Cancel: the guest's cards are cleared too. */
    private SwipeMenuListView revokeWithCards(AuthUserActivity users) throws Exception {
        final SwipeMenuListView list = users.findViewById(R.id.authuserlistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Item 0 of the swipe menu starts the revoke, which then asks in a dialog.
        list.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return list;
    }

    @Test
    public void revokingAUserRemovesItsCardsFromTheLockFirst() throws Exception {
        guestWithCards("81", 3);
        final SwipeMenuListView list = revokeWithCards(screens.open(R.id.tv_BleLock_GrantManagement, AuthUserActivity.class));
        waitUntil(() -> list.getAdapter().getCount() == 0);
        // The card is gone from the lock's slots and the server, and only then the user.
        assertTrue(screens.lock.cards.isEmpty());
        assertTrue(StandInServer.records(screens.record, "cards").isEmpty());
        assertTrue(StandInServer.records(screens.record, "users").isEmpty());
    }

    @Test
    public void refusedCardDeleteKeepsTheUser() throws Exception {
        // Both cards carry one id: the server deletes it with the first and refuses the second.
        guestWithCards("81", 3, "81", 4);
        // The refused second card delete shows a toast, and the user record is kept.
        revokeWithCards(screens.open(R.id.tv_BleLock_GrantManagement, AuthUserActivity.class));
        waitUntil(() -> "Could not delete".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(1, StandInServer.records(screens.record, "users").size());
    }

    @Test
    public void usersScreenLeftWhileConnectingLeavesNothingQueued() throws Exception {
        LockDetailsActivity details = guestWithCards("81", 3);
        details.findViewById(R.id.tv_BleLock_GrantManagement).performClick();
        // Built from the intent the details screen started, so the user list screen runs over it.
        ActivityController<AuthUserActivity> users = screens.over(AuthUserActivity.class, shadowOf(details).getNextStartedActivity());
        // Starts the revoke, which needs the lock, then leaves the screen while it is still
        // connecting; leaveWhileConnecting checks what is left afterwards.
        leaveWhileConnecting(users, () -> revokeWithCards(users.get()));
    }

    @Test
    public void userRowWithoutValidityShowsNoneInARecycledView() throws Exception {
        List<DeviceUser> users = new ArrayList<>();
        // User A has validity times in milliseconds; user B has none.
        users.add(JsonUtil.getInstance().fromJson("{nickName:'A',valideFrom:'1800000000000',valideTo:'1800086400000'}", DeviceUser.class));
        users.add(JsonUtil.getInstance().fromJson("{nickName:'B'}", DeviceUser.class));
        AuthUserAdapter<DeviceUser> adapter = new AuthUserAdapter<>(RuntimeEnvironment.getApplication(), users);
        // Row built fresh for A shows a non-empty validity time.
        View row = adapter.getView(0, null, null);
        assertFalse(((TextView) row.findViewById(R.id.operationtime)).getText().toString().isEmpty());
        // Reuses A's row for B, so the adapter must clear the time to empty rather than keep A's
        // text.
        adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.operationtime)).getText().toString());
    }
}
