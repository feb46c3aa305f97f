/*
 * Shows the stored user's phone and nickname at the top of the settings tab and sends each row tap
 * to its screen. showUser reads the user profile JSON from userInfoStore on first load and again
 * on every resume, so edits made on the profile screen show on return. Language is the only row
 * opened for a result, and a RESULT_OK reply recreates the host activity. Logging out clears the
 * stored token once the dialog calls back, then switches to the login screen.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.model.UserProfile;
import app.protocol.JsonUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.BaseFragment;
import com.ixtavia.lockapp.controller.activity.BranchActivity;
import com.ixtavia.lockapp.controller.activity.GateWayActivity;
import com.ixtavia.lockapp.controller.activity.MoveDeviceActivity;
import com.ixtavia.lockapp.controller.activity.OperationActivity;
import com.ixtavia.lockapp.controller.activity.LanguageActivity;
import com.ixtavia.lockapp.controller.activity.LoginActivity;
import com.ixtavia.lockapp.controller.activity.PersionActivity;
import com.ixtavia.lockapp.controller.activity.QuestionActivity;
import com.ixtavia.lockapp.view.CircleImageView;
import com.ixtavia.lockapp.view.DialogHelper;

/**
 * The settings tab: the logged-in user on top, then one row per settings screen, and log out.
 */
public class SetFragment extends BaseFragment {
    /**
     * Request code for the language screen, checked in onActivityResult.
     */
    static final int REQUEST_LANGUAGE = 1;
    CircleImageView headimage;
    TextView tvphone;
    TextView tvaccount;
    TextView tips;
    RelativeLayout personlayout;
    RelativeLayout fendianlayout;
    RelativeLayout gatewaylayout;
    RelativeLayout exitlayout;
    Button btnleft;
    Button btnopertaion;
    LinearLayout leftlayout;
    Button btnright;
    TextView btnRight;
    LinearLayout rightlayout;
    TextView tvtitle;
    RelativeLayout titlelayout;
    RelativeLayout languagelayout;
    RelativeLayout operationlayout;
    RelativeLayout emeswitchlayout;
    ToggleButton tipsbutton;
    RelativeLayout questionlayout;
    RelativeLayout rl_transfer;

    /** Shows the stored user's phone and nickname. */
    public void showUser() {
        UserProfile user = JsonUtil.getInstance().fromJson(
                AppConfig2.userInfoStore.getString(AppConfig.KEY_USER_INFO), UserProfile.class);
        // When the stored profile yields no object, both fields keep what they showed before.
        if (user != null) {
            tvphone.setText(user.getMobile());
            tvaccount.setText(user.getNickname());
        }
    }

    private void logout() {
        DialogHelper.showExitDialog(getActivity(), R.string.tips_exit, new DialogHelper.TextCallback() {
            @Override
            public void onText(String text) {
                // The token is cleared only when the exit dialog calls back, so dismissing the
                // dialog leaves the session as it is.
                AppConfig2.tokenStore.putString(AppConfig.KEY_TOKEN, null);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // finish closes the host activity, so pressing back on the login screen does not
                // return to it.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LANGUAGE && resultCode == Activity.RESULT_OK) {
            // recreate rebuilds the activity and its fragments, so every screen reloads its
            // strings after the language screen reports success.
            getActivity().recreate();
        }
    }

    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fendianlayout:
                startActivity(new Intent(getActivity(), BranchActivity.class));
                break;
            case R.id.gatewaylayout:
                startActivity(new Intent(getActivity(), GateWayActivity.class));
                break;
            case R.id.layout_Lock_BleLock_Operation:
                startActivity(new Intent(getActivity(), OperationActivity.class));
                break;
            case R.id.rl_transfer:
                startActivity(new Intent(getActivity(), MoveDeviceActivity.class));
                break;
            case R.id.personlayout:
                startActivity(new Intent(getActivity(), PersionActivity.class));
                break;
            case R.id.languagelayout:
                // Only this screen is started for a result; the other rows return nothing that
                // this fragment handles.
                startActivityForResult(new Intent(getActivity(), LanguageActivity.class), REQUEST_LANGUAGE);
                break;
            case R.id.questionlayout:
                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
            case R.id.exitlayout:
                logout();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    protected void onPrepare() {
        layoutRes = R.layout.fragment_set;
    }

    @Override
    protected void onBindViews(View view) {
        // The shared title bar is reused: this tab sets its own title and hides the left button.
        tvtitle.setText(R.string.setting);
        btnleft.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadData() {
        showUser();
    }
}
