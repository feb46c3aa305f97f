/*
 * Robolectric tests that drive the app's gateway screens against StandInServer, whose per-account
 * data and `gateway` fields the tests read and change directly. setUp logs the main screen in as
 * PHONE, and each test then seeds or adds gateways and works the swipe menus, dialogs and add
 * form. It waits until the server's records or the on-screen lists change. openGateways stores the
 * list activity in a field that openAdd and the nearby-lock test read, so it must run before them.
 * addGateway returns the lock-choice intent, or null when the add is refused.
 */
package com.ixtavia.lockapp.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.Session;
import com.ixtavia.lockapp.controller.activity.AddGatewayActivity;
import com.ixtavia.lockapp.controller.activity.GateWayActivity;
import com.ixtavia.lockapp.controller.activity.GateWayDeviceListActivity;
import com.ixtavia.lockapp.controller.activity.MainActivity;
import com.ixtavia.lockapp.controller.activity.ShowListActivity;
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

import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gateways from the settings tab, through the stand-in server and its stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

    /**
     * Account used by every test here; serverGateways and the lock seeding look up
     * `server.accounts` by this key, so it must match the login in setUp.
     */
    static final String PHONE = "13800000009";
    /**
     * Reassigned in each setUp; tests read and change its `accounts` and `gateway` fields
     * directly.
     */
    StandInServer server;
    ActivityController<MainActivity> home;
    /**
     * Set by openGateways; openAdd and gatewayAddsALockNearItToHome read the intents it started,
     * so it is null until openGateways has run in that test.
     */
    GateWayActivity gateways;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startOnce();
        // Kept as a controller so tests can cycle its lifecycle to make it reload, as
        // gatewayAddsALockNearItToHome does.
        home = Session.mainScreen(PHONE, "secret1");
    }

    @After
    public void tearDown() throws Exception {
        // Runs pending UI work so replies to one test's requests do not land in the next.
        settle();
    }

    /**
     * Returns the account's list itself, not a copy, so adding to it seeds the server and reading
     * it shows what the app changed.
     */
    private List<Map<String, Object>> serverGateways() {
        return server.accounts.get(PHONE).gateways;
    }

    /**
     * Puts one gateway straight into the server's data before any screen opens, so the first list
     * load includes it; its id "700" is what the nearby-lock test expects as the new lock's
     * gatewayid.
     */
    private Map<String, Object> seedGateway() {
        Map<String, Object> gateway = new HashMap<>();
        gateway.put("id", "700");
        gateway.put("sn", "7F0A1B2C");
        gateway.put("remark", "Hall");
        serverGateways().add(gateway);
        return gateway;
    }

    private SwipeMenuListView openGateways() throws Exception {
        gateways = Session.open(home.get(), R.id.gatewaylayout, GateWayActivity.class);
        return gateways.findViewById(R.id.gatewaylistview);
    }

    @Test
    public void gatewaysAreListedRenamedDeleted() throws Exception {
        seedGateway();
        final SwipeMenuListView list = openGateways();
        // The list fills only after the server replies, so a count check without waiting could see
        // zero.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.openMenu(0);
        // Item 0 of the swipe menu is rename, which opens a second dialog with a text field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Porch");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the server record, not the row, proves the rename request reached the server.
        waitUntil(() -> "Porch".equals(serverGateways().get(0).get("remark")));
        list.openMenu(0);
        // Item 1 is delete, which asks again in a confirmation dialog, answered with its positive
        // button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(serverGateways().isEmpty());
    }

    /** Add → name, Wi-Fi name and password → the gateway answers → registered; the lock list follows. */
    private Intent addGateway(final AddGatewayActivity add) throws Exception {
        ((TextView) add.findViewById(R.id.tvicname)).setText("Office");
        ((TextView) add.findViewById(R.id.tvwifiaccount)).setText("HomeNet");
        // Clears old toasts so one from an earlier step cannot end the wait below early.
        ShadowToast.reset();
        add.findViewById(R.id.btnsure).performClick();
        settle();
        // With no Wi-Fi password entered the first press sends nothing to the gateway, so its ssid
        // stays null; this needs the ssid to be null on entry.
        assertNull(server.gateway.ssid);
        ((TextView) add.findViewById(R.id.tvwifipwd)).setText("wifi-pass");
        add.findViewById(R.id.btnsure).performClick();
        // Either outcome ends the wait: the lock-choice screen started for a result, or a toast
        // reporting a refusal.
        waitUntil(() -> shadowOf(add).peekNextStartedActivityForResult() != null || ShadowToast.getLatestToast() != null);
        // The gateway receives the Wi-Fi name and password in both outcomes, refused or not.
        assertEquals("HomeNet", server.gateway.ssid);
        assertEquals("wifi-pass", server.gateway.password);
        // Peeks first so a refusal returns null; on success the get call also takes the intent off
        // the queue.
        return shadowOf(add).peekNextStartedActivityForResult() == null ? null : shadowOf(add).getNextStartedActivityForResult().intent;
    }

    private AddGatewayActivity openAdd() throws Exception {
        openGateways();
        gateways.findViewById(R.id.btnRight).performClick();
        // The add form is built from the intent the list screen started for a result when its
        // right title button was pressed.
        return Robolectric.buildActivity(AddGatewayActivity.class,
                shadowOf(gateways).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void addedGatewayIsRegisteredAndListed() throws Exception {
        Intent choose = addGateway(openAdd());
        assertEquals(ShowListActivity.class.getName(), choose.getComponent().getClassName());
        // The server records the gateway's mac without its first four characters as the sn.
        assertEquals(server.gateway.mac.substring(4), serverGateways().get(0).get("sn"));
        assertEquals("127.0.0.1", serverGateways().get(0).get("ip"));
        assertEquals("Office", serverGateways().get(0).get("remark"));

        // Resets the ssid the first add stored, so the null check inside addGateway holds for the
        // second add.
        server.gateway.ssid = null;
        // Adding the same gateway again is refused: no lock-choice screen, and the toast below
        // instead.
        assertNull(addGateway(openAdd()));
        assertEquals("This gateway has already been added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockListBindsTheNewDeviceToALock() throws Exception {
        Map<String, Object> lock = new HashMap<>();
        lock.put("id", "800");
        lock.put("name", "Front door");
        lock.put("sn", "nb800");
        ((List<Map<String, Object>>) server.accounts.get(PHONE).groups.get(0).get("locks")).add(lock);
        ShowListActivity choose = Robolectric.buildActivity(ShowListActivity.class, addGateway(openAdd())).setup().get();
        final ListView locks = choose.findViewById(R.id.locklistview);
        waitUntil(() -> locks.getAdapter().getCount() == 1);
        // Picking the lock binds it to the new gateway and closes the chooser; the lock record
        // then carries the gateway's sn as devicesn.
        locks.performItemClick(null, 0, 0);
        waitUntil(() -> choose.isFinishing());
        assertEquals(serverGateways().get(0).get("sn"), lock.get("devicesn"));
    }

    @Test
    public void switchIsBoundWhateverFormItsMacTakes() throws Exception {
        Map<String, Object> lock = new HashMap<>();
        lock.put("id", "800");
        lock.put("sn", "nb800");
        ((List<Map<String, Object>>) server.accounts.get(PHONE).groups.get(0).get("locks")).add(lock);
        // Saved and restored in finally so later tests still see the gateway's usual mac.
        String mac = server.gateway.mac;
        server.gateway.mac = "5C:CF:7F:0A:1B:2C";
        try {
            // Opens the add form directly as a switch ("type" "0") for lock "800", the record
            // seeded above.
            Intent intent = new Intent().putExtra("type", "0").putExtra("deviceid", "800");
            final AddGatewayActivity add = Robolectric.buildActivity(AddGatewayActivity.class, intent).setup().get();
            ((TextView) add.findViewById(R.id.tvicname)).setText("Hall switch");
            ((TextView) add.findViewById(R.id.tvwifiaccount)).setText("HomeNet");
            ((TextView) add.findViewById(R.id.tvwifipwd)).setText("wifi-pass");
            // With all three fields filled, one press both configures the gateway and registers
            // it.
            add.findViewById(R.id.btnsure).performClick();
            waitUntil(add::isFinishing);
            // The mac comes back in the colon form the gateway reported, and the server stores it
            // unchanged under the lock's powerswitches.
            assertEquals("5C:CF:7F:0A:1B:2C", shadowOf(add).getResultIntent().getStringExtra("mac"));
            assertEquals("5C:CF:7F:0A:1B:2C", StandInServer.records(lock, "powerswitches").get(0).get("mac"));
        } finally {
            server.gateway.mac = mac;
        }
    }

    @Test
    public void gatewayAddsALockNearItToHome() throws Exception {
        seedGateway();
        // One nearby device name for the gateway to report when asked what is near it.
        server.gateway.nearby.add("dodo-A1B2C3");
        final SwipeMenuListView list = openGateways();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Tapping the gateway row starts the nearby-device screen, built next from that started
        // intent.
        list.performItemClick(null, 0, 0);
        final GateWayDeviceListActivity near = Robolectric.buildActivity(GateWayDeviceListActivity.class,
                shadowOf(gateways).getNextStartedActivity()).setup().get();
        final ListView locks = near.findViewById(R.id.gatewaylocklistview);
        // Counts laid-out child rows, so the row's add button can be clicked directly.
        waitUntil(() -> locks.getChildCount() == 1);
        // With silent set, the add attempt ends in the "Could not add" toast; clearing it lets the
        // retry succeed.
        server.gateway.silent = true;
        locks.getChildAt(0).findViewById(R.id.addlock).performClick();
        waitUntil(() -> "Could not add".equals(ShadowToast.getTextOfLatestToast()));
        server.gateway.silent = false;
        locks.getChildAt(0).findViewById(R.id.addlock).performClick();
        waitUntil(() -> near.isFinishing());
        Map<String, Object> added = (Map<String, Object>) ((List<?>) server.accounts.get(PHONE).groups.get(0).get("locks")).get(0);
        // The name "dodo-A1B2C3" becomes the sn "A1:B2:C3": the part after the dash, split into
        // colon-separated pairs.
        assertEquals("A1:B2:C3", added.get("sn"));
        // The lock records the id of the gateway that added it, "700" from seedGateway.
        assertEquals("700", added.get("gatewayid"));
        // A full stop and start of the main screen makes it reload its lock list, which then shows
        // the added lock.
        home.pause().stop().start().resume();
        waitUntil(() -> ((ListView) home.get().findViewById(R.id.locklistview)).getAdapter().getCount() == 1);
    }
}
