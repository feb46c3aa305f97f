/*
 * Drives the lock details screen through each way of creating, sharing, viewing and deleting
 * passwords, and checks three results: the SMS the app starts, the records the server holds and
 * the slots the lock keeps. Each test builds a new LockScreens for one account and lock, opens
 * screens by their buttons on the details page, acts on widgets, and reads screens.server and
 * screens.lock directly. The send tests share three helpers: page() reaches a tab, sendWith()
 * types and sends, and shareBySms() confirms the share dialog and captures the message. After each
 * test, BleManager.disconnectAll() runs before settle().
 */
package com.ixtavia.lockapp.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixtavia.lockapp.LockScreens;
import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.controller.activity.ManagePwdActivity;
import com.ixtavia.lockapp.controller.activity.SeeHousePwdActivity;
import com.ixtavia.lockapp.controller.activity.SendPwdActivity;
import com.ixtavia.lockapp.controller.fragment.CirclePwdFragment;
import com.ixtavia.lockapp.controller.fragment.CustomFragment;
import com.ixtavia.lockapp.controller.fragment.OffLineFragment;
import com.ixtavia.lockapp.controller.fragment.PermanentFragment;
import com.ixtavia.lockapp.controller.fragment.SinglePwdFragment;
import com.ixtavia.lockapp.controller.fragment.TimePwdFragment;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.BleManager;
import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.leaveWhileConnecting;
import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Passwords from the lock details screen: sending each kind, viewing passwords, managing them. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    LockScreens screens;
    /**
     * Set by page() and read by shareBySms(), so shareBySms only works after page() has opened the
     * send screen.
     */
    SendPwdActivity send;

    @Before
    public void setUp() throws Exception {
        // The phone given here is the key later used to look up the account in
        // screens.server.accounts.
        screens = new LockScreens("13800000007", "1");
        // Stored as a JSON string on the lock record; the permanent tab is expected to share the
        // sn 55667788 from this entry.
        screens.record.put("passwords", "[{\"type\":2,\"sn\":\"55667788\"}]");
    }

    @After
    public void tearDown() throws Exception {
        BleManager.disconnectAll();
        settle();
    }

    /**
     * Returns the server's password list for this lock, under pwdlist; tests also add seed entries
     * through it before opening screens.
     */
    private List<Map<String, Object>> serverPasswords() {
        return StandInServer.records(screens.record, "pwdlist");
    }

    /** Opens the send-password tabs on the page of this fragment and returns the page. */
    private <T extends Fragment> T page(Class<T> kind, int index) throws Exception {
        screens.details();
        send = screens.open(R.id.tv_BleLock_SendPassword, SendPwdActivity.class);
        ((ViewPager) send.findViewById(R.id.viewpager)).setCurrentItem(index);
        settle();
        // Searches every fragment the manager holds, not only the selected one, and returns the
        // first of the given class; the index only chooses which tab is selected.
        for (Fragment f : send.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        // Reached when no fragment of that class is attached, which fails the test and names the
        // class.
        throw new AssertionError("no page " + kind);
    }

    /**
     * Sets the text directly, without key events, on the widget with this id inside the page's
     * view.
     */
    private void type(Fragment page, int id, String text) {
        ((TextView) page.getView().findViewById(id)).setText(text);
    }

    /** Waits for the share dialog and sends the text by SMS. */
    private String shareBySms() throws Exception {
        // Uses the newest alert dialog and requires its message to contain "password", so if an
        // unrelated dialog is newer the wait goes on.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("password"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Takes the activity that the positive button started; if none was started this is null
        // and the next line throws NullPointerException.
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        return sms.getStringExtra("sms_body");
    }

    /**
     * Checks the shared text and the first server record; the server keeps type as a string, so
     * kind is compared as "2", not as the number 2.
     */
    private void sendWith(Fragment page, String password, String kind) throws Exception {
        type(page, R.id.editpwd, password);
        page.getView().findViewById(R.id.btnsetpwd2).performClick();
        assertTrue(shareBySms().contains(password));
        assertEquals(kind, serverPasswords().get(0).get("type"));
        assertEquals(password, serverPasswords().get(0).get("password"));
    }

    @Test
    public void timeLimitedPassword() throws Exception {
        sendWith(page(TimePwdFragment.class, 0), "123456", "2");
        // The record's to field is parsed as epoch milliseconds and must lie after the present
        // moment.
        assertTrue(Long.parseLong((String) serverPasswords().get(0).get("to")) > System.currentTimeMillis());
    }

    @Test
    public void oneTimePassword() throws Exception {
        // Tab 2 holds the one-time page, which must store type "3".
        sendWith(page(SinglePwdFragment.class, 2), "654321", "3");
    }

    @Test
    public void weeklyPasswordIsWrittenToTheLock() throws Exception {
        CirclePwdFragment weekly = page(CirclePwdFragment.class, 3);
        sendWith(weekly, "12345678", "8");
        // The server's innerId "1" and the lock's map key 1 name the same slot, so the send must
        // write the password to the lock as well as to the server.
        assertEquals("1", serverPasswords().get(0).get("innerId"));
        assertEquals("12345678FF", screens.lock.passwords.get(1));
    }

    @Test
    public void permanentPasswordIsTheLocksOwn() throws Exception {
        PermanentFragment permanent = page(PermanentFragment.class, 4);
        // getCode shares the sn from the record's passwords entry set in setUp, not a typed
        // password.
        permanent.getView().findViewById(R.id.getCode).performClick();
        assertTrue(shareBySms().contains("55667788"));
    }

    @Test
    public void customPasswordNeedsItsCode() throws Exception {
        CustomFragment custom = page(CustomFragment.class, 5);
        // Sending with every field empty must stop at a toast and leave the server list empty.
        custom.getView().findViewById(R.id.btnsetpwd2).performClick();
        assertEquals("Enter the password", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(serverPasswords().isEmpty());
        type(custom, R.id.tvpwdname, "Cleaner");
        // The name and usage fields are filled here because sendWith fills only the password.
        type(custom, R.id.editusetime, "3");
        sendWith(custom, "246810", "5");
        assertEquals("Cleaner", serverPasswords().get(0).get("name"));
    }

    @Test
    public void offlinePasswordIsComputedByTheServer() throws Exception {
        OffLineFragment offline = page(OffLineFragment.class, 1);
        // This tab sends with btnsetpwd1 and nothing typed; the eight-character password is read
        // back from the server record and must appear in both the SMS and the editpwd field.
        offline.getView().findViewById(R.id.btnsetpwd1).performClick();
        String sms = shareBySms();
        String password = (String) serverPasswords().get(0).get("password");
        assertEquals(8, password.length());
        assertTrue(sms.contains(password));
        assertEquals(password, ((TextView) offline.getView().findViewById(R.id.editpwd)).getText().toString());
    }

    /** Taps add over Bluetooth on the viewing-password screen and confirms the password shown. */
    private void addViewing(SeeHousePwdActivity viewing) {
        viewing.findViewById(R.id.btnopertaion).performClick();
        // Confirms the newest dialog, which is expected to be the one the add button opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void viewingPasswordGoesToALockSlotUnlessFull() throws Exception {
        screens.details();
        final SeeHousePwdActivity viewing = screens.open(R.id.tv_Lock_SeeHousePassword, SeeHousePwdActivity.class);
        addViewing(viewing);
        waitUntil(() -> serverPasswords().size() == 1);
        assertEquals("3", serverPasswords().get(0).get("type"));
        assertEquals("1", serverPasswords().get(0).get("innerId"));
        // A single entry in the lock map shows that the add also wrote a slot on the lock.
        assertEquals(1, screens.lock.passwords.size());
        // the lock keeps it for the server's hour: the window's end and start, in minutes
        byte[] frame = null;
        // Keeps the last received frame whose bytes 5 and 6 are 0x02 and 0x04; if none matches,
        // frame stays null and minutes() throws.
        for (byte[] received : screens.lock.received) {
            frame = received[5] == 0x02 && received[6] == 0x04 ? received : frame;
        }
        assertEquals(60, minutes(frame, 17) - minutes(frame, 14));

        // With capacity 1 and one password already stored, the next add must be refused by the
        // lock, and the server must still hold only one record.
        screens.lock.passwordCapacity = 1;
        settle();
        // These are the same two steps as addViewing.
        viewing.findViewById(R.id.btnopertaion).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "The lock has no free password slot".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverPasswords().size());
    }

    /**
     * Reads three bytes starting at at as an unsigned big-endian number; masking with 0xFF stops
     * sign extension, so 0x00 0x01 0x2C gives 256 + 44 = 300.
     */
    private static int minutes(byte[] frame, int at) {
        return (frame[at] & 0xFF) << 16 | (frame[at + 1] & 0xFF) << 8 | (frame[at + 2] & 0xFF);
    }

    @Test
    public void viewingPasswordIsSavedOnRetryAfterTheServerFailed() throws Exception {
        screens.details();
        final SeeHousePwdActivity viewing = screens.open(R.id.tv_Lock_SeeHousePassword, SeeHousePwdActivity.class);
        // The next ADD_PASSWORD request fails once, so the first add shows the network toast and
        // the second add must leave exactly one record.
        screens.server.failOnce.add(ApiUrls.ADD_PASSWORD);
        addViewing(viewing);
        waitUntil(() -> "Cannot reach the server".equals(ShadowToast.getTextOfLatestToast()));
        addViewing(viewing);
        waitUntil(() -> serverPasswords().size() == 1);
    }

    @Test
    public void refusedViewingPasswordIsNotShared() throws Exception {
        screens.details();
        final SeeHousePwdActivity viewing = screens.open(R.id.tv_Lock_SeeHousePassword, SeeHousePwdActivity.class);
        settle();
        // the lock is taken off the account meanwhile, so the server refuses the password
        ((List<?>) screens.server.accounts.get("13800000007").groups.get(0).get("locks")).remove(screens.record);
        addViewing(viewing);
        waitUntil(() -> "Could not add".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // Scans every dialog shown during the test, since the tips dialog could have been shown
        // and closed already; only an AlertDialog whose message equals tips_seehouse fails the
        // test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof AlertDialog
                    && viewing.getString(R.string.tips_seehouse).equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage())));
        }
    }

    @Test
    public void viewingPasswordOfALockWithoutGatewayIsDeleted() throws Exception {
        // The record loses gatewayid before the screen opens, so the list and the delete run for a
        // lock with no gateway.
        screens.record.remove("gatewayid");
        Map<String, Object> item = new HashMap<>();
        item.put("id", "42");
        item.put("type", "3");
        item.put("password", "123456");
        item.put("innerId", "1");
        serverPasswords().add(item);
        screens.details();
        SeeHousePwdActivity viewing = screens.open(R.id.tv_Lock_SeeHousePassword, SeeHousePwdActivity.class);
        final SwipeMenuListView list = viewing.findViewById(R.id.seehousepwdlistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.openMenu(0);
        // Item 0 of the swipe menu dialog is taken as the delete entry; the test ends once the
        // server list is empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> serverPasswords().isEmpty());
    }

    @Test
    public void viewingPasswordsLeftWhileConnectingLeaveNothingQueued() throws Exception {
        LockDetailsActivity details = screens.details();
        details.findViewById(R.id.tv_Lock_SeeHousePassword).performClick();
        // Builds the viewing screen from the intent the details screen started, so
        // leaveWhileConnecting gets a controller for the screen along with the add action.
        ActivityController<SeeHousePwdActivity> viewing = screens.over(SeeHousePwdActivity.class, shadowOf(details).getNextStartedActivity());
        settle();
        leaveWhileConnecting(viewing, () -> addViewing(viewing.get()));
    }

    @Test
    public void managedPasswordIsDeletedFromLockAndServer() throws Exception {
        Map<String, Object> item = new HashMap<>();
        item.put("id", "41");
        item.put("type", "8");
        item.put("password", "12345678");
        item.put("innerId", "2");
        item.put("from", "");
        serverPasswords().add(item);
        // The lock holds this password in slot 2, matching the server's innerId "2", so deleting
        // it must clear both the lock map and the server list.
        screens.lock.passwords.put(2, "1234567800");
        screens.details();
        ManagePwdActivity manage = screens.open(R.id.tv_BleLock_PasswordManagement, ManagePwdActivity.class);
        final SwipeMenuListView list = manage.findViewById(R.id.managepwdlistview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(screens.lock.passwords.isEmpty());
        assertTrue(serverPasswords().isEmpty());
    }
}
