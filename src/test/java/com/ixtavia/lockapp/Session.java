/*
 * Builds logged-in sessions against StandInServer for the screen tests. register posts the sign-up
 * form straight to the server. login then drives the real login screen and returns the intent it
 * started, and mainScreen chains the two to hand back a resumed main screen built from that
 * intent. open is the general click-then-build step from one screen to the next.
 */
package com.ixtavia.lockapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.controller.activity.LoginActivity;
import com.ixtavia.lockapp.controller.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.protocol.StringUtils;
import serverstub.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** An account on the stand-in server, logged in through the login screen. */
public class Session {

    /**
     * The form is sent as the request body; reading the input stream completes the request, and an
     * HTTP error status makes getInputStream throw, so a refused post fails the test.
     */
    public static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    public static void register(String phone, String pwd) throws Exception {
        post(ApiUrls.REGISTER, "username=" + phone + "&pwd=" + StringUtils.encrypt(phone + pwd) + "&smscode=111111");
    }

    /** Logs in on the login screen; the started screen's intent, or null when login failed. */
    public static Intent login(String phone, String pwd) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.editaccount)).setText(phone);
        ((TextView) login.findViewById(R.id.editpassword)).setText(pwd);
        // Earlier toasts are cleared so the wait below sees only one raised by this click.
        ShadowToast.reset();
        login.findViewById(R.id.btnlogin).performClick();
        // Login ends either by finishing the screen or by a toast. After a failed login nothing
        // was started, so getNextStartedActivity returns null.
        Ui.waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** A new account, logged in, on the main screen. */
    public static ActivityController<MainActivity> mainScreen(String phone, String pwd) throws Exception {
        StandInServer.startOnce();
        register(phone, pwd);
        // setup takes MainActivity through create, start and resume with the intent login started,
        // so its extras arrive as on a device.
        return Robolectric.buildActivity(MainActivity.class, login(phone, pwd)).setup();
    }

    /** Clicks a view of from and builds the screen it started. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        // Any further intents the click started are dropped, so a later call on from sees only
        // what comes after.
        shadowOf(from).clearNextStartedActivities();
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
