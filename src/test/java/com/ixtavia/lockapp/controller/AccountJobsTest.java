/*
 * Drives the account screens end to end against StandInServer, whose accounts map and lastSmsCode
 * the tests read back. Every test begins at the manifest's launcher, cast to LoginActivity, and
 * most register a phone through RegisterActivity first. Results from child screens are handed back
 * with receiveResult, since Robolectric records a started activity without running it. The login
 * helper waits for the screen to finish or toast, and tearDown runs the looper so work queued by
 * one test does not spill into the next.
 */
package com.ixtavia.lockapp.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.ForgetPwdActivity;
import com.ixtavia.lockapp.controller.activity.LoginActivity;
import com.ixtavia.lockapp.controller.activity.MainActivity;
import com.ixtavia.lockapp.controller.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import serverstub.StandInServer;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, register, log in, reset the password, log out: through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static final String PHONE = "13800000001";
    /**
     * The server from startOnce; its accounts map shows what the screens sent.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startOnce();
    }

    @After
    public void tearDown() throws Exception {
        // Lets queued main-looper work finish before the next test starts.
        settle();
    }

    /**
     * The cast fails if the launcher is not LoginActivity, which is how startShowsLogin also
     * checks the first screen.
     */
    private LoginActivity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (LoginActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    private void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Registers through the register screen and hands its result back to the login screen. */
    private void register(LoginActivity login, String phone, String pwd) throws Exception {
        login.findViewById(R.id.tvregister).performClick();
        // The register screen is started for a result, so its intent comes from that queue.
        // Clearing afterwards keeps a later getNextStartedActivity from seeing it.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).clearNextStartedActivities();
        final RegisterActivity register = (RegisterActivity) Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        type(register, R.id.editaccount, phone);
        type(register, R.id.editpassword, pwd);
        type(register, R.id.editpasswordagain, pwd);
        register.findViewById(R.id.btnregister).performClick();
        // Registration is done when the screen finishes. Its result code and intent go back to
        // login under the same started intent, so login's result handling can fill its form.
        waitUntil(() -> register.isFinishing());
        shadowOf(login).receiveResult(started, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
    }

    private Intent login(final LoginActivity login) throws Exception {
        // Returns null when login failed, since the screen then only toasts and starts nothing.
        ShadowToast.reset();
        login.findViewById(R.id.btnlogin).performClick();
        waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void startShowsLogin() throws Exception {
        LoginActivity login = start();
        assertTrue(login.findViewById(R.id.btnlogin).isShown());
    }

    @Test
    public void registerFillsLoginForm() throws Exception {
        LoginActivity login = start();
        register(login, PHONE, "secret1");
        // The register result carries phone and password back into the login form.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.editaccount)).getText().toString());
        assertEquals("secret1", ((TextView) login.findViewById(R.id.editpassword)).getText().toString());
        assertTrue(server.accounts.containsKey(PHONE));
    }

    @Test
    public void loginOpensMainWithGroupsAndSettings() throws Exception {
        LoginActivity login = start();
        register(login, PHONE, "secret1");
        // One lock in the account's first group, so the main screen's list must show exactly one
        // row after login.
        Map<String, Object> lock = new HashMap<>();
        lock.put("name", "Front door");
        lock.put("sn", "AA:BB:CC:DD:EE:01");
        ((java.util.List<Map<String, Object>>) server.accounts.get(PHONE).groups.get(0).get("locks")).add(lock);

        Intent next = login(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login must store a token and the password it was given.
        assertTrue(AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN) != null);
        assertEquals("secret1", AppConfig2.loginStore.getString(AppConfig.LOGIN_PASSWORD));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager adapter and the lock list appear only after the main screen's requests return,
        // so the test waits on both.
        waitUntil(() -> pager.getAdapter() != null && main.findViewById(R.id.locklistview) != null);
        assertEquals("Default group", pager.getAdapter().getPageTitle(0));
        ListView locks = main.findViewById(R.id.locklistview);
        assertEquals(1, locks.getAdapter().getCount());

        // RadioButton1 switches to the page with the exit row and the account's phone number.
        main.findViewById(R.id.RadioButton1).performClick();
        waitUntil(() -> main.findViewById(R.id.exitlayout).isShown());
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.tvphone)).getText().toString());
    }

    @Test
    public void wrongPasswordAndEmptyAccountAreRefused() throws Exception {
        LoginActivity login = start();
        register(login, PHONE, "secret1");
        // A wrong password is refused by the server with a "Login failed" toast. An empty account
        // is refused on the screen itself: the toast is read right after the click, with no wait.
        type(login, R.id.editpassword, "other12");
        assertNull(login(login));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed"));
        type(login, R.id.editaccount, "");
        login.findViewById(R.id.btnlogin).performClick();
        assertEquals("Enter the account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        LoginActivity login = start();
        register(login, PHONE, "secret1");
        login.findViewById(R.id.tvforget).performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).clearNextStartedActivities();
        final ForgetPwdActivity forget = (ForgetPwdActivity) Robolectric.buildActivity(ForgetPwdActivity.class, started).setup().get();
        type(forget, R.id.editaccount, PHONE);
        // Asking for a code makes the server record it for this phone; the wait needs both that
        // and the "Code sent" toast.
        forget.findViewById(R.id.btn_getcode).performClick();
        waitUntil(() -> server.lastSmsCode(PHONE) != null && "Code sent".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.editpassword, "newpass1");
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // else 000000, so this first reset must fail.
        type(forget, R.id.edit_code, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        forget.findViewById(R.id.btnregister).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Reset failed"));

        // With the code that was sent the reset succeeds, the screen finishes and its result goes
        // back to login, whose next login must reach MainActivity.
        type(forget, R.id.edit_code, server.lastSmsCode(PHONE));
        forget.findViewById(R.id.btnregister).performClick();
        waitUntil(() -> forget.isFinishing());
        shadowOf(login).receiveResult(started, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(MainActivity.class.getName(), login(login).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTokenAndReturnsToLogin() throws Exception {
        LoginActivity login = start();
        register(login, PHONE, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(login)).setup().get();
        main.findViewById(R.id.RadioButton1).performClick();
        // The exit row opens a confirm dialog, and its positive button logs out.
        main.findViewById(R.id.exitlayout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets logout finish: token cleared, LoginActivity started, main finishing.
        settle();
        assertNull(AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
