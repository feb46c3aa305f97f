/*
 * Checks the settings screens for one account. Each test signs in through Session.mainScreen,
 * opens a screen by its row on the main page, acts on its widgets and reads the toast or text that
 * results. The nickname, password and language tests then rebuild activities or sign in again,
 * which proves the change was kept in the user info store, in the login store, or in what a new
 * activity shows.
 */
package com.ixtavia.lockapp.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.Session;
import com.ixtavia.lockapp.controller.activity.LanguageActivity;
import com.ixtavia.lockapp.controller.activity.LoginActivity;
import com.ixtavia.lockapp.controller.activity.MainActivity;
import com.ixtavia.lockapp.controller.activity.ModifyPWdActivity;
import com.ixtavia.lockapp.controller.activity.PersionActivity;
import com.ixtavia.lockapp.controller.activity.QuestionActivity;
import com.ixtavia.lockapp.controller.activity.QuestionDetailActiviity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.UserProfile;
import app.protocol.JsonUtil;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;

import static com.ixtavia.lockapp.Ui.settle;
import static com.ixtavia.lockapp.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings rows: profile and nickname, change password, language, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Every test signs in with this phone; the password test changes its password from secret1 to
     * newpass1.
     */
    static final String PHONE = "13800000002";

    @After
    public void tearDown() throws Exception {
        settle();
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void waitForToast(final String text) throws Exception {
        // Compares by prefix, so a toast with more text after the expected words still matches;
        // the null check covers the time before any toast has been shown.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    @Test
    public void nicknameChangeShowsAndIsKept() throws Exception {
        MainActivity main = Session.mainScreen(PHONE, "secret1").get();
        PersionActivity profile = Session.open(main, R.id.personlayout, PersionActivity.class);
        // The profile shows the phone as the account name.
        assertEquals(PHONE, text(profile, R.id.tvaccount));
        profile.findViewById(R.id.nicklayout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Anna");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Nickname changed");
        assertEquals("Anna", text(profile, R.id.tvnick));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The stored user info is JSON parsed into UserProfile, and its nickname must already be
        // Anna.
        assertEquals("Anna", JsonUtil.getInstance().fromJson(
                AppConfig2.userInfoStore.getString(AppConfig.KEY_USER_INFO), UserProfile.class).getNickname());
        // After signing in again, a new main screen must show the nickname, not the phone, in
        // tvaccount.
        Session.login(PHONE, "secret1");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Anna", text(again, R.id.tvaccount));
    }

    @Test
    public void passwordChangeChecksOldPassword() throws Exception {
        MainActivity main = Session.mainScreen(PHONE, "secret1").get();
        PersionActivity profile = Session.open(main, R.id.personlayout, PersionActivity.class);
        final ModifyPWdActivity modify = Session.open(profile, R.id.modifypwdlayout, ModifyPWdActivity.class);

        ((TextView) modify.findViewById(R.id.editoldpwd)).setText("wrong12");
        ((TextView) modify.findViewById(R.id.editnewpwd)).setText("abc");
        modify.findViewById(R.id.btnsure).performClick();
        // abc has 3 characters, fewer than the 6 allowed, and the toast is checked without
        // waiting; the old password has not been judged yet.
        assertEquals("The password must have 6 to 20 characters", ShadowToast.getTextOfLatestToast());
        settle();

        ((TextView) modify.findViewById(R.id.editnewpwd)).setText("newpass1");
        modify.findViewById(R.id.btnsure).performClick();
        // newpass1 passes the length check, so this refusal comes from the wrong old password.
        waitForToast("Could not change the password");

        ((TextView) modify.findViewById(R.id.editoldpwd)).setText("secret1");
        settle();
        modify.findViewById(R.id.btnsure).performClick();
        // With the right old password the screen finishes; the login store then holds the new
        // password, and only the new one signs in.
        waitUntil(() -> modify.isFinishing());
        assertEquals("newpass1", AppConfig2.loginStore.getString(AppConfig.LOGIN_PASSWORD));
        assertNull(Session.login(PHONE, "secret1"));
        assertNotNull(Session.login(PHONE, "newpass1"));
    }

    @Test
    public void languageChoiceShowsAndSurvivesRestart() throws Exception {
        MainActivity main = Session.mainScreen(PHONE, "secret1").get();
        main.findViewById(R.id.RadioButton1).performClick();
        main.findViewById(R.id.languagelayout).performClick();
        // The language screen is started for a result; its intent is used both to build the screen
        // and to hand its result back to main.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, started).setup().get();
        language.findViewById(R.id.cnLayout).performClick();
        // The title changes as soon as Chinese is chosen, before the screen is left.
        assertEquals("语言选择", text(language, R.id.tvtitle));
        settle();
        language.findViewById(R.id.leftlayout).performClick();
        // Robolectric does not pass results between activities built separately, so the result is
        // delivered to main by hand.
        shadowOf(main).receiveResult(started, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        settle();

        // Activities built after the choice must show their Chinese texts, which proves the choice
        // outlives these activities.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("设置", ((TextView) restarted.findViewById(R.id.RadioButton1)).getText().toString());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.btnlogin)).getText().toString());
    }

    @Test
    public void faqOpensAnAnswer() throws Exception {
        MainActivity main = Session.mainScreen(PHONE, "secret1").get();
        QuestionActivity faq = Session.open(main, R.id.questionlayout, QuestionActivity.class);
        ExpandableListView list = faq.findViewById(R.id.expandablelist);
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);
        list.expandGroup(0);
        settle();
        // Flat position 1 is the first child of group 0, because once group 0 is expanded its
        // header takes position 0.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(faq).getNextStartedActivity();
        QuestionDetailActiviity answer = Robolectric.buildActivity(QuestionDetailActiviity.class, detail).setup().get();
        assertTrue(text(answer, R.id.txt_content).length() > 0);
        // The detail screen must show the title passed in the title extra of its intent.
        assertEquals(detail.getStringExtra("title"), text(answer, R.id.txt_title));
    }
}
