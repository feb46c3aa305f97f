/*
 * Asks the server for an offline password covering a chosen window, then shows and shares what it
 * returns. The window comes from two text fields, seeded with now and one day later in onBindViews
 * and changed through PasswordShare.pickTime. The submit handler parses both fields back to
 * timestamps and sends them formatted by DateUtil.formatTime. The reply lands in apiCallback,
 * which writes the returned password into editpwd and opens the share dialog, or shows a toast on
 * a null parse or nonzero code.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.LockInfo;
import app.model.PasswordResponse;
import app.protocol.DateUtil;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.BaseFragment;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Issues an offline password for a time window: the server computes it from the lock's data, so
 * the lock needs no connection.
 */
public class OffLineFragment extends BaseFragment {
    EditText editpwd;
    TextView tvstarttime;
    LinearLayout starttimelayout;
    TextView tvendtime;
    LinearLayout endtimelayout;
    Button btnsetpwd;
    EditText tvpwdname;

    LockInfo lockInfo;
    LoadingDialog loadingDialog;

    /**
     * The lock travels in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static OffLineFragment newInstance(String lockKind, LockInfo lockInfo) {
        OffLineFragment fragment = new OffLineFragment();
        Bundle args = new Bundle();
        args.putString("param1", lockKind);
        args.putSerializable("param2", lockInfo);
        fragment.setArguments(args);
        return fragment;
    }

    HttpCallback apiCallback = new HttpCallback() {
        @Override
        public void onSuccess(String body) {
            // Closed first, so the dialog goes away whether the reply is good or not.
            loadingDialog.dismiss();
            PasswordResponse response = JsonUtil.getInstance().fromJson(body, PasswordResponse.class);
            if (response == null || response.getCode() != 0) {
                ToastUtil.show(getActivity(), R.string.tips_getoffline_failed);
                return;
            }
            // The password shared is the one the server returned, written into editpwd first;
            // CustomFragment instead shares the code the user entered.
            editpwd.setText(response.getPassword());
            PasswordShare.shareWithWindow(getActivity(), response.getPassword(), tvstarttime.getText(), tvendtime.getText());
        }

        @Override
        public void onJson(JSONObject json) {
        }

        @Override
        public void onStatus(int status) {
            // Status 1 closes the dialog; any other status leaves it as it is.
            if (status == 1) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(VolleyError error) {
            ToastUtil.show(getActivity(), R.string.connect_failed_tips);
        }
    };

    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.starttimelayout:
                PasswordShare.pickTime(getActivity(), tvstarttime, R.string.starttime);
                break;
            case R.id.endtimelayout:
                PasswordShare.pickTime(getActivity(), tvendtime, R.string.endtime);
                break;
            case R.id.btnsetpwd1:
                // Nothing is checked before sending here, and the name is trimmed and sent even
                // when empty.
                loadingDialog.show();
                // Both fields are parsed with the pattern pickTime writes and turned into
                // timestamps, which formatTime then reformats into the fromtime and totime values.
                long from = DateUtil.toTimestamp(DateUtil.parse(tvstarttime.getText().toString(), "yyyy-MM-dd HH:mm"));
                long to = DateUtil.toTimestamp(DateUtil.parse(tvendtime.getText().toString(), "yyyy-MM-dd HH:mm"));
                Map<String, String> params = new HashMap<>();
                params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
                params.put("sn", lockInfo.getSn());
                params.put("fromtime", DateUtil.formatTime(from));
                params.put("totime", DateUtil.formatTime(to));
                params.put("type", "1");
                params.put("pwdtype", "4");
                params.put("name", tvpwdname.getText().toString().trim());
                HttpRequest.send(getActivity(), ApiUrls.OFFLINE_PASSWORD, params, apiCallback, getActivity(), true);
                break;
        }
    }

    @Override
    protected void onPrepare() {
        layoutRes = R.layout.fragment_off_line;
        lockInfo = (LockInfo) getArguments().getSerializable("param2");
    }

    @Override
    protected void onBindViews(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable2(false);
        long now = System.currentTimeMillis();
        tvstarttime.setText(DateUtil.formatDateTime(now));
        // now plus 86,400,000 ms makes a default window of 24 hours: a start of 09:30 gives an end
        // of 09:30 the next day.
        tvendtime.setText(DateUtil.formatDateTime(now + 1000 * 3600 * 24));
    }

    @Override
    protected void onLoadData() {
    }
}
