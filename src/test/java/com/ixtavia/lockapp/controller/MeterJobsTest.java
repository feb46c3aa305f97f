package com.ixtavia.lockapp.controller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixtavia.lockapp.LockScreens;
import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.controller.activity.EditAirSwitchActivity;
import com.ixtavia.lockapp.controller.activity.EditMeterPriceActivity;
import com.ixtavia.lockapp.controller.activity.InputAddAirSwitchActivity;
import com.ixtavia.lockapp.controller.activity.InputAddMeterActivity;
import com.ixtavia.lockapp.controller.activity.LockDetailsActivity;
import com.ixtavia.lockapp.controller.activity.ShowAddDeviceActivity;
import com.ixtavia.lockapp.controller.activity.ShowMeterStatisticsActivity;
import com.skateboard.zxinglib.CaptureQRCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meters and air switches from the lock details screen, through the stand-in server and QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class MeterJobsTest {

    /**
     * Replaced before every test by setUp(), so no server state carries over between tests.
     */
    LockScreens screens;
    /**
     * Set by the tests that open the details screen, which later receives the add screen's result.
     */
    LockDetailsActivity details;

    @Before
    public void setUp() throws Exception {
        screens = new LockScreens("13800000010", "1");
    }

    @After
    public void tearDown() throws Exception {
        // Only settles pending work; these tests make no Bluetooth connection that would need
        // closing.
        settle();
    }

    private List<Map<String, Object>> server(String list) {
        return StandInServer.records(screens.record, list);
    }

    private ListView options(Activity screen) {
        ListView options = null;
        // Checks every view in the screen's window manager and keeps the last one that contains
        // lv_update, so the most recently added list wins; the result is null when none is up.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            options = window.findViewById(R.id.lv_update) != null ? (ListView) window.findViewById(R.id.lv_update) : options;
        }
        return options;
    }

    /** Picks a row of the bottom list the screen shows, once the list with this first row is up. */
    private void pick(final Activity screen, final String first, int row) throws Exception {
        // Waits until a list is up whose first row, built fresh with getView and read from
        // txt_update, shows the expected text, so a list still showing from an earlier pick is not
        // clicked.
        waitUntil(() -> options(screen) != null && first.equals(((TextView) options(screen).getAdapter().getView(0, null, options(screen))
                .findViewById(R.id.txt_update)).getText().toString()));
        ListView options = options(screen);
        // The click passes a freshly built row view, the row position and id 0.
        options.performItemClick(options.getAdapter().getView(row, null, options), row, 0);
    }

    /** What a screen started for its result, and hands that result back to it. */
    private void returnTo(Activity caller, Intent started, Activity callee) {
        // Delivers the callee's result code and result intent to the caller for the intent it
        // started.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private Map<String, Object> seed(String list, Map<String, Object> item) {
        server(list).add(item);
        return item;
    }

    /**
     * Builds a map from alternating key and value arguments: map("id", "51", "on", false) gives
     * {id=51, on=false}; an odd count throws at pairs[i + 1], and a non-String key fails the cast.
     */
    private Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @Test
    public void meterAddedByQrCodeShowsOnTheLock() throws Exception {
        details = screens.details();
        ShowAddDeviceActivity add = screens.open(R.id.tv_BleLock_AddDevice, ShowAddDeviceActivity.class);
        add.findViewById(R.id.tv_add_meter).performClick();
        Intent meterIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        final InputAddMeterActivity meter = Robolectric.buildActivity(InputAddMeterActivity.class, meterIntent).setup().get();
        meter.findViewById(R.id.tv_selectMeterType).performClick();
        // Takes the first row of the meter-type list.
        pick(meter, "电信电表", 0);
        meter.findViewById(R.id.tv_selectNeighbourhood).performClick();
        // Takes the second row of the neighbourhood list whose first row is Garden Court; the
        // field then reads River Park.
        pick(meter, "Garden Court", 1);
        assertEquals("River Park", ((TextView) meter.findViewById(R.id.et_neighbourhood)).getText().toString());
        ((TextView) meter.findViewById(R.id.et_meterNo)).setText("typed");
        meter.findViewById(R.id.btnadd).performClick();
        // With the initial reading still blank, the add is refused with a toast.
        assertEquals("内容不完整，请检查输入！", ShadowToast.getTextOfLatestToast());
        settle();
        ((TextView) meter.findViewById(R.id.et_meterInitial)).setText("12.5");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File qr = File.createTempFile("meter", ".png");
        // Encodes "E1001" as a 200 by 200 QR code and paints dark modules black (0) and the rest
        // white (0xFFFFFF) into a PNG.
        BitMatrix code = new QRCodeWriter().encode("E1001", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", qr);
        meter.findViewById(R.id.iv_qrcode).performClick();
        Intent scan = shadowOf(meter).getNextStartedActivityForResult().intent;
        // The scanner screen is built over the scan intent with the PNG's URI as its data, and its
        // result is handed back to the meter screen.
        CaptureQRCodeActivity camera = Robolectric.buildActivity(CaptureQRCodeActivity.class,
                new Intent(scan).setData(Uri.fromFile(qr))).setup().get();
        returnTo(meter, scan, camera);
        // Compared in lower case, since the server stores the meter number as "e1001".
        assertEquals("e1001", ((TextView) meter.findViewById(R.id.et_meterNo)).getText().toString().toLowerCase());

        meter.findViewById(R.id.btnadd).performClick();
        waitUntil(() -> meter.isFinishing());
        assertEquals("e1001", server("meters").get(0).get("meterNo"));
        // Results go back two levels: meter to add screen, then add screen to details with a null
        // intent, after which details shows the meter entry.
        returnTo(add, meterIntent, meter);
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), null);
        waitUntil(() -> details.findViewById(R.id.tv_BleLock_Meter).getVisibility() == View.VISIBLE);
    }

    private ShowMeterStatisticsActivity statistics() throws Exception {
        // Going by the assertions, type 0 meters feed the power figures and type 3 the water
        // figure.
        seed("meters", map("meterNo", "e1001", "type", 0, "readings", Arrays.asList(1.0, 2.0)));
        seed("meters", map("meterNo", "w2002", "type", 3, "readings", Arrays.asList(3.0, 4.0)));
        seed("meters", map("meterNo", "e1003", "type", 0, "readings", Arrays.asList(10.0, 12.0, 15.5)));
        screens.record.put("powerPrice", "0.5");
        details = screens.details();
        waitUntil(() -> details.findViewById(R.id.tv_BleLock_Meter).getVisibility() == View.VISIBLE);
        final ShowMeterStatisticsActivity stats = screens.open(R.id.tv_BleLock_Meter, ShowMeterStatisticsActivity.class);
        // "15.50" is e1003's last reading with two decimals; waiting for it means the statistics
        // have loaded.
        waitUntil(() -> "15.50".equals(((TextView) stats.findViewById(R.id.tv_powerCurrent)).getText().toString()));
        return stats;
    }

    @Test
    public void statisticsShowTheReadingsAndAMeterIsDeleted() throws Exception {
        ShowMeterStatisticsActivity stats = statistics();
        // The expected figures line up with e1003: 15.5 − 12 = 3.50, and (15.5 − 10) × 0.5 = 2.75
        // at the seeded price.
        assertEquals("3.50", ((TextView) stats.findViewById(R.id.tv_powerYesterday)).getText().toString());
        assertEquals("2.75", ((TextView) stats.findViewById(R.id.tv_powerMonthPrice)).getText().toString());
        assertEquals("4.00", ((TextView) stats.findViewById(R.id.tv_waterCurrent)).getText().toString());
        // The first delete fails with the server-error toast; the retry removes one meter.
        screens.server.failOnce.add(ApiUrls.DELETE_METER);
        stats.findViewById(R.id.btn_del_powerMeter).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Cannot reach the server".equals(ShadowToast.getTextOfLatestToast()));
        stats.findViewById(R.id.btn_del_powerMeter).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server("meters").size() == 2);
        // e1001 is still first after the delete, so it is not the meter removed.
        assertEquals("e1001", server("meters").get(0).get("meterNo"));
    }

    @Test
    public void pricesAreShownAndSet() throws Exception {
        ShowMeterStatisticsActivity stats = statistics();
        stats.findViewById(R.id.btnRight).performClick();
        Intent started = shadowOf(stats).getNextStartedActivityForResult().intent;
        final EditMeterPriceActivity prices = Robolectric.buildActivity(EditMeterPriceActivity.class, started).setup().get();
        // The price screen loads the seeded power price 0.5 before it is edited.
        waitUntil(() -> "0.5".equals(((TextView) prices.findViewById(R.id.et_powerPrice)).getText().toString()));
        ((TextView) prices.findViewById(R.id.et_powerPrice)).setText("0.8");
        ((TextView) prices.findViewById(R.id.et_waterPrice)).setText("3.2");
        prices.findViewById(R.id.btnsure).performClick();
        waitUntil(() -> prices.isFinishing());
        // The saved power price replaces the value on the lock record.
        assertEquals("0.8", screens.record.get("powerPrice"));
        returnTo(stats, started, prices);
        // The statistics screen shows the new price once the price screen's result is handed back.
        waitUntil(() -> "0.8".equals(((TextView) stats.findViewById(R.id.tv_powerPrice)).getText().toString()));
    }

    @Test
    public void airSwitchIsAddedForTheLock() throws Exception {
        details = screens.details();
        ShowAddDeviceActivity add = screens.open(R.id.tv_BleLock_AddDevice, ShowAddDeviceActivity.class);
        add.findViewById(R.id.tv_add_air_switch).performClick();
        Intent started = shadowOf(add).getNextStartedActivityForResult().intent;
        final InputAddAirSwitchActivity input = Robolectric.buildActivity(InputAddAirSwitchActivity.class, started).setup().get();
        ((TextView) input.findViewById(R.id.editname)).setText("AS01");
        input.findViewById(R.id.btnadd).performClick();
        waitUntil(() -> input.isFinishing());
        // The server stores the switch name in lower case.
        assertEquals("as01", server("switches").get(0).get("name"));
        returnTo(add, started, input);
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), null);
        waitUntil(() -> details.findViewById(R.id.tv_BleLock_AirSwitch).getVisibility() == View.VISIBLE);
    }

    @Test
    public void airSwitchSwitchesKeepsItsTimerAndIsDeleted() throws Exception {
        // The seeded map is kept, so later waits read the server's changes on that same map.
        Map<String, Object> airSwitch = seed("switches", map("id", "51", "name", "as01", "deviceId", "600", "on", false));
        details = screens.details();
        waitUntil(() -> details.findViewById(R.id.tv_BleLock_AirSwitch).getVisibility() == View.VISIBLE);
        final EditAirSwitchActivity control = screens.open(R.id.tv_BleLock_AirSwitch, EditAirSwitchActivity.class);
        settle();
        control.findViewById(R.id.tv_airSwitch_On).performClick();
        waitUntil(() -> Boolean.TRUE.equals(airSwitch.get("on")));
        settle();
        control.findViewById(R.id.tv_airSwitch_Off).performClick();
        waitUntil(() -> Boolean.FALSE.equals(airSwitch.get("on")));
        settle();
        ((TextView) control.findViewById(R.id.et_startTime)).setText("2027-01-01 07:00:00");
        ((TextView) control.findViewById(R.id.et_endTime)).setText("2027-01-01 23:00:00");
        control.findViewById(R.id.btn_submitAirSwitch).performClick();
        // The timer is taken as saved once the server entry has a start time.
        waitUntil(() -> airSwitch.containsKey("startTime"));
        settle();

        // A new control screen over the same intent shows the saved start time, read back from the
        // server.
        final EditAirSwitchActivity again = Robolectric.buildActivity(EditAirSwitchActivity.class, control.getIntent()).setup().get();
        waitUntil(() -> "2027-01-01 07:00:00".equals(((TextView) again.findViewById(R.id.et_startTime)).getText().toString()));
        again.findViewById(R.id.btn_deleteAirSwitch).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server("switches").isEmpty());
        // Confirming the delete empties the server's switch list and closes the screen.
        assertTrue(again.isFinishing());
    }
}
