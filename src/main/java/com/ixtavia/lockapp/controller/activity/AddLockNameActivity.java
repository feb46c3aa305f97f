/*
 * Lets the user rename a lock. The serial arrives as the "sn" extra, and the current name, if
 * given, prefills the text field. Tapping confirm shows the loading dialog and posts token, sn and
 * the untrimmed name to the modify-lock URL. A reply with code 0 returns RESULT_OK and closes the
 * screen; any other code shows a failure tip and keeps it open.
 */
package com.ixtavia.lockapp.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *功能描述：修改锁名
 */
public class AddLockNameActivity extends BaseActivity {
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
    @BindView(R.id.editlockname)
    EditText editlockname;
    @BindView(R.id.btnsure)
    Button btnsure;

    /**
     * Taken from the "sn" extra without a check; if absent it is null and is sent as such.
     */
    String sn;

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_add_lock_name;
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);
        sn = getIntent().getStringExtra("sn");
        String name = getIntent().getStringExtra("name");
        // Without a "name" extra the field keeps its layout default.
        if(name != null){
            editlockname.setText(name);
        }
    }

    private void dismissProgress() {
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnsure})
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.btnsure:
                submitLockName();
                break;
        }
    }

    /**
     * Does not check for an empty name, and sends the field text untrimmed, unlike
     * AddGatewayActivity, which trims its name.
     */
    private void submitLockName() {
        loadingDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        param.put("sn", sn);
        param.put("name", editlockname.getText().toString());
        HttpRequest.send(AddLockNameActivity.this, ApiUrls.MODIFY_LOCK_URL, param, requestCallback, AddLockNameActivity.this, true);
    }

    HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            // The dialog is closed only here, once a non-empty body arrives; the other callbacks
            // are empty, so errors and statuses leave it showing.
            if (t != null && !t.equals("")) {

                dismissProgress();
                BaseResponse baseResponse = JsonUtil.getInstance().fromJson(t, BaseResponse.class);
                if (baseResponse.getCode() == 0) {
                    ToastUtil.show(AddLockNameActivity.this, R.string.tips_modify_success);
                    // RESULT_OK lets the caller know the name was changed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(AddLockNameActivity.this, R.string.tips_modify_failed);
                }
            }
        }

        @Override
        public void onJson(JSONObject jobj) {

        }

        @Override
        public void onStatus(int status) {

        }

        @Override
        public void onError(VolleyError error) {

        }
    };
}
