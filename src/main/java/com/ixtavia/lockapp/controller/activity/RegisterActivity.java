/*
 * Drives the sign-up screen: three text watchers track whether the account, password and repeated
 * password fields hold text, and restyle the register button to match. The register tap validates
 * the input, shows a loading dialog and sends the account with an encoded password through
 * HttpRequest. The shared requestCallback closes the dialog and acts on the server's response
 * code. A success hands the trimmed account and password back to the caller as the activity
 * result. registerDialog is created at the end of initViews, so the request methods rely on that
 * step having run.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.leftlayout)
    LinearLayout leftlayout;
    @BindView(R.id.btnleft)
    Button btnleft;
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

    @BindView(R.id.editpasswordagain)
    EditText editpasswordagain;
    @BindView(R.id.showpass1)
    ImageView showpass1;
    @BindView(R.id.btnregister)
    Button btnregister;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Created once in initViews and reused for both requests; only its message changes between
     * them.
     */
    LoadingDialog registerDialog;

    /**
     * These three flags mirror whether each field is non-empty, and only updateRegisterButton
     * reads them.
     */
    boolean hasAccount;
    boolean hasPassword;
    boolean hasPasswordAgain;


    /***
     * 注册及账号检查请求的结果回调
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int status) {
            // Status 1: the request ended without a usable body.
            if (status == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError e) {
            dismissLoading();
            ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.connect_failed_tips));
        }

        // The same callback serves both the account check and the registration request, so the
        // branch taken depends only on the response code.
        @Override
        public void onSuccess(String result) {
            dismissLoading();
            // A null or empty body only closes the dialog; no toast is shown.
            if (result != null && !result.equals("")) {
                BaseResponse response = JsonUtil.getInstance().fromJson(result,
                        BaseResponse.class);
                // Code 0 returns the trimmed account and password under "account" and "pwd" with
                // RESULT_OK, then closes this screen.
                if (response.getCode() == 0) {
                    ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.tips_register_success_to_login));
                    Intent data = new Intent();
                    data.putExtra("account", editaccount.getText().toString().trim());
                    data.putExtra("pwd", editpassword.getText().toString().trim());
                    setResult(RESULT_OK, data);
                    finish();


                } else if (response.getCode() == 101) {
                    ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.tips_account_exits));

                } else {
                    ToastUtil.show(RegisterActivity.this, getResources().getString(R.string.tips_register_failed_to_login));

                }
            }
        }

        @Override
        public void onJson(JSONObject t) {

        }
    };

    /**
     * A null check guards the dismissal, since registerDialog is only created at the end of
     * initViews().
     */
    private void dismissLoading() {
        if (registerDialog != null)
            registerDialog.dismiss();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast is shown.
     * For example, a password of "abc" typed twice with an account present passes the match check
     * and fails the length check.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(editaccount.getText().toString().trim())) {
            ToastUtil.show(this, getString(R.string.tips_login_account_null));
            return false;
        }
        if (StringUtils.isEmpty(editpassword.getText().toString().trim())) {
            ToastUtil.show(this, getString(R.string.tips_login_password_null));
            return false;
        }
        // The mismatch check comes before the length check, so two different short passwords get
        // the mismatch message, not the format message.
        if (!editpasswordagain.getText().toString().trim().equals(editpassword.getText().toString().trim())) {
            ToastUtil.show(this, getString(R.string.tips_password_noequre));
            return false;
        }
        // The trimmed length must be from 6 through 20: "abc12" (5) is rejected, and a
        // 20-character password is accepted.
        if(editpassword.getText().toString().trim().length()<6||editpassword.getText().toString().trim().length()>20){
            ToastUtil.show(this, getString(R.string.tips_password_format));
            return false;
        }
        return true;
    }

    /**
     * Starts false, so the first tap on showpass reveals the password text.
     */
    boolean passwordVisible=false;
    /**
     * Each call flips the flag, switches between masked and plain display, and swaps the eye icon
     * to match the new state.
     */
    private void togglePasswordVisible(){
        if(passwordVisible){//隐藏
            passwordVisible=false;
            editpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showpass.setBackgroundResource(R.mipmap.fcloseeye);
        }else{//显示
            passwordVisible=true;
            editpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showpass.setBackgroundResource(R.mipmap.feye);
        }
    }

    /**
     * Only the background changes; the button still receives clicks, and validateInput decides
     * whether a request is sent.
     */
    private void updateRegisterButton(){
        if(hasAccount && hasPasswordAgain && hasPassword){
            btnregister.setBackgroundResource(R.drawable.btnback_selector);
        }else{
            btnregister.setBackgroundResource(R.drawable.btn_register_background1);
        }
    }

    /**
     * Separate from passwordVisible, so each field's visibility toggles on its own.
     */
    boolean passwordAgainVisible=false;
    private void togglePasswordAgainVisible(){
        if(passwordAgainVisible){//隐藏
            passwordAgainVisible=false;
            editpasswordagain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showpass1.setBackgroundResource(R.mipmap.fcloseeye);

        }else{//显示
            passwordAgainVisible=true;
            editpasswordagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showpass1.setBackgroundResource(R.mipmap.feye);
        }
    }

    int attempts = 0;

    private void checkAccountExists() {
        if (StringUtils.isEmpty(editaccount.getText().toString().trim())) {
            ToastUtil.show(RegisterActivity.this, R.string.tips_login_account_null);
            return;
        }
        // attempts is reset to zero before every check request.
        attempts = 0;
        // registerDialog must already exist, so this may only run after initViews().
        registerDialog.setMessage(getResources().getString(R.string.tips_load_message));
        registerDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("account", editaccount.getText().toString().trim());
        HttpRequest.send(RegisterActivity.this, ApiUrls.CHECK_ACCOUNT, map, requestCallback,
                RegisterActivity.this, true);
    }

    /**
     * Does nothing more than show toasts when validation fails; the dialog is shown only once
     * input has passed.
     */
    private void submitRegistration() {
        if (!validateInput()) {
            return;
        }

        registerDialog.setMessage(getResources().getString(R.string.tips_register_loading));
        registerDialog.show();
        String account = editaccount.getText().toString().trim();
        // The value sent as "pwd" is StringUtils.encrypt applied to the account text followed by
        // the password text, so the same password gives different values for different accounts.
        String password =StringUtils.encrypt(StringUtils.getText(editaccount) + StringUtils.getText(editpassword));
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("pwd", password);
        // A fixed sms code value is sent with every registration.
        map.put("smscode", "111111");
        HttpRequest.send(RegisterActivity.this, ApiUrls.REGISTER, map, requestCallback,
                RegisterActivity.this, true);

    }


    @OnClick({
            R.id.btnleft,
            R.id.leftlayout,
            R.id.clear,
            R.id.showpass,
            R.id.showpass1,
            R.id.btnregister,
            R.id.iv_back
    })
    protected void onViewClick(View v) {
        // The three back controls share one branch and all finish the activity without setting a
        // result.
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear:
                // Clearing the text fires the account watcher, which hides the clear icon and
                // restyles the register button.
                editaccount.setText("");
                break;
            case R.id.showpass:
                togglePasswordVisible();
                break;
            case R.id.showpass1:
                togglePasswordAgainVisible();
                break;
            case R.id.btnregister:
                submitRegistration();
                break;
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.register);
        editaccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The length here is of the untrimmed text, so spaces alone count as input for the
                // button style, while validateInput trims before checking.
                if (s.toString().length() > 0) {
                    hasAccount = true;
                    clear.setVisibility(View.VISIBLE);
                } else {
                    hasAccount = false;
                    clear.setVisibility(View.GONE);
                }
                updateRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Each of the three watchers sets its own flag and shows or hides its own icon, then
        // recomputes the button style from all three flags.
        editpasswordagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    hasPasswordAgain = true;
                    showpass1.setVisibility(View.VISIBLE);
                } else {
                    hasPasswordAgain = false;
                    showpass1.setVisibility(View.GONE);
                }
                updateRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        editpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    hasPassword = true;
                    showpass.setVisibility(View.VISIBLE);
                } else {
                    hasPassword = false;
                    showpass.setVisibility(View.GONE);
                }
                updateRegisterButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });


        // Created last, after the listeners; dismissLoading checks it for null, while
        // checkAccountExists and submitRegistration use it directly.
        registerDialog = new LoadingDialog(this, getResources().getString(R.string.tips_register_loading));
        registerDialog.setCancelable2(false);
    }
}
