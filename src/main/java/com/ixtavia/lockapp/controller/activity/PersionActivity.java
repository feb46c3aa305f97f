/*
 * Shows the signed-in user's mobile number and nickname, read from a profile JSON in local
 * storage, and lets the user change the nickname or open the password screen. Tapping the nickname
 * row opens an input dialog. The entered text is kept in newNick and posted with the stored token,
 * and the shared requestListener handles the reply. On success it updates the label and rewrites
 * the stored profile with the new nickname. The loading dialog built in initViews is shown before
 * each request and dismissed by the status-1, error and success callbacks.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.http.HttpCallback;
import app.http.HttpRequest;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;

import app.model.BaseResponse;
import app.model.UserProfile;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersionActivity extends BaseActivity {



    @BindView(R.id.btnleft)
    Button btnleft;
    @BindView(R.id.btnopertaion)
    Button btnopertaion;
    @BindView(R.id.leftlayout)
    LinearLayout leftlayout;
    @BindView(R.id.btnright)
    Button btnright;
    @BindView(R.id.btnRight)
    TextView btnRight;
    @BindView(R.id.rightlayout)
    LinearLayout rightlayout;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.tvaccount)
    TextView tvaccount;
    @BindView(R.id.next2)
    ImageView next2;
    @BindView(R.id.tvnick)
    TextView tvnick;
    @BindView(R.id.nicklayout)
    RelativeLayout nicklayout;
    @BindView(R.id.modifypwdlayout)
    RelativeLayout modifypwdlayout;


    /**
     * Starts as the shown label and is overwritten by each dialog entry; onSuccess reads it, so a
     * second entry made before the first reply arrives changes what that first reply writes.
     */
    String newNick;


    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_persion;
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);

        tvtitle.setText(R.string.persioninfo);

        String uinfo = AppConfig2.userInfoStore.getString(AppConfig.KEY_USER_INFO);
        UserProfile userProfile = JsonUtil.getInstance().fromJson(uinfo, UserProfile.class);
        tvaccount.setText(userProfile.getMobile());
        // A null or empty nickname falls back to the mobile number, so a profile without a
        // nickname shows the number in both rows.
        if (userProfile.getNickname() == null || "".equals(userProfile.getNickname())) {
            tvnick.setText(userProfile.getMobile());
        } else {
            tvnick.setText(userProfile.getNickname());
        }
        // Taken from the label, so it holds the mobile number when no nickname is set.
        newNick = tvnick.getText().toString().trim();
    }


    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void updateNickname(String nickname) {
        // Shown before sending so that the callbacks' hideLoading has an open dialog to dismiss.
        loadingDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("nickname", nickname);

        // The token is read from tokenStore, while the profile JSON lives in userInfoStore;
        // the two stores are not interchangeable.
        String token = AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN);
        map.put("token", token);

        // Replies arrive on requestListener, the listener shared by this screen.
        HttpRequest.send(this, ApiUrls.MODIFY_NICKNAME_URL, map, requestListener, this, true);
    }

    private void openModifyPwd() {
        Intent intent = new Intent(this, ModifyPWdActivity.class);
        startActivity(intent);
    }

    private void showNicknameDialog() {
        // Prefills the dialog with the current label, which is the mobile number when no nickname
        // was stored.
        final String oldNickname = tvnick.getText().toString().trim();
        DialogHelper.showInputDialogCancelOnly(this, R.string.tips_inputnickname, R.string.modifynick, oldNickname, false, new DialogHelper.TextCallback() {
            @Override
            public void onText(String str) {
                // Saved before the request because onSuccess has only the response body and takes
                // the new value from this field.
                newNick = str;
                updateNickname(str);
            }
        });
    }

    HttpCallback requestListener = new HttpCallback() {
        @Override
        public void onJson(JSONObject response) {
        }

        @Override
        public void onStatus(int status) {
            // Status 1 ends the loading state without a response body
            if (status == 1) {
                hideLoading();
            }
        }

        @Override
        public void onError(VolleyError e) {
            // A failed request leaves the label and the stored profile unchanged.
            hideLoading();
            ToastUtil.show(PersionActivity.this, PersionActivity.this.getResources().getString(R.string.connect_failed_tips));
        }

        @Override
        public void onSuccess(String response) {
            hideLoading();
            // A null or empty body only hides the loading dialog, with no toast and no change.
            if (response != null && !response.equals("")) {
                BaseResponse data = JsonUtil.getInstance().fromJson(response, BaseResponse.class);
                // Only code 0 applies the change; any other code shows the failure toast.
                if (data.getCode() == 0) {
                    ToastUtil.show(PersionActivity.this, PersionActivity.this.getResources().getString(R.string.tips_modifynick_success));

                    tvnick.setText(newNick);
                    // Re-reads the stored profile instead of reusing the one from initViews, so
                    // only the nickname is replaced and the other stored fields keep their latest
                    // values.
                    String uinfo = AppConfig2.userInfoStore.getString(AppConfig.KEY_USER_INFO);
                    UserProfile userProfile = JsonUtil.getInstance().fromJson(uinfo, UserProfile.class);
                    userProfile.setNickname(newNick);
                    String userInfoJson = JsonUtil.getInstance().toJson(userProfile);
                    AppConfig2.userInfoStore.putString(AppConfig.KEY_USER_INFO, userInfoJson);
                } else {
                    ToastUtil.show(PersionActivity.this, PersionActivity.this.getResources().getString(R.string.tips_modifynick_failed));
                }
            }
        }
    };

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.modifypwdlayout, R.id.nicklayout})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // The back button and its surrounding layout both close the screen.
            case R.id.leftlayout:
            case R.id.btnleft:
                finish();
                break;
            case R.id.nicklayout:
                showNicknameDialog();
                break;
            case R.id.modifypwdlayout:
                openModifyPwd();
                break;
            default:
                break;
        }
    }
}
