/*
 * Checks both form fields, sends the account with a hash of account plus password, and on a reply
 * with code 0 stores the token, the user object and the typed credentials before replacing itself
 * with MainActivity. login shows the loading dialog and starts the request; loginCallback closes
 * the dialog and handles the reply.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen, the app's first: posts the account and the hashed password, keeps the token, the
 * user and the credentials in the stores, then opens the main screen.
 */
public class LoginActivity extends BaseActivity {
    EditText editaccount;
    ImageView clear;
    EditText editpassword;
    ImageView showpass;
    TextView tvforget;
    Button btnlogin;
    TextView tvregister;
    LinearLayout layoutcontent;
    RelativeLayout activityLogin;
    ImageButton btnwx;
    TextView tvcontrol;

    /**
     * Starts false, so the password field begins masked; each showpass tap flips it.
     */
    boolean passwordVisible = false;

    HttpCallback loginCallback = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
            loadingDialog.dismiss();
            // An empty body ends without a toast; the dialog is already closed above.
            if (StringUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject reply = new JSONObject(result);
                // A reply with no code reads as -1, so it counts as a failure; the server's msg
                // follows an arrow in the toast.
                if (reply.optInt("code", -1) != 0) {
                    ToastUtil.show(LoginActivity.this, getString(R.string.tips_login_failed) + "-->" + reply.optString("msg"));
                    return;
                }
                // getString and getJSONObject throw on a missing token or user, which the catch
                // turns into the plain failure toast; whatever was stored before the throw stays
                // stored.
                AppConfig2.tokenStore.putString(AppConfig.KEY_TOKEN, reply.getString("token"));
                AppConfig2.userInfoStore.putString(AppConfig.KEY_USER_INFO, reply.getJSONObject("user").toString());
                // The account and password saved here are read from the fields again when the
                // reply arrives.
                AppConfig2.loginStore.putString(AppConfig.KEY_USER_KEY, StringUtils.getText(editaccount));
                AppConfig2.loginStore.putString(AppConfig.LOGIN_PASSWORD, StringUtils.getText(editpassword));
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish takes the login screen off the back stack, so Back from MainActivity does
                // not return here.
                finish();
            } catch (JSONException e) {
                ToastUtil.show(LoginActivity.this, R.string.tips_login_failed);
            }
        }

        @Override
        public void onJson(JSONObject json) {
        }

        @Override
        public void onStatus(int status) {
            if (status == 1) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(VolleyError error) {
            // Connection errors only show a toast; this method does not touch the loading dialog.
            ToastUtil.show(LoginActivity.this, R.string.connect_failed_tips);
        }
    };

    /**
     * Account is checked before password, and the first empty one stops with its own toast, so no
     * dialog or request starts for an incomplete form.
     */
    private void login() {
        String account = StringUtils.getText(editaccount);
        if (StringUtils.isEmpty(account)) {
            ToastUtil.show(this, R.string.tips_login_account_null);
            return;
        }
        if (StringUtils.isEmpty(StringUtils.getText(editpassword))) {
            ToastUtil.show(this, R.string.tips_login_password_null);
            return;
        }
        loadingDialog.setMessage(getString(R.string.tips_login_loading));
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        // the same hash of account and password as registration and reset send
        map.put("pwd", StringUtils.encrypt(account + StringUtils.getText(editpassword)));
        HttpRequest.send(this, ApiUrls.LOGIN, map, loginCallback, this, true);
    }

    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                editaccount.setText("");
                break;
            case R.id.showpass:
                passwordVisible = !passwordVisible;
                editpassword.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                showpass.setBackgroundResource(passwordVisible ? R.mipmap.feye : R.mipmap.fcloseeye);
                break;
            case R.id.tvregister:
                // Request codes 1 and 2 tell the two screens apart, but onActivityResult does not
                // check them, so a result from either fills the form the same way.
                startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                break;
            case R.id.tvforget:
                startActivityForResult(new Intent(this, ForgetPwdActivity.class), 2);
                break;
            case R.id.btnlogin:
                login();
                break;
        }
    }

    /** Register and reset hand the account and password back to fill the form. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data changes the fields; a cancelled screen leaves them as they
        // were, and a missing extra gives null, which setText shows as empty.
        if (resultCode == RESULT_OK && data != null) {
            editaccount.setText(data.getStringExtra("account"));
            editpassword.setText(data.getStringExtra("pwd"));
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_login;
    }

    @Override
    protected void initViews() {
    }
}
