/*
 * Checks that LoadingDialog shows a message set after show(), and that showing it twice and
 * dismissing it once leaves no dialog on screen.
 */
package com.ixtavia.lockapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixtavia.lockapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void messageSetWhileShowingIsSeenAndAShowAgainLeavesOneDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        loading.setMessage("Connecting");
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.loading_text);
        assertEquals("Connecting", shown.getText().toString());

        loading.show();
        loading.dismiss();
        // Checks every dialog shown in the test, so a second dialog left open by the repeated
        // show() would fail here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
