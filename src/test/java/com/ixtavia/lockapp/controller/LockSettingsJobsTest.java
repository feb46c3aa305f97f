package com.ixtavia.lockapp.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixtavia.lockapp.LockScreens;
import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.controller.activity.AlwaysOnActivity;
import com.ixtavia.lockapp.controller.activity.DFUActivity;
import com.ixtavia.lockapp.controller.activity.GetMsgActivity;
import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.controller.activity.LockSetActivity;
import com.ixtavia.lockapp.controller.activity.RemoteControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.BleManager;
import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock's settings screen and the screens it opens, through both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsJobsTest {

    static final String PHONE = "13800000014";
    LockScreens screens;

    @After
    public void tearDown() throws Exception {
        BleManager.disconnectAll();
        settle();
    }

    private LockSetActivity settings() throws Exception {
        screens = new LockScreens(PHONE, "1");
        screens.record.put("version", "V1.4.7");
        screens.details();
        return screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
    }

    private static void answer(int button) throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    @Test
    public void clockIsSetOverBluetooth() throws Exception {
        settings().findViewById(R.id.timelayout).performClick();
        waitUntil(() -> "Clock set".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteResetsTheLockThenRemovesItFromTheList() throws Exception {
        LockSetActivity set = settings();
        set.findViewById(R.id.dellocklayout).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitUntil(set::isFinishing);
        assertNull(screens.lock.key);
        assertTrue(((List<?>) screens.server.accounts.get(PHONE).groups.get(0).get("locks")).isEmpty());
    }

    @Test
    public void remoteModeNeedsTheGatewayAndIsShownOnReturn() throws Exception {
        screens = new LockScreens(PHONE, "1");
        Map<String, Object> gateway = new HashMap<>();
        gateway.put("id", "700");
        gateway.put("sn", "GW700");
        gateway.put("remark", "Hall gateway");
        screens.server.accounts.get(PHONE).gateways.add(gateway);
        screens.record.put("gatewayid", "700");
        screens.details();
        final LockSetActivity set = screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
        waitUntil(() -> "Hall gateway".equals(((TextView) set.findViewById(R.id.gatewayname)).getText().toString()));
        RemoteControlActivity remote = screens.open(R.id.remotecontrollayout, RemoteControlActivity.class);
        remote.findViewById(R.id.btnOpen).performClick();
        waitUntil(remote::isFinishing);
        assertEquals("1", screens.record.get("isremote"));
        shadowOf(set).receiveResult(remote.getIntent(), shadowOf(remote).getResultCode(), shadowOf(remote).getResultIntent());
        assertEquals("Opened", ((TextView) set.findViewById(R.id.remoteresult)).getText().toString());
    }

    @Test
    public void alwaysOpenGoesToTheLockThenTheServer() throws Exception {
        settings();
        final AlwaysOnActivity always = screens.open(R.id.allopenlayout, AlwaysOnActivity.class);
        settle();
        ((ToggleButton) always.findViewById(R.id.alwaysmodelbutton)).setChecked(true);
        always.findViewById(R.id.btnRight).performClick();
        waitUntil(() -> !StandInServer.records(screens.record, "alwayson").isEmpty());
        assertTrue(screens.lock.alwaysOpen != null);
        assertEquals("0", StandInServer.records(screens.record, "alwayson").get(0).get("status"));
    }

    @Test
    public void recordsAreReadFromTheLockAndUploaded() throws Exception {
        screens = new LockScreens(PHONE, "1");
        screens.record.put("version", "V1.4.7");
        final LockDetailsActivity door = screens.details();
        door.findViewById(R.id.iv_Lock_Lock).performClick();
        waitUntil(() -> screens.lock.open);
        screens.open(R.id.tv_Lock_Setting, LockSetActivity.class);
        GetMsgActivity read = screens.open(R.id.getloglayout, GetMsgActivity.class);
        read.findViewById(R.id.btnsure).performClick();
        waitUntil(() -> !StandInServer.records(screens.record, "oplog").isEmpty());
        assertEquals("1", StandInServer.records(screens.record, "oplog").get(0).get("type"));
    }

    @Test
    public void firmwareUpdateNeedsItsPasswordAndOpensTheUpdateScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LockSetActivity set = settings();
        set.findViewById(R.id.updatelayout).performClick();
        settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(set.getString(R.string.no_required_permission), ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.updatelayout).performClick();
        settle();
        ((EditText) ((ViewGroup) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("<update-password>");
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> {
            android.content.Intent next = shadowOf(set).peekNextStartedActivity();
            return next != null && DFUActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
