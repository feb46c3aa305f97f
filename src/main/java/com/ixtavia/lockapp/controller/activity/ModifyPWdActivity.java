/*
 * Lets the user change their account password. The screen holds an old-password field, a
 * new-password field and a confirm button. Two text watchers keep a filled flag for each field,
 * and updateSureButton uses those flags to switch only the button's background. Confirming runs
 * checkInput, then builds a request with both passwords transformed together with the stored user
 * key, adds the token, and sends it with a loading dialog shown. The shared requestCallback hides
 * the dialog on every outcome. On code 0 it saves the new password to loginStore and closes the
 * screen.
 */
package com.ixtavia.lockapp.controller.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.model.LockInfo;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPWdActivity extends BaseActivity {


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
    @BindView(R.id.editoldpwd)
    EditText editoldpwd;
    @BindView(R.id.editnewpwd)
    EditText editnewpwd;
    @BindView(R.id.btnsure)
    Button btnsure;
    LockInfo  bean;
    /**
     * Each flag is true while its field holds at least one character. They change only the look of
     * the confirm button; clicks are still checked by checkInput.
     */
    boolean newPwdFilled=false;
    boolean oldPwdFilled=false;


    /**
     * btnsure starts the submit and iv_back closes the screen. Any other id is ignored.
     */
    @OnClick({R.id.btnsure, R.id.iv_back})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnsure:
                submitPwdChange();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_modify_pwd;
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.modifypwd);
        bean=(LockInfo) getIntent().getSerializableExtra("bean");
        loadingDialog = new LoadingDialog(ModifyPWdActivity.this,getResources().getString(R.string.tips_submit_data));
        loadingDialog.setCancelable2(false);
        editnewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is tested without trimming. A field containing only "   " therefore
                // counts as filled and lights up the button, but checkInput trims it and rejects
                // it as empty.
                if(s.toString().length()>0){
                    newPwdFilled=true;
                }else{
                    newPwdFilled=false;
                }
                updateSureButton();
            }
        });
        editoldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().length()>0){
                    oldPwdFilled=true;
                }else{
                    oldPwdFilled=false;
                }
                updateSureButton();
            }
        });
    }
    /**
     * Checks run in order and stop at the first failure, each with its own toast. The old password
     * only has to be non-blank. The trimmed new password must be 6 to 20 characters inclusive, so
     * "abc12" (5) is rejected and a 20-character value passes.
     */
    private boolean checkInput(){
        if(StringUtils.isEmpty(editoldpwd.getText().toString().trim())){//旧密码不能为空
            ToastUtil.show(ModifyPWdActivity.this, getResources().getString(R.string.tips_oldpwd_noempty));
            return false;
        }
        if(StringUtils.isEmpty(editnewpwd.getText().toString().trim())){//新密码不能为空
            ToastUtil.show(ModifyPWdActivity.this, getResources().getString(R.string.tips_newpwd_noempty));
            return false;
        }
        if(editnewpwd.getText().toString().trim().length()<6||editnewpwd.getText().toString().trim().length()>20){
            ToastUtil.show(ModifyPWdActivity.this, getResources().getString(R.string.tips_password_format));
            return false;
        }
        return true;
    }
    /**
     * 提交修改密码
     */
    private void submitPwdChange() {
        if(!checkInput())return;
        // requestType is set before sending so that onSuccess reads the reply as a password-change
        // result.
        requestType = 0;
        loadingDialog.show();
        String userkey=AppConfig2.loginStore.getString(AppConfig.KEY_USER_KEY);
        // Neither password is sent as typed. The user key from loginStore is prefixed to each one,
        // and the result goes through StringUtils.encrypt.
        String oldpwd= StringUtils.encrypt(userkey+StringUtils.getText(editoldpwd));
        String newpwd= StringUtils.encrypt(userkey+StringUtils.getText(editnewpwd));
        Map<String, String> map = new HashMap<String, String>();
        map.put("oldpwd", oldpwd);
        map.put("newpwd", newpwd);
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        HttpRequest.send(ModifyPWdActivity.this, ApiUrls.MODIFY_PWD, map, requestCallback, this, true);
    }

    /**
     * Chooses how onSuccess reads a reply. 0 is the only value set or handled.
     */
    int requestType = 0;
    HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJson(JSONObject json) {

        }

        // A failed request hides the dialog and shows a connection-failure toast, leaving the
        // fields as they are so the user can retry.
        @Override
        public void onError(VolleyError e) {
            dismissLoading();
            ToastUtil.show(ModifyPWdActivity.this, getResources().getString(R.string.connect_failed_tips));
        }

        @Override
        public void onSuccess(String json) {
            dismissLoading();
            // The dialog is already hidden at this point, so a null or empty body simply ends the
            // call with no message.
            if (json == null || json.equals("")) return;
            if (requestType == 0) {
                BaseResponse bean = JsonUtil.getInstance().fromJson(json,BaseResponse.class);
                // Code 0 stores the trimmed new password under LOGIN_PASSWORD and closes the
                // screen. Any other code shows a failure toast and keeps the screen open.
                if (bean.getCode() == 0) {// 请求已成功处理成功
                    ToastUtil.show(ModifyPWdActivity.this, getResources().getString(R.string.tips_modifypwd_sucess));
                    AppConfig2.loginStore.putString(AppConfig.LOGIN_PASSWORD,editnewpwd.getText().toString().trim());
                    finish();
                } else {
                    ToastUtil.show(ModifyPWdActivity.this, getResources().getString(R.string.tips_modifypwd_failed));
                }
            }
        }

        @Override
        public void onStatus(int status) {
            // Status 1 also hides the dialog. All other statuses are ignored.
            if (status == 1) {
                dismissLoading();
            }
        }
    };
    /**
     * The null guard lets callbacks call this even if no dialog was created.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Only the background changes: the active style when both flags are true, and the inactive
     * style otherwise.
     */
    private void updateSureButton(){
        if(newPwdFilled&&oldPwdFilled){
            btnsure.setBackgroundResource(R.drawable.btnback_selector);
        }else{
            btnsure.setBackgroundResource(R.drawable.btn_register_background1);
        }
    }
}
