/*
 * Tests card and fingerprint management reached from a lock's details screen. LockScreens supplies
 * one owned lock in range, and StandInServer holds the lists. Each test drives an add, edit or
 * delete screen, then checks the slots on the lock and the records the server stored for the
 * lock's record. Screens opened with over are shut with close so the list beneath comes back as on
 * a device, and results are handed back with receiveResult. Retry tests make one API path fail
 * once and tap twice. The last test checks that leaving a screen while it connects leaves no
 * message for it on the main looper.
 */
package com.ixtavia.lockapp.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.ixtavia.lockapp.LockScreens;
import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.controller.activity.AddCardActivity;
import com.ixtavia.lockapp.controller.activity.AddFingerActivity;
import com.ixtavia.lockapp.controller.activity.ListCradActivity;
import com.ixtavia.lockapp.controller.activity.ListFingerActivity;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.BleManager;
import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.leaveWhileConnecting;
import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.tapAndWait;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cards and fingerprints from the lock details screen, through both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CardFingerJobsTest {

    LockScreens screens;

    @Before
    public void setUp() throws Exception {
        // The record is read when the screens load, so cardinputtype must be put before details is
        // opened.
        screens = new LockScreens("13800000008", "2");
        screens.record.put("cardinputtype", "1");
    }

    @After
    public void tearDown() throws Exception {
        // Drops every BLE link, then runs the looper, so nothing from this test stays queued.
        BleManager.disconnectAll();
        settle();
    }

    /**
     * The server's own list, cards or fingers, for this lock's record; tests add to it and read it
     * directly.
     */
    private List<Map<String, Object>> server(String list) {
        return StandInServer.records(screens.record, list);
    }

    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types into the latest input dialog and confirms it. */
    private void answer(String text) {
        // The dialog's view is an EditText, so the text is set on it before confirming.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens a time row's picker, picks that day of January 2027 at that hour, and confirms. */
    private void pick(AddCardActivity add, int row, int day, int hour) throws Exception {
        // The picker dialog holds a DatePicker as child 0 and a TimePicker as child 1. Month 0 is
        // January, so day 5 at hour 9 is stored as 2027-01-05 09:00.
        add.findViewById(row).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup content = (ViewGroup) shadowOf(picker).getView();
        ((DatePicker) content.getChildAt(0)).updateDate(2027, 0, day);
        ((TimePicker) content.getChildAt(1)).setCurrentHour(hour);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Card list → add on a fresh link: name, a picked validity window, the card held to the lock, then save (tries times). */
    private ListCradActivity addCard(String uid, int tries) throws Exception {
        // The card screen is opened with over so the card list stays stopped under it, then shut
        // with close to bring the list back.
        screens.details();
        ListCradActivity cards = screens.open(R.id.tv_BleLock_CardManagement, ListCradActivity.class);
        cards.findViewById(R.id.btnRight).performClick();
        Intent started = shadowOf(cards).getNextStartedActivityForResult().intent;
        ActivityController<AddCardActivity> screen = screens.over(AddCardActivity.class, started);
        final AddCardActivity add = screen.get();
        ((TextView) add.findViewById(R.id.tvicname)).setText("Cleaner card");
        ((ToggleButton) add.findViewById(R.id.alltime)).setChecked(false);
        // With alltime off the validity window comes from the two rows: from day 5 at 9 to day 6
        // at 18.
        pick(add, R.id.starttimelayout, 5, 9);
        pick(add, R.id.endtimelayout, 6, 18);
        // The card uid the lock reports is set only now, just before saving.
        screens.lock.presentedCard = uid;
        // Each try taps save and confirms the dialog it opens; two tries cover a first save that
        // the server fails.
        tapAndWait(add, tries, () -> {
            add.findViewById(R.id.btnsure).performClick();
            confirm();
        });
        screens.close(screen);
        // Only the result code goes back to the card list.
        shadowOf(cards).receiveResult(started, shadowOf(add).getResultCode(), null);
        return cards;
    }

    @Test
    public void addCardStoresItInALockSlot() throws Exception {
        ListCradActivity cards = addCard("0A0B0C0D", 1);
        final SwipeMenuListView list = cards.findViewById(R.id.cardlistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // The card lands in lock slot 1, and the server record holds innerId 1 with the card
        // number and the picked times.
        assertEquals("0A0B0C0D", screens.lock.cards.get(1));
        assertEquals("1", server("cards").get(0).get("innerId"));
        assertEquals("0A0B0C0D", server("cards").get(0).get("cardno"));
        assertEquals("2027-01-05 09:00", server("cards").get(0).get("fromTime"));
        assertEquals("2027-01-06 18:00", server("cards").get(0).get("toTime"));
    }

    @Test
    public void addIsSavedOnRetryAfterTheServerFailed() throws Exception {
        // ADD_CARD_INNER fails once. After the second save the server holds one card, no
        // duplicate.
        screens.server.failOnce.add(ApiUrls.ADD_CARD_INNER);
        addCard("0A0B0C0D", 2);
        assertEquals(1, server("cards").size());
        assertEquals("0A0B0C0D", server("cards").get(0).get("cardno"));
    }

    @Test
    public void fullLockRefusesTheCard() throws Exception {
        // With no free slot the lock refuses, the screen toasts, and nothing reaches the server.
        screens.lock.cardCapacity = 0;
        addCard("0A0B0C0D", 1);
        assertEquals("The lock has no free card slot", ShadowToast.getTextOfLatestToast());
        assertTrue(server("cards").isEmpty());
    }

    /** Swipes the listed card's edit, makes it "Guest card" for all time and saves. */
    private ActivityController<AddCardActivity> editCard(ListCradActivity cards) throws Exception {
        final SwipeMenuListView list = cards.findViewById(R.id.cardlistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // openMenu shows the row's menu dialog; the tests use item 0 as edit and item 1 as delete.
        list.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        ActivityController<AddCardActivity> editing = Robolectric.buildActivity(AddCardActivity.class,
                shadowOf(cards).getNextStartedActivityForResult().intent).setup();
        AddCardActivity edit = editing.get();
        ((TextView) edit.findViewById(R.id.tvicname)).setText("Guest card");
        ((ToggleButton) edit.findViewById(R.id.alltime)).setChecked(true);
        edit.findViewById(R.id.btnsure).performClick();
        // The edit must end with the "Changed" toast and the server name Guest card.
        waitUntil(() -> "Changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Guest card", server("cards").get(0).get("name"));
        return editing;
    }

    @Test
    public void cardIsEditedThenDeletedFromLockAndServer() throws Exception {
        ListCradActivity cards = addCard("0A0B0C0D", 1);
        final SwipeMenuListView list = cards.findViewById(R.id.cardlistview);
        ActivityController<AddCardActivity> editing = editCard(cards);

        // The edit screen is shut and the list receives result code 0 for it before delete is
        // chosen.
        editing.pause().stop().destroy();
        shadowOf(cards).receiveResult(editing.getIntent(), 0, null);
        list.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Delete must remove the card from the server and from the lock, and then empty the list.
        waitUntil(() -> server("cards").isEmpty());
        assertTrue(screens.lock.cards.isEmpty());
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void cardOnAnOnlineLockIsEditedNotOrderedAgain() throws Exception {
        // A lock record with gatewaymode 1 and a card already on the server in slot 1. editCard
        // must still save the new name.
        screens.record.put("gatewaymode", "1");
        Map<String, Object> card = new HashMap<>();
        card.put("id", "81");
        card.put("name", "Cleaner card");
        card.put("cardno", "0A0B0C0D");
        card.put("innerId", "1");
        card.put("fromTime", "");
        card.put("toTime", "");
        server("cards").add(card);
        screens.details();
        editCard(screens.open(R.id.tv_BleLock_CardManagement, ListCradActivity.class));
    }

    private ListFingerActivity enrolFinger(String name, int tries) throws Exception {
        screens.details();
        ListFingerActivity fingers = screens.open(R.id.tv_BleLock_FingerManagement, ListFingerActivity.class);
        fingers.findViewById(R.id.btnRight).performClick();
        Intent started = shadowOf(fingers).getNextStartedActivityForResult().intent;
        // The fingerprint screen is built directly, not with over, and is destroyed after the
        // taps.
        ActivityController<AddFingerActivity> screen = Robolectric.buildActivity(AddFingerActivity.class, started).setup();
        final AddFingerActivity add = screen.get();
        ((TextView) add.findViewById(R.id.tvfingername)).setText(name);
        tapAndWait(add, tries, () -> add.findViewById(R.id.btnsure).performClick());
        screen.pause().stop().destroy();
        shadowOf(fingers).receiveResult(started, shadowOf(add).getResultCode(), null);
        return fingers;
    }

    @Test
    public void enrolledFingerprintIsListedWithItsName() throws Exception {
        ListFingerActivity fingers = enrolFinger("Thumb", 1);
        final SwipeMenuListView list = fingers.findViewById(R.id.fingerlistview);
        // The one row shows the given name, the lock holds slot 1 and the server record has
        // innerId 1.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Thumb", ((TextView) list.getChildAt(0).findViewById(R.id.lockname)).getText().toString());
        assertTrue(screens.lock.fingers.contains(1));
        assertEquals("1", server("fingers").get(0).get("innerId"));
    }

    @Test
    public void enrolIsSavedOnRetryAfterTheServerFailed() throws Exception {
        // ADD_FINGER fails once. After the second tap the server holds exactly one fingerprint.
        screens.server.failOnce.add(ApiUrls.ADD_FINGER);
        enrolFinger("Thumb", 2);
        assertEquals(1, server("fingers").size());
    }

    /** Swipes a finger row's delete, gives the login password and confirms. */
    private void delete(SwipeMenuListView list, int row, String password) throws Exception {
        // Delete asks for the password in an input dialog. A wrong one is refused with a toast;
        // the right one opens one more confirm dialog, which the caller confirms.
        list.openMenu(row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        answer(password);
        settle();
    }

    @Test
    public void fingerprintIsRenamedAndDeletedWithTheLoginPassword() throws Exception {
        ListFingerActivity fingers = enrolFinger("Thumb", 1);
        final SwipeMenuListView list = fingers.findViewById(R.id.fingerlistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        answer("Index");
        waitUntil(() -> "Index".equals(server("fingers").get(0).get("name")));

        // wrong99 differs from secret1, the password LockScreens logged in with.
        delete(list, 0, "wrong99");
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        delete(list, 0, "secret1");
        confirm();
        waitUntil(() -> server("fingers").isEmpty());
        assertTrue(screens.lock.fingers.isEmpty());
    }

    @Test
    public void afterAFailedDeleteTheNextFingerprintIsDeleted() throws Exception {
        // Puts two fingers on both sides directly: server records 91 and 92 with innerId 1 and 2,
        // and slots 1 and 2 on the lock.
        for (int slot = 1; slot <= 2; slot++) {
            Map<String, Object> finger = new HashMap<>();
            finger.put("id", "9" + slot);
            finger.put("name", "Finger " + slot);
            finger.put("innerId", "" + slot);
            finger.put("fromTime", "");
            finger.put("toTime", "");
            server("fingers").add(finger);
            screens.lock.fingers.add(slot);
        }
        screens.details();
        ListFingerActivity fingers = screens.open(R.id.tv_BleLock_FingerManagement, ListFingerActivity.class);
        final SwipeMenuListView list = fingers.findViewById(R.id.fingerlistview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The first delete's server call fails and toasts "Cannot reach the server". The delete on
        // row 1 must still go through, so only record 91 remains.
        screens.server.failOnce.add(ApiUrls.DELETE_FINGER);
        delete(list, 0, "secret1");
        confirm();
        waitUntil(() -> "Cannot reach the server".equals(ShadowToast.getTextOfLatestToast()));
        delete(list, 1, "secret1");
        confirm();
        waitUntil(() -> server("fingers").size() == 1);
        assertEquals("91", server("fingers").get(0).get("id"));
    }

    @Test
    public void cardAndFingerScreensLeftWhileConnectingLeaveNothingQueued() throws Exception {
        screens.details();
        ListCradActivity cards = screens.open(R.id.tv_BleLock_CardManagement, ListCradActivity.class);
        cards.findViewById(R.id.btnRight).performClick();
        final ActivityController<AddCardActivity> addCard = Robolectric.buildActivity(AddCardActivity.class,
                shadowOf(cards).getNextStartedActivityForResult().intent).setup();
        ((TextView) addCard.get().findViewById(R.id.tvicname)).setText("Cleaner card");
        ((ToggleButton) addCard.get().findViewById(R.id.alltime)).setChecked(true);
        // The card save is started and the screen is left while it connects; no message for it may
        // stay queued.
        leaveWhileConnecting(addCard, () -> {
            addCard.get().findViewById(R.id.btnsure).performClick();
            confirm();
        });

        // The finger list reuses the card list's intent, so it opens for the same lock.
        final ActivityController<ListFingerActivity> fingers = Robolectric.buildActivity(ListFingerActivity.class,
                cards.getIntent()).setup();
        fingers.get().findViewById(R.id.btnRight).performClick();
        final ActivityController<AddFingerActivity> addFinger = Robolectric.buildActivity(AddFingerActivity.class,
                shadowOf(fingers.get()).getNextStartedActivityForResult().intent).setup();
        ((TextView) addFinger.get().findViewById(R.id.tvfingername)).setText("Thumb");
        // The same check for the fingerprint save, then for the finger list's clear.
        leaveWhileConnecting(addFinger, () -> addFinger.get().findViewById(R.id.btnsure).performClick());
        leaveWhileConnecting(fingers, () -> fingers.get().findViewById(R.id.clear).performClick());
    }
}
