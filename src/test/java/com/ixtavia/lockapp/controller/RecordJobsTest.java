/*
 * Covers three record screens: the operation log and the authorisation log, both reached from the
 * lock details page, and the super admin list, reached from the home screen. Tests seed the server
 * through Session.post or by adding to its record lists, open the screen, wait for list rows and
 * check their text, then delete through the swipe menu and check the server. The super admin test
 * also checks the input format and a password prompt before a lock is removed from the account.
 */
package com.ixtavia.lockapp.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavia.lockapp.LockScreens;
import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.Session;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.AuthLogActivity;
import com.ixtavia.lockapp.controller.activity.OperateActivity;
import com.ixtavia.lockapp.controller.activity.OperationActivity;
import com.ixtavia.lockapp.controller.adapter.AuthLogAdapter;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.OperationLog2;
import app.protocol.JsonUtil;
import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Operation records, authorisation records and the super admin screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    LockScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new LockScreens("13800000011", "1");
        // The super admin test enters this mac as dodo-A1B2C3 and expects it stored on the server
        // as A1:B2:C3.
        screens.record.put("mac", "A1B2C3");
    }

    @After
    public void tearDown() throws Exception {
        settle();
    }

    @Test
    public void operationRecordsListAndDelete() throws Exception {
        // Adds a password through the same API the app uses, with the saved token, so the
        // operation log has one entry before its screen opens.
        Session.post(ApiUrls.ADD_PASSWORD, "token=" + AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN)
                + "&sn=" + LockScreens.ADDRESS + "&type=2&password=135790&from=&to=");
        screens.details();
        OperateActivity records = screens.open(R.id.tv_BleLock_OperationLog, OperateActivity.class);
        final SwipeMenuListView list = records.findViewById(R.id.rzlistview);
        // getChildCount counts the rows the list has laid out, so this also waits until the one
        // row is drawn.
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.operationtype)).getText().toString().startsWith("Password set"));
        assertEquals("密码:135790", ((TextView) list.getChildAt(0).findViewById(R.id.pwd)).getText().toString());
        list.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Deleting from the swipe menu must empty the server's oplog list.
        waitUntil(() -> StandInServer.records(screens.record, "oplog").isEmpty());
    }

    @Test
    public void authorisationRecordsAreListed() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("id", "91");
        user.put("nickName", "Guest");
        user.put("permission", "2");
        user.put("valideFrom", "1700000000000");
        user.put("valideTo", "1800000000000");
        StandInServer.records(screens.record, "users").add(user);
        screens.details();
        AuthLogActivity auths = screens.open(R.id.tv_BleLock_GrantLog, AuthLogActivity.class);
        final ListView list = auths.findViewById(R.id.authrzlistview);
        waitUntil(() -> list.getChildCount() == 1);
        // The nickname Guest must lead the beizhu text of the only row.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.beizhu)).getText().toString().startsWith("Guest"));
    }

    @Test
    public void authorisationRowWithoutPermissionShowsNoneInARecycledView() throws Exception {
        List<OperationLog2> logs = new ArrayList<>();
        logs.add(JsonUtil.getInstance().fromJson("{authUsername:'Guest',permission:'2',fromTime:'1700000000000',toTime:'1800000000000',createtime:'1700000000000'}", OperationLog2.class));
        logs.add(JsonUtil.getInstance().fromJson("{authUsername:'Cleaner',permission:null,fromTime:null,toTime:null,createtime:'1700000000000'}", OperationLog2.class));
        AuthLogAdapter<OperationLog2> adapter = new AuthLogAdapter<>(RuntimeEnvironment.getApplication(), logs);
        // Row 0 fills a new view with Guest's values; row 1 then reuses that same view with a null
        // permission and null times, so the checks below prove the adapter clears beizhu and time
        // instead of keeping row 0's text.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.beizhu)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.time)).getText().toString());
    }

    /**
     * shadowOf(dialog).getView() must be an EditText, or the cast fails.
     */
    private void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void superAdminRegistersLooksUpAndRemovesAfterThePassword() throws Exception {
        final OperationActivity admin = Session.open(screens.home.get(), R.id.layout_Lock_BleLock_Operation, OperationActivity.class);
        // Both a missing mac after the dash and a missing dash must be refused with the same
        // format toast.
        for (String wrong : new String[]{"dodo-", "dodo"}) {
            ((TextView) admin.findViewById(R.id.editpassword)).setText(wrong);
            admin.findViewById(R.id.btnadd).performClick();
            settle();
            assertEquals("格式不对", ShadowToast.getTextOfLatestToast());
        }
        ((TextView) admin.findViewById(R.id.editpassword)).setText("dodo-A1B2C3");
        admin.findViewById(R.id.btnadd).performClick();
        // dodo-A1B2C3 becomes the factory key A1:B2:C3, with a colon after each pair of
        // characters; the size check after it proves there was exactly one registration.
        waitUntil(() -> screens.server.factory.containsKey("A1:B2:C3"));
        settle();
        assertEquals(1, screens.server.factory.size());
        admin.findViewById(R.id.btnget).performClick();
        final SwipeMenuListView users = admin.findViewById(R.id.locklistview);
        waitUntil(() -> users.getAdapter().getCount() == 1);

        users.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        // A wrong password gives the mismatch toast and leaves the row, so the menu is opened
        // again for a second attempt.
        answer("wrong99");
        settle();
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        users.openMenu(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        answer("secret1");
        // With the accepted password the row goes, and the first group of the account has no locks
        // left.
        waitUntil(() -> users.getAdapter().getCount() == 0);
        assertTrue(((java.util.List<?>) screens.server.accounts.get("13800000011").groups.get(0).get("locks")).isEmpty());
    }
}
