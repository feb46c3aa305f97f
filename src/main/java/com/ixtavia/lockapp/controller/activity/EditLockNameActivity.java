/*
 * Lets the user rename a lock. The current name arrives in the launching intent and is put into
 * the text field. A text watcher keeps sureEnabled and the confirm button's background in step
 * with whether the trimmed text is non-empty. Pressing confirm while it is enabled posts the
 * trimmed name with the token and the lock's sn, and a reply with code 0 returns the name to the
 * caller and closes the screen.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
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
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能: 设置电子锁名称
 */
public class EditLockNameActivity extends BaseActivity {

    /**
     * True only while the trimmed text is non-empty; the watcher sets it and the confirm click
     * checks it, because the button itself stays clickable.
     */
    boolean sureEnabled = false;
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
     * Lock passed in the intent under "bean"; its sn names the lock to rename, so it must be
     * present before confirm is pressed.
     */
    LockInfo bean;

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnsure})
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.leftlayout:
            case R.id.btnleft:
                finish();//返回
                break;
            case R.id.btnsure:
                // The test is done on the trimmed text, so a name of only spaces is not sent.
                if (sureEnabled)
                    updateLockName(editlockname.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void initLayoutConfig() {
        this.customTitle = true;
        this.layoutId = R.layout.activity_edit_lock_name;
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.modifylockname);
        String lockName = getIntent().getStringExtra("name");
        bean = (LockInfo) getIntent().getSerializableExtra("bean");
        // The watcher is added before setText so that setting the initial name runs
        // afterTextChanged and sets the button state; in the other order, a prefilled name would
        // leave confirm disabled.
        editlockname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: "  Door " trims to "Door", length 4, so confirm is enabled, while "   "
                // trims to length 0 and disables it.
                if (editable.toString().trim().length() > 0)
                    sureEnabled = true;
                else
                    sureEnabled = false;
                updateSureButton();
            }
        });
        // A null name from the intent gives an empty field, so confirm starts disabled.
        editlockname.setText(lockName);
    }

    private void dismissLoading() {
        if (null != loadingDialog)
            loadingDialog.dismiss();
    }

    /**
     * Only the background changes; the sureEnabled check in onClickView is what enforces the
     * disabled state.
     */
    private void updateSureButton() {
        if (sureEnabled)
            btnsure.setBackgroundResource(R.drawable.btnback_selector);
        else
            btnsure.setBackgroundResource(R.drawable.btn_register_background1);
    }

    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onSuccess(String strResponse) {
            dismissLoading();
            // An empty reply closes the dialog and does nothing else.
            if (StringUtils.isEmpty(strResponse)) return;
            BaseResponse response = JsonUtil.getInstance().fromJson(strResponse, BaseResponse.class);
            if (response.getCode() == 0) {
                ToastUtil.show(EditLockNameActivity.this, "设置成功");
                // The screen closes only on code 0, handing the new name back; on failure it stays
                // so the user can edit and try again.
                setResult(RESULT_OK, new Intent().putExtra("name", editlockname.getText().toString().trim()));
                finish();
            } else {
                ToastUtil.show(EditLockNameActivity.this, "设置失败,msg=" + response.getMsg());
            }
        }

        @Override
        public void onError(VolleyError exception) {
            // On a network failure the screen stays open with the edited name intact.
            ToastUtil.show(EditLockNameActivity.this, R.string.connect_failed_tips);
            dismissLoading();
        }

        @Override
        public void onStatus(int status) {
            if (status == 1)
                dismissLoading();
        }

        @Override
        public void onJson(JSONObject response) {

        }
    };

    /**
     * Shows the loading dialog before posting; requestCallback closes it on a reply, on an error
     * or on status 1.
     */
    private void updateLockName(String name) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("token",AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("sn", bean.getSn());
        map.put("name", name);
        HttpRequest.send(this, ApiUrls.MODIFY_LOCK_URL, map, requestCallback, this, true);
    }
}
