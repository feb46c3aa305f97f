/*
 * Checks that showConfirmDialog calls back once per dialog: with "sure" when the positive button
 * is pressed, and with some other value when the negative button is pressed.
 */
package com.ixtavia.lockapp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void confirmAnswersSureOnlyForOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        DialogHelper.TextCallback callback = new DialogHelper.TextCallback() {
            public void onText(String text) { answers.add(text); }
        };
        DialogHelper.showConfirmDialog(activity, com.ixtavia.lockapp.R.string.sure, callback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DialogHelper.showConfirmDialog(activity, com.ixtavia.lockapp.R.string.sure, callback);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the callbacks posted by the button clicks before the answers are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sure", answers.get(0));
        // Two answers show that the negative button also calls back; the next check only requires
        // that its text is not sure.
        assertEquals(2, answers.size());
        assertEquals(false, "sure".equals(answers.get(1)));
    }
}
