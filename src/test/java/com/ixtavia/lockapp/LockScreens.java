package com.ixtavia.lockapp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.controller.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lockstub.StandInLock;
import serverstub.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A phone with Bluetooth on, one stand-in lock in range that the account owns, and the way from
 * home to its screens; each screen opened stops the one under it, as Android does.
 */
public class LockScreens {

    /**
     * Used both as the placed lock's Bluetooth address and as the record's sn, which is how the
     * listed lock and the lock in range are tied together.
     */
    public static final String ADDRESS = "AA:BB:CC:DD:EE:21";
    public static final String KEY = "A1B2C3D4";

    public final StandInServer server;
    public final StandInLock lock;
    public final Map<String, Object> record = new HashMap<>();
    public final ActivityController<MainActivity> home;
    private ActivityController<? extends Activity> top;

    /**
     * Order matters: the event bus, Bluetooth state and BLE feature are set before
     * Session.mainScreen builds the home screen, because that screen reads them while it is set
     * up.
     */
    public LockScreens(String phone, String type) throws Exception {
        Ui.freshEventBus();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Locks placed by earlier tests would otherwise still answer scans and connections.
        StandInLock.present.clear();
        lock = StandInLock.place("dodo0021", ADDRESS, KEY);
        server = StandInServer.startOnce();
        home = Session.mainScreen(phone, "secret1");
        // The record is added to the account's first group only after login, so home does not list
        // it until details() makes it reload.
        record.put("id", "600");
        record.put("name", "Front door");
        record.put("sn", ADDRESS);
        record.put("key", KEY);
        record.put("type", type);
        record.put("code", "0021");
        record.put("authtype", "1");
        record.put("usertype", "0");
        record.put("gatewayid", "");
        ((List<Map<String, Object>>) server.accounts.get(phone).groups.get(0).get("locks")).add(record);
        top = home;
    }

    /** Taps the lock on home and opens its details. */
    public LockDetailsActivity details() throws Exception {
        // Cycling home through stop and start makes it fetch its list again, which picks up the
        // record added after login.
        home.pause().stop().start().resume();
        Ui.waitUntil(() -> home.get().findViewById(R.id.locklistview) != null
                && ((ListView) home.get().findViewById(R.id.locklistview)).getAdapter().getCount() > 0);
        ((ListView) home.get().findViewById(R.id.locklistview)).performItemClick(null, 0, 0);
        // The details screen is started for a result, so it is taken from the for-result queue.
        return open(LockDetailsActivity.class, shadowOf(home.get()).getNextStartedActivityForResult().intent);
    }

    /** Clicks a view of the top screen and opens the screen it starts. */
    public <T extends Activity> T open(int viewId, Class<T> screen) {
        // Some screens start the next one plainly and others for a result; the plain queue is
        // checked first and the for-result one only when it is empty.
        top.get().findViewById(viewId).performClick();
        Intent started = shadowOf(top.get()).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(top.get()).getNextStartedActivityForResult().intent;
        }
        return open(screen, started);
    }

    /** Opens a screen over the top one, which stays stopped until {@link #close} shuts this one. */
    public <T extends Activity> ActivityController<T> over(Class<T> screen, Intent intent) {
        // top is left as it is, so close() brings back this same screen, and a caller who never
        // calls close() leaves it stopped.
        top.pause().stop();
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Shuts a screen opened with {@link #over} and brings back the one under it. */
    public void close(ActivityController<? extends Activity> screen) {
        screen.pause().stop().destroy();
        // restart() runs onRestart and onStart before resume, as Android does when a screen comes
        // back.
        top.restart().resume();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> next = over(screen, intent);
        // Only screens opened through here become the top; over() alone leaves later open() calls
        // going from the old top.
        top = next;
        return next.get();
    }
}
