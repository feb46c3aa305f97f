package com.ixtavia.lockapp.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixtavia.lockapp.LockScreens;
import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.controller.activity.AlwaysOnActivity;
import com.ixtavia.lockapp.controller.activity.DFUActivity;
import com.ixtavia.lockapp.controller.activity.GetMsgActivity;
import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.controller.activity.LockSetActivity;
import com.ixtavia.lockapp.controller.activity.RemoteControlActivity;
import com.ixtavia.lockapp.controller.dfu.DfuService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ble.BleManager;
import app.model.DeviceInfo;
import app.protocol.JsonUtil;
import no.nordicsemi.android.dfu.DfuBaseService;
import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.leaveWhileConnecting;
import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock's settings screen and the screens it opens, through both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsJobsTest {

    static final String PHONE = "13800000014";
    /**
     * Assigned anew in each test, either directly or through settings() or withGateway(); the
     * helpers and assertions below read it.
     */
    LockScreens screens;

    @After
    public void tearDown() throws Exception {
        // Drops every Bluetooth link a test left open, then settles pending work, so a lock
        // connection from one test cannot answer the next.
        BleManager.disconnectAll();
        settle();
    }

    private LockSetActivity settings() throws Exception {
        screens = new LockScreens(PHONE, "1");
        // The version goes on the record before details() opens the details screen, so the screens
        // that load the record already see it.
        screens.record.put("version", "V1.4.7");
        screens.details();
        // Opens the settings screen by clicking the settings entry on the details screen.
        return screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
    }

    /**
     * Clicks one of the DialogInterface.BUTTON_* buttons on the most recent dialog, then settles;
     * calling it twice in a row answers a dialog and then the one that answer raised.
     */
    private static void answer(int button) throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    @Test
    public void clockIsSetOverBluetooth() throws Exception {
        settings().findViewById(R.id.timelayout).performClick();
        // The clock change is only seen through the success toast.
        waitUntil(() -> "Clock set".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteResetsTheLockThenRemovesItFromTheList() throws Exception {
        // Built without settings(), so no version is put on the record.
        screens = new LockScreens(PHONE, "1");
        LockDetailsActivity details = screens.details();
        LockSetActivity set = screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
        set.findViewById(R.id.dellocklayout).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The second dialog is declined, yet the screen is still expected to finish.
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitUntil(set::isFinishing);
        settle();
        // Without the connect-failure toast, the reset reached the simulated lock.
        assertFalse(ShadowToast.showedToast("Could not connect to the lock"));
        // Handing the settings screen's result back is what makes the details screen finish as
        // well.
        shadowOf(details).receiveResult(set.getIntent(), shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertTrue(details.isFinishing());
        assertNull(screens.lock.key);
        // The lock is gone from the first group of the account on the server.
        assertTrue(((List<?>) screens.server.accounts.get(PHONE).groups.get(0).get("locks")).isEmpty());
    }

    @Test
    public void managerGuestDeleteWaitsForTheLocksOwnReply() throws Exception {
        withGateway();
        // Binds the record to gateway 700 added by withGateway() and sets the permission fields
        // that shape this delete case.
        screens.record.put("gatewayid", "700");
        screens.record.put("permission", "1");
        screens.record.put("authtype", "0");
        Map<String, Object> powerSwitch = new HashMap<>();
        powerSwitch.put("id", "55");
        powerSwitch.put("name", "Hall switch");
        // Seeds one power switch, id 55, under the lock record; the delete is expected to clear
        // it.
        StandInServer.records(screens.record, "powerswitches").add(powerSwitch);
        LockDetailsActivity details = screens.details();
        details.findViewById(R.id.tv_Lock_Setting).performClick();
        // Instead of open(), the started intent is taken and given a "switch" extra parsed from
        // JSON that matches the seeded switch, then the settings screen is built over it.
        Intent started = shadowOf(details).getNextStartedActivityForResult().intent;
        started.putExtra("switch", JsonUtil.getInstance().fromJson("{id:'55',name:'Hall switch'}", DeviceInfo.class));
        final LockSetActivity set = screens.over(LockSetActivity.class, started).get();
        // Waiting for the gateway name means the screen's startup loading is done before the
        // delete begins.
        waitUntil(() -> "Hall gateway".equals(text(set, R.id.gatewayname)));
        // The lock-delete call fails once, so the lock itself is not removed.
        screens.server.failOnce.add(ApiUrls.DELETE_LOCK_URL);
        set.findViewById(R.id.dellocklayout).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The switch list empties while the lock delete reports a server failure.
        waitUntil(() -> StandInServer.records(screens.record, "powerswitches").isEmpty()
                && ShadowToast.showedToast("Cannot reach the server"));
        settle();
        // A failed lock delete leaves the settings screen open.
        assertFalse(set.isFinishing());
    }

    /** The lock, and a gateway on the account that it is not bound to yet. */
    private void withGateway() throws Exception {
        // The record is not bound to this gateway; tests that need the binding put "gatewayid" on
        // the record themselves.
        screens = new LockScreens(PHONE, "1");
        Map<String, Object> gateway = new HashMap<>();
        gateway.put("id", "700");
        gateway.put("sn", "GW700");
        gateway.put("remark", "Hall gateway");
        screens.server.accounts.get(PHONE).gateways.add(gateway);
    }

    @Test
    public void remoteModeIsSavedAndShownOnReturn() throws Exception {
        withGateway();
        screens.record.put("gatewayid", "700");
        screens.details();
        final LockSetActivity set = screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
        waitUntil(() -> "Hall gateway".equals(((TextView) set.findViewById(R.id.gatewayname)).getText().toString()));
        RemoteControlActivity remote = screens.open(R.id.remotecontrollayout, RemoteControlActivity.class);
        // Sends the open command from the remote-control screen, which finishes once done.
        remote.findViewById(R.id.btnOpen).performClick();
        waitUntil(remote::isFinishing);
        // The remote mode is saved on the lock record as "1".
        assertEquals("1", screens.record.get("isremote"));
        shadowOf(set).receiveResult(remote.getIntent(), shadowOf(remote).getResultCode(), shadowOf(remote).getResultIntent());
        // The settings screen shows the remote result only after it is handed the remote screen's
        // result.
        assertEquals("Opened", ((TextView) set.findViewById(R.id.remoteresult)).getText().toString());
    }

    @Test
    public void alwaysOpenIsSetThenShownAndTurnedOff() throws Exception {
        settings();
        AlwaysOnActivity always = screens.open(R.id.allopenlayout, AlwaysOnActivity.class);
        settle();
        ((ToggleButton) always.findViewById(R.id.alwaysmodelbutton)).setChecked(true);
        always.findViewById(R.id.btnRight).performClick();
        // Saving with the toggle on adds an "alwayson" entry on the server.
        waitUntil(() -> !StandInServer.records(screens.record, "alwayson").isEmpty());
        assertTrue(screens.lock.alwaysOpen != null);
        // As the assertions show, status "0" goes with the mode on and "1" with it off.
        assertEquals("0", StandInServer.records(screens.record, "alwayson").get(0).get("status"));

        // A second screen from the same intent loads the stored mode, so its toggle becomes
        // checked.
        final AlwaysOnActivity again = Robolectric.buildActivity(AlwaysOnActivity.class, always.getIntent()).setup().get();
        final ToggleButton mode = again.findViewById(R.id.alwaysmodelbutton);
        waitUntil(mode::isChecked);
        // Clearing the lock's period first makes the next save observable: it becoming non-null
        // proves a save with the toggle on sends the period to the lock again.
        screens.lock.alwaysOpen = null;
        again.findViewById(R.id.btnRight).performClick();
        waitUntil(() -> screens.lock.alwaysOpen != null);
        mode.setChecked(false);
        again.findViewById(R.id.btnRight).performClick();
        // Turning the toggle off saves status "1" and clears the period on the lock.
        waitUntil(() -> "1".equals(StandInServer.records(screens.record, "alwayson").get(0).get("status")));
        assertNull(screens.lock.alwaysOpen);
    }

    @Test
    public void savingWithNoPeriodStoredTurnsTheLockOff() throws Exception {
        settings();
        // The lock holds a period while the server has none; saving without touching the toggle
        // turns the mode off on both.
        screens.lock.alwaysOpen = new int[]{1, 8, 18};
        AlwaysOnActivity always = screens.open(R.id.allopenlayout, AlwaysOnActivity.class);
        settle();
        always.findViewById(R.id.btnRight).performClick();
        waitUntil(() -> !StandInServer.records(screens.record, "alwayson").isEmpty());
        assertNull(screens.lock.alwaysOpen);
        assertEquals("1", StandInServer.records(screens.record, "alwayson").get(0).get("status"));
    }

    @Test
    public void alwaysOpenLeftWhileConnectingLeavesNothingQueued() throws Exception {
        LockSetActivity set = settings();
        set.findViewById(R.id.allopenlayout).performClick();
        Intent started = shadowOf(set).getNextStartedActivityForResult().intent;
        // The always-open screen is built over the started intent and kept as a controller, so the
        // helper can take it down mid-connect.
        ActivityController<AlwaysOnActivity> always = screens.over(AlwaysOnActivity.class, started);
        settle();
        // The save is clicked and the screen left while the lock connection is still opening; the
        // helper then checks what remains queued.
        leaveWhileConnecting(always, () -> always.get().findViewById(R.id.btnRight).performClick());
    }

    /** Picks the row with this label on the wheel the screen shows, and confirms it. */
    private static void pick(String label) throws InterruptedException {
        // The latest popup's content has the confirm control at child 0 and the wheel at child 1.
        LinearLayout content = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPicker wheel = (NumberPicker) content.getChildAt(1);
        // The label must be among the wheel's displayed values; its index there becomes the
        // wheel's value.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        content.getChildAt(0).performClick();
        settle();
    }

    private static String text(LockSetActivity set, int id) {
        // Reads the current text of a TextView on the settings screen.
        return ((TextView) set.findViewById(id)).getText().toString();
    }

    @Test
    public void renameAndMoveToAnotherGroup() throws Exception {
        screens = new LockScreens(PHONE, "1");
        Map<String, Object> garage = new HashMap<>();
        garage.put("id", "900");
        garage.put("name", "Garage");
        // The new group starts with an empty lock list, so a later contains() check can only pass
        // after the move.
        garage.put("locks", new ArrayList<Map<String, Object>>());
        screens.server.accounts.get(PHONE).groups.add(garage);
        screens.details();
        final LockSetActivity set = screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
        set.findViewById(R.id.locknamelayout).performClick();
        settle();
        ((EditText) ((ViewGroup) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("Back door");
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Back door".equals(text(set, R.id.tvaccount)));
        assertEquals("Back door", screens.record.get("name"));
        set.findViewById(R.id.grouplayout).performClick();
        pick("Garage");
        // The record map itself is expected to land in the Garage group's lock list.
        waitUntil(() -> ((List<?>) garage.get("locks")).contains(screens.record));
        assertEquals("Garage", text(set, R.id.groupname));
    }

    @Test
    public void gatewayIsBoundOnceAndAdminAuthorisationsRemoved() throws Exception {
        withGateway();
        screens.record.put("permission", "1");
        Map<String, Object> admin = new HashMap<>();
        admin.put("id", "71");
        admin.put("permission", "1");
        // An admin user with permission "1" is seeded under the lock; the delete below is expected
        // to remove it.
        StandInServer.records(screens.record, "users").add(admin);
        screens.details();
        final LockSetActivity set = screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
        settle();
        set.findViewById(R.id.gatewaylayout).performClick();
        pick("Hall gateway");
        // The first pick binds the lock to gateway 700.
        waitUntil(() -> "700".equals(screens.record.get("gatewayid")));
        set.findViewById(R.id.gatewaylayout).performClick();
        pick("Hall gateway");
        // Picking the same gateway again is refused with a toast, so the lock is bound only once.
        waitUntil(() -> "The lock is already bound to a gateway".equals(ShadowToast.getTextOfLatestToast()));

        set.findViewById(R.id.dellocklayout).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        // After both dialogs are confirmed, the admin's entry is gone from the server.
        waitUntil(() -> StandInServer.records(screens.record, "users").isEmpty());
    }

    @Test
    public void recordsAreReadFromTheLockAndUploaded() throws Exception {
        screens = new LockScreens(PHONE, "1");
        screens.record.put("version", "V1.4.7");
        final LockDetailsActivity door = screens.details();
        // Unlocking first gives the lock an operation to record; the uploaded entry is expected to
        // have type "1".
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> screens.lock.open);
        screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
        GetMsgActivity read = screens.open(R.id.getloglayout, GetMsgActivity.class);
        // The first upload fails, showing the server-error toast; the second click uploads.
        screens.server.failOnce.add(ApiUrls.UPLOAD_LOGS);
        read.findViewById(R.id.btnsure).performClick();
        waitUntil(() -> "Cannot reach the server".equals(ShadowToast.getTextOfLatestToast()));
        read.findViewById(R.id.btnsure).performClick();
        waitUntil(() -> !StandInServer.records(screens.record, "oplog").isEmpty());
        assertEquals("1", StandInServer.records(screens.record, "oplog").get(0).get("type"));
    }

    @Test
    public void firmwareIsListedDownloadedAndHandedToTheUpdateService() throws Exception {
        // Granted up front; the first confirm below, with the dialog field left empty, still ends
        // on the no_required_permission toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LockSetActivity set = settings();
        byte[] image = "PK firmware image".getBytes("UTF-8");
        // One firmware image is offered by the server, and the image list below must show exactly
        // that one.
        screens.server.firmware.put("V1.4.8.zip", image);
        set.findViewById(R.id.updatelayout).performClick();
        settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(set.getString(R.string.no_required_permission), ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.updatelayout).performClick();
        settle();
        ((EditText) ((ViewGroup) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("<update-password>");
        answer(DialogInterface.BUTTON_POSITIVE);
        // The firmware screen is started plainly, so it is taken with getNextStartedActivity and
        // built with setup().
        waitUntil(() -> shadowOf(set).peekNextStartedActivity() != null);
        ActivityController<DFUActivity> screen = Robolectric.buildActivity(DFUActivity.class, shadowOf(set).getNextStartedActivity()).setup();
        final DFUActivity dfu = screen.get();
        final ListView devices = dfu.findViewById(R.id.dfulistview);
        // The device list holds a single entry, the simulated lock.
        waitUntil(() -> devices.getAdapter().getCount() == 1);
        settle();
        devices.performItemClick(null, 0, 0);
        ListView images = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_update);
        assertEquals(1, images.getAdapter().getCount());
        images.performItemClick(null, 0, 0);

        // the system's download manager: fetch what the screen asked for into its file, then say so
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        // The file the firmware screen expects the download in, under its "myDownLoad" folder.
        File file = new File(dfu.getExternalFilesDir("myDownLoad"), "1.zip");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Download id 0 stands for the first request the download manager received.
        dfu.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        settle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        // The update service is started for the simulated lock's address.
        assertEquals(LockScreens.ADDRESS, service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The file holds exactly the bytes the server offered.
        assertTrue(Arrays.equals(image, Files.readAllBytes(file.toPath())));

        // the update ends while the screen is in the background: it says so on return, and the image goes
        screen.pause();
        // The completion broadcast arrives while the screen is paused; the toast appears only
        // after resume, and the image file is deleted.
        LocalBroadcastManager.getInstance(dfu).sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, LockScreens.ADDRESS));
        settle();
        screen.resume();
        assertEquals("Update done", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
    }
}
