/*
 * Moves devices to another account. The user types a target username, and the add button sends it
 * to MOVE_DEVICE along with the session token and the device ids from the intent extra "data". The
 * loading dialog is shown before sending and hidden by requestCallback on both success and error.
 * On code 0 the screen shows a toast and opens MainActivity; otherwise it shows the server's
 * message.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.protocol.JsonUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MoveActivity extends BaseActivity {
    @BindView(R.id.edt_username)
    EditText edt_username;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_add)
    Button btn_add;

    @Override
    protected void initLayoutConfig() {
        layoutId = R.layout.activity_move;
    }

    @Override
    protected void initViews() {
        // Click handling is set up here in code; the matching binding class only looks up these
        // views.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only username shows a prompt and sends nothing.
                if (edt_username.getText().toString().trim().equals("")) {
                    Toast.makeText(MoveActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    String deviceIds = getIntent().getStringExtra("data");
                    Map<String, String> map = new HashMap<>();
                    map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
                    map.put("username", edt_username.getText().toString().trim());
                    // The last character of the extra is dropped before sending, so an extra of n
                    // characters sends its first n−1.
                    map.put("deviceIds", deviceIds.substring(0, deviceIds.length() - 1));
                    HttpRequest.send(MoveActivity.this, ApiUrls.MOVE_DEVICE, map, requestCallback, MoveActivity.this, true);
                }
            }
        });
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Selects how onSuccess reads a reply. It is never changed from 0, the only case handled.
     */
    int requestState = 0;
    HttpCallback requestCallback = new HttpCallback() {
        // Status updates are ignored here; the dialog is hidden only in onError and onSuccess.
        @Override
        public void onStatus(int status) {

        }

        @Override
        public void onError(VolleyError e) {
            // The error message is logged only when it exists. The user gets no toast, just a
            // hidden dialog.
            if (e.getMessage() != null) {
                Log.e("dfc", "<--------------->" + e.getMessage());
            }
            dismissLoading();
        }

        @Override
        public void onSuccess(String json) {
            dismissLoading();
            if (requestState == 0) {
                BaseResponse bean = JsonUtil.getInstance().fromJson(json, BaseResponse.class);
                // Code 0 shows a success toast and opens MainActivity without finishing this
                // screen. Any other code shows the message returned by the server.
                if (bean.getCode() == 0) {
                    Toast.makeText(MoveActivity.this, "转移成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MoveActivity.this,MainActivity.class));
                } else {
                    Toast.makeText(MoveActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onJson(JSONObject json) {

        }
    };
}
