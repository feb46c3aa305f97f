/*
 * Shows whether remote operation is enabled for the lock passed in as the "bean" intent extra, and
 * lets the user flip it. initViews reads the LockInfo and labels the button and status text from
 * its remote status. A click on btnOpen posts the token, the serial number and the opposite flag
 * to the remote-control endpoint. On a zero response code the shared callback disconnects the lock
 * over BLE, returns the new flag to the caller as a result extra and closes; failures only show a
 * toast and hide the loading dialog.
 */
package com.ixtavia.lockapp.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.model.InnerIdResponse;
import app.model.LockInfo;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.view.LoadingDialog;

import app.ble.BleManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RemoteControlActivity extends BaseActivity {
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
    @BindView(R.id.btnOpen)
    Button btnOpen;
    @BindView(R.id.tvstatus)
    TextView tvstatus;
    /**
     * Lock being edited, read from the "bean" extra in initViews; it must be present before any
     * click, because sendControlRequest and the callback read it without a null check.
     */
    LockInfo bean;
    String statusValue = "0";
    /**
     * Tells requestCallback which response type to parse; 0 means the remote toggle reply.
     */
    int opType;
    int unusedState = 0;

    /**
     * Back button and left layout close without calling setResult, so the caller receives
     * Android's default RESULT_CANCELED.
     */
    @OnClick({R.id.btnOpen, R.id.leftlayout, R.id.btnleft})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.btnOpen:
                sendControlRequest();
                break;
        }
    }
    /**
     * 发送远程控制请求
     */
    private void sendControlRequest() {
        // Set before sending so the shared callback parses the reply as an InnerIdResponse.
        opType = 0;
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("sn", bean.getSn());
        // Null, empty and "0" all count as off, so the request asks for "1"; any other value, for
        // example "1", asks for "0".
        if (bean.getRemoteStatus() == null || bean.getRemoteStatus().equals("") || bean.getRemoteStatus().equals("0")) {
            map.put("isremote", "1");
        } else {
            map.put("isremote", "0");
        }
        HttpRequest.send(this, ApiUrls.REMOTE_CONTROL, map, requestCallback, this, true);
    }

    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onSuccess(String json) {
            // An empty body is ignored without touching the dialog or finishing.
            if (json == null || json.equals("")) {
                return;
            }
            if (opType == 0) {
                InnerIdResponse response = JsonUtil.getInstance().fromJson(json, InnerIdResponse.class);
                if (response.getCode() == 0) {
                    dismissLoading();
                    // Drops the BLE link for this serial before the screen closes with the new
                    // state.
                    BleManager.disconnect(bean.getSn());
                    ToastUtil.show(RemoteControlActivity.this, R.string.tips_modify_success);
                    Intent intent = new Intent();
                    // Same rule as the request, applied to the unchanged bean, so the extra
                    // carries exactly the value that was sent.
                    if (bean.getRemoteStatus() == null || bean.getRemoteStatus().equals("") || bean.getRemoteStatus().equals("0")) {
                        intent.putExtra("isremote", "1");
                    } else {
                        intent.putExtra("isremote", "0");
                    }
                    RemoteControlActivity.this.setResult(Activity.RESULT_OK, intent);
                    RemoteControlActivity.this.finish();
                } else {
                    dismissLoading();
                    ToastUtil.show(RemoteControlActivity.this, R.string.tips_modify_failed);
                }
            } else if (opType == 1) {
                // Parses a plain BaseResponse, reports with the add success or failure strings,
                // and resets isRequesting whatever the code.
                dismissLoading();
                BaseResponse response = JsonUtil.getInstance().fromJson(json, BaseResponse.class);
                if (response.getCode() == 0) {
                    ToastUtil.show(RemoteControlActivity.this, R.string.tips_add_success);
                    RemoteControlActivity.this.setResult(Activity.RESULT_OK);
                    RemoteControlActivity.this.finish();
                } else {
                    ToastUtil.show(RemoteControlActivity.this, R.string.tips_add_failed);
                }
                isRequesting = false;
            }
        }

        @Override
        public void onJson(JSONObject jsonObject) {

        }

        @Override
        public void onError(VolleyError e) {
            // Network failure keeps the screen open so the user can retry.
            ToastUtil.show(RemoteControlActivity.this, R.string.connect_failed_tips);
            dismissLoading();
        }

        @Override
        public void onStatus(int status) {
            // Only status 1 hides the dialog; other values are ignored.
            if (status == 1) {
                dismissLoading();
            }
        }
    };
    boolean isRequesting = false;

    private void dismissLoading() {
        // Guards callbacks that could arrive before initViews creates the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_remote_control;
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.remoteoperation);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);
        bean = (LockInfo) getIntent().getSerializableExtra("bean");
        // Only the exact value "1" counts as on here; the button is labelled with the action that
        // would flip the current state.
        if (bean.getRemoteStatus() != null && bean.getRemoteStatus().equals("1")) {
            btnOpen.setText(R.string.close);
            String currentStatus = getResources().getString(R.string.currentstatus) + getResources().getString(R.string.haveopen);
            tvstatus.setText(currentStatus);
            statusValue = "1";
        } else {
            btnOpen.setText(R.string.open);
            String currentStatus = getResources().getString(R.string.currentstatus) + getResources().getString(R.string.haveclose);
            tvstatus.setText(currentStatus);
            statusValue = "0";
        }
    }


}
