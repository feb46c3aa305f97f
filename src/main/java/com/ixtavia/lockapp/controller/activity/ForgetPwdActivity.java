/*
 * Resets an account's password using an SMS code. The get-code button sends the typed account to
 * the code endpoint and, on success, starts a shared SmsCountdown on that button. The submit
 * button validates the three inputs and sends the account, an encrypted account-plus-password
 * string and the code; on success it hands the typed account and password back to the caller and
 * closes. One callback serves both requests and uses requestType to tell them apart, while text
 * watchers track which inputs are non-empty and recolour the submit button.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.SmsCountdown;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.editaccount)
    EditText editaccount;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.editpassword)
    EditText editpassword;
    @BindView(R.id.showpass)
    ImageView showpass;
    @BindView(R.id.edit_code)
    EditText edit_smscode;
    @BindView(R.id.btn_getcode)
    Button btngetcode;
    @BindView(R.id.btnregister)
    Button btnregister;


    LoadingDialog progressDialog;
    /**
     * Each flag is true while its field holds at least one character. The flags only change the
     * submit button's background and are not checked before sending.
     */
    boolean accountFilled;
    boolean smsFilled;
    boolean passwordFilled;
    /**
     * 0 means the SMS code request and 1 means the reset; it is set before each send and read by
     * onSuccess.
     */
    int requestType = 0;

    /**
     * False until the eye icon is first tapped; each tap flips it together with the field's
     * transformation.
     */
    boolean passwordVisible = false;
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onJson(JSONObject json) {

        }

        @Override
        public void onStatus(int status) {
            if (status == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError error) {
            dismissLoading();
            ToastUtil.show(ForgetPwdActivity.this, ForgetPwdActivity.this.getResources().getString(R.string.connect_failed_tips));

        }

        @Override
        public void onSuccess(String string) {
            dismissLoading();
            Log.e("dfc", "<string------------>" + string);
            // An empty reply ends here after the dialog closes, with no message.
            if (StringUtils.isEmpty(string)) {
                return;
            }
            BaseResponse baseData = JsonUtil.getInstance().fromJson(string, BaseResponse.class);
            if (requestType == 0) {
                // Only codes 0 and 1 are handled for the code request; any other code closes the
                // dialog and shows nothing.
                if (baseData.getCode() == 0) {//获取验证码成功
                    //本地倒计时
                    ToastUtil.show(ForgetPwdActivity.this, ForgetPwdActivity.this.getResources().getString(R.string.tips_getcode_success));
                    // Called with false and its result dropped, right before the countdown starts;
                    // onCreate calls it with true and acts on the result.
                    SmsCountdown.isCountingDown(SmsCountdown.TASK_TYPE_FIRST, false);
                    SmsCountdown.startCountdown(btngetcode);
                } else if (baseData.getCode() == 1) {//获取验证码失败
                    //提示
                    ToastUtil.show(ForgetPwdActivity.this, ForgetPwdActivity.this.getResources().getString(R.string.tips_getcode_failed) + "-->" + baseData.getMsg());
                }
            } else {
                if (baseData.getCode() == 0) {
                    //修改密码成功，返回
                    ToastUtil.show(ForgetPwdActivity.this, R.string.tips_modifypwd_sucess);
                    Intent intent = new Intent();
                    // The caller receives the password as typed and trimmed, not the encrypted
                    // value that was sent.
                    intent.putExtra("account", editaccount.getText().toString().trim());
                    intent.putExtra("pwd", editpassword.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //修改密码失败，提示
                    ToastUtil.show(ForgetPwdActivity.this, ForgetPwdActivity.this.getResources().getString(R.string.tips_forgetpwd_failed) + "-->" + baseData.getMsg());
                }
            }

        }
    };

    /**
     * Checks run in order (account, password present, password length, SMS code) and stop at the
     * first failure with one toast. Example: a trimmed password "abc12" has length 5 and fails the
     * length rule, while "abc123" passes.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(editaccount.getText().toString().trim())) {
            ToastUtil.show(ForgetPwdActivity.this,getString(R.string.tips_login_account_null));
            return false;
        }
        if (StringUtils.isEmpty(editpassword.getText().toString().trim())) {
            ToastUtil.show(ForgetPwdActivity.this,getString( R.string.tips_login_password_null));
            return false;
        }
        // Both bounds are inclusive, so lengths 6 through 20 pass.
        if (editpassword.getText().toString().trim().length() < 6 || editpassword.getText().toString().trim().length() > 20) {
            ToastUtil.show(ForgetPwdActivity.this, getString(R.string.tips_password_format));
            return false;
        }
        if (StringUtils.isEmpty(edit_smscode.getText().toString().trim())) {
            ToastUtil.show(ForgetPwdActivity.this, getString( R.string.tips_yan_null));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; if isCountingDown reports true, startCountdown is pointed at
        // this screen's get-code button.
        if (SmsCountdown.isCountingDown(SmsCountdown.TASK_TYPE_FIRST, true)) {
            SmsCountdown.startCountdown(btngetcode);
        }
    }

    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Flips smsFilled without calling updateRegisterButton, so the background is not refreshed.
     */
    private void toggleSmsFilled() {
        if (smsFilled) {
            smsFilled = false;
        } else {
            smsFilled = true;
        }
    }

    @OnClick({R.id.btn_getcode, R.id.btnregister, R.id.clear, R.id.iv_back, R.id.showpass})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.showpass: {
                if (passwordVisible) {// 隐藏密码
                    passwordVisible = false;
                    editpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showpass.setBackgroundResource(R.mipmap.fcloseeye);
                } else {//显示密码
                    passwordVisible = true;
                    // HideReturnsTransformationMethod shows the characters plainly, while
                    // PasswordTransformationMethod masks them.
                    editpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showpass.setBackgroundResource(R.mipmap.feye);
                }
                break;
            }
            case R.id.clear: {
                // Clearing fires the account watcher, which resets accountFilled and hides this
                // clear icon.
                editaccount.setText("");
                break;
            }
            case R.id.btn_getcode: {
                // Only the account is checked before sending; its trimmed text goes out as the
                // mobile parameter.
                if (StringUtils.isEmpty(editaccount.getText().toString().trim())) {
                    ToastUtil.show(this, R.string.tips_login_account_null);
                    break;
                } else {
                    //获取验证码
                    requestType = 0;
                    progressDialog.setMessage(getResources().getString(R.string.tips_load_message));
                    progressDialog.show();
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", editaccount.getText().toString().trim());
                    HttpRequest.send(this, ApiUrls.GET_SMS_CODE, params, callback, this, true);
                }
                break;
            }
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.btnregister: {
                // Called regardless of the filled flags; validateInput is the only gate.
                resetPassword();
                break;
            }
        }
    }

    private void resetPassword() {
        if (!validateInput()) {
            return;
        }
        // Set before the dialog opens so the reply is handled as a reset result.
        requestType = 1;
        progressDialog.show();
        String strUsername = StringUtils.getText(editaccount);
        String strPassword = StringUtils.getText(editpassword);
        // The password is encrypted together with the username: account "alice" and password
        // "secret1" are joined as "alicesecret1" before StringUtils.encrypt.
        String targetPassword = StringUtils.encrypt(strUsername + strPassword);
        String strCode = StringUtils.getText(edit_smscode);

        Map<String, String> params = new HashMap<>();
        params.put("username", strUsername);
        params.put("pwd", targetPassword);
        params.put("smscode", strCode);

        HttpRequest.send(ForgetPwdActivity.this, ApiUrls.RESET_PASSWORD, params, callback, ForgetPwdActivity.this, true);
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_forget_pwd;
    }

    private void updateRegisterButton() {
        // Requires all three flags; only the background changes, and the button stays clickable.
        if (accountFilled && smsFilled && passwordFilled) {
            btnregister.setBackgroundResource(R.drawable.btnback_selector);
        } else {
            btnregister.setBackgroundResource(R.drawable.btn_register_background1);
        }
    }

    @Override
    protected void initViews() {


        tvtitle.setText(R.string.forgetpwd);

        editaccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Besides setting the flag, this shows the clear icon only while there is text to
                // clear.
                if (s.toString().length() > 0) {
                    accountFilled = true;
                    clear.setVisibility(View.VISIBLE);
                } else {
                    accountFilled = false;
                    clear.setVisibility(View.GONE);
                }
                updateRegisterButton();
            }
        });

        edit_smscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    smsFilled = true;

                } else {
                    smsFilled = false;
                }
                updateRegisterButton();
            }
        });

        editpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon is visible only while the password field has text.
                if (s.toString().length() > 0) {
                    passwordFilled = true;
                    showpass.setVisibility(View.VISIBLE);
                } else {
                    passwordFilled = false;
                    showpass.setVisibility(View.GONE);
                }
                updateRegisterButton();
            }
        });
        // Built here, after the watchers, and reused by both requests.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable2(false);
    }
}
