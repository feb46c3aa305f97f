/*
 * Lets the user compose a password for one lock, send it to the add-password endpoint, then share
 * it. newInstance packs the lock kind and LockInfo into arguments, and onPrepare reads the lock
 * back. onBindViews seeds the start and end fields with now and one day later, and hides the
 * use-count row for NB locks. onClickView handles the two time pickers, a random six-digit code
 * and the submit, whose reply arrives in apiCallback. A good reply hands the code and window to
 * PasswordShare.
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
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.BaseFragment;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a password of the user's own choice: its code, name, validity window and (not for NB
 * locks) how many times it may be used.
 */
public class CustomFragment extends BaseFragment {
    EditText editpwd;
    Button getCode;
    EditText editusetime;
    LinearLayout usetimelayout;
    TextView tvstarttime;
    LinearLayout starttimelayout;
    TextView tvendtime;
    LinearLayout endtimelayout;
    Button btnsetpwd2;
    EditText tvpwdname;

    LockInfo lockInfo;
    LoadingDialog loadingDialog;
    /**
     * Draws the digits of a generated code in onClickView.
     */
    final SecureRandom random = new SecureRandom();

    public static CustomFragment newInstance(String lockKind, LockInfo lockInfo) {
        CustomFragment fragment = new CustomFragment();
        Bundle args = new Bundle();
        // param1 and param2 are the keys onBindViews and onPrepare read back; renaming one side
        // alone leaves the kind or the lock null.
        args.putString("param1", lockKind);
        args.putSerializable("param2", lockInfo);
        fragment.setArguments(args);
        return fragment;
    }

    HttpCallback apiCallback = new HttpCallback() {
        @Override
        public void onSuccess(String body) {
            // The dialog opened on submit is closed before the body is checked, so it closes on
            // both outcomes.
            loadingDialog.dismiss();
            PasswordResponse response = JsonUtil.getInstance().fromJson(body, PasswordResponse.class);
            // A null parse and a nonzero code both count as a failed add, and nothing is shared
            // then.
            if (response == null || response.getCode() != 0) {
                ToastUtil.show(getActivity(), R.string.tips_add_failed);
                return;
            }
            // The shared text is read from the fields at reply time.
            PasswordShare.shareWithWindow(getActivity(), editpwd.getText(), tvstarttime.getText(), tvendtime.getText());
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
            case R.id.getCode:
                StringBuilder code = new StringBuilder();
                // Six digits, each 0 to 9, are appended as text, so leading zeros stay: draws of
                // 0, 4, 7, 1, 9, 2 give 047192.
                for (int i = 0; i < 6; i++) {
                    code.append(random.nextInt(10));
                }
                editpwd.setText(code);
                break;
            case R.id.btnsetpwd2:
                // An empty password stops here, before the dialog opens or any request goes out.
                if (StringUtils.isEmpty(StringUtils.getText(editpwd))) {
                    ToastUtil.show(getActivity(), R.string.tips_pwd_null);
                    break;
                }
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
                params.put("sn", lockInfo.getSn());
                params.put("type", "5");
                params.put("password", StringUtils.getText(editpwd));
                params.put("name", StringUtils.getText(tvpwdname));
                // An empty use-count field is sent as 255.
                params.put("times", StringUtils.isEmpty(StringUtils.getText(editusetime)) ? "255" : StringUtils.getText(editusetime));
                params.put("timeout", "5000");
                params.put("mobile", "");
                // The shown texts are parsed back with the yyyy-MM-dd HH:mm pattern that
                // PasswordShare.pickTime also writes, then sent as timestamps.
                params.put("from", "" + DateUtil.toTimestamp(DateUtil.parse(tvstarttime.getText().toString(), "yyyy-MM-dd HH:mm")));
                params.put("to", "" + DateUtil.toTimestamp(DateUtil.parse(tvendtime.getText().toString(), "yyyy-MM-dd HH:mm")));
                HttpRequest.send(getActivity(), ApiUrls.ADD_PASSWORD, params, apiCallback, getActivity(), true);
                break;
        }
    }

    @Override
    protected void onPrepare() {
        layoutRes = R.layout.fragment_custom;
        // Only the LockInfo is read this early; the lock kind is read later, in onBindViews.
        lockInfo = (LockInfo) getArguments().getSerializable("param2");
    }

    @Override
    protected void onBindViews(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable2(false);
        long now = System.currentTimeMillis();
        tvstarttime.setText(DateUtil.formatDateTime(now));
        // 1000 * 3600 * 24 is 86,400,000 ms, one day, which fits in an int before it is added to
        // the long now.
        tvendtime.setText(DateUtil.formatDateTime(now + 1000 * 3600 * 24));
        // an NB lock's passwords have no use count
        usetimelayout.setVisibility("nb".equals(getArguments().getString("param1")) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onLoadData() {
    }
}
