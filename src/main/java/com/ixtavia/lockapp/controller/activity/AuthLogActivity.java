/*
 * Lists a lock's authorisation records: when the views are set up it shows a loading dialog and
 * asks the log endpoint for the lock's entries of type 10, and the callback replaces the adapter's
 * list with the answer. The lock comes from the "bean" extra as a LockInfo. Any click routed to
 * onClickView closes the screen.
 */
package com.ixtavia.lockapp.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.LockInfo;
import app.model.OpLogResponse;
import app.model.OperationLog2;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.AuthLogAdapter;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A lock's authorisation records: the operation log's entries of type 10, as OperateActivity
 * lists the whole log.
 */
public class AuthLogActivity extends BaseActivity {
    Button btnleft;
    Button btnopertaion;
    LinearLayout leftlayout;
    Button btnright;
    TextView btnRight;
    LinearLayout rightlayout;
    TextView tvtitle;
    RelativeLayout titlelayout;
    SwipeMenuListView authrzlistview;

    AuthLogAdapter<OperationLog2> adapter;
    /**
     * Shared with the adapter, which renders it; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    List<OperationLog2> items = new ArrayList<>();

    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onSuccess(String body) {
            loadingDialog.dismiss();
            OpLogResponse response = JsonUtil.getInstance().fromJson(body, OpLogResponse.class);
            // A null parse or a non-zero code leaves the previous list on screen and shows no
            // message.
            if (response != null && response.getCode() == 0) {
                items.clear();
                items.addAll(response.getOpLogs());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onJson(JSONObject json) {
        }

        @Override
        public void onStatus(int status) {
            // Only status 1 dismisses the dialog here; other statuses leave it to onSuccess.
            if (status == 1) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(VolleyError error) {
            ToastUtil.show(AuthLogActivity.this, R.string.connect_failed_tips);
        }
    };

    protected void onClickView(View v) {
        finish();
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_auth_log;
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.authlog);
        adapter = new AuthLogAdapter<>(this, items);
        authrzlistview.setAdapter(adapter);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        // The caller must put a LockInfo under "bean"; the cast and getDeviceId assume it is
        // there.
        params.put("deviceid", ((LockInfo) getIntent().getSerializableExtra("bean")).getDeviceId());
        params.put("type", "10");
        HttpRequest.send(this, ApiUrls.LOG_LIST_URL, params, requestCallback, this, true);
    }
}
