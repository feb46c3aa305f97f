/*
 * Adds a lock by serial number and name through a server request. Two text watchers keep a filled
 * flag for each field and switch the add button's background when both flags are set. The add
 * button submits only when both fields are non-empty. submitAdd normalises the serial, posts it
 * with the name and the group id from the intent, and requestCallback reports the result, closing
 * the screen on success.
 */
package com.ixtavia.lockapp.controller.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InputAddActivity extends BaseActivity {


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
    @BindView(R.id.editsn)
    EditText editsn;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.next1)
    ImageView next1;
    @BindView(R.id.btnadd)
    Button btnadd;

    /**
     * Each flag is true while its field holds at least one character, spaces included.
     */
    boolean nameFilled = false;
    boolean snFilled = false;
    /**
     * Group id from the "groupid" intent extra, sent unchanged with the add request.
     */
    String groupId;

    @Override
    protected void initLayoutConfig() {

        customTitle = true;

        layoutId = R.layout.activity_input_add;

    }

    @Override
    protected void initViews() {

        tvtitle.setText(R.string.inputadd);


        groupId = getIntent().getStringExtra("groupid");

        // Only afterTextChanged acts; the other two watcher methods are empty.
        editname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    nameFilled = true;
                } else {
                    nameFilled = false;
                }

                // Both flags are checked, so the button background changes only when the second
                // field is filled, in whichever order the user fills them.
                if (snFilled && nameFilled) {
                    btnadd.setBackgroundResource(R.drawable.btnback_selector);
                } else {
                    btnadd.setBackgroundResource(R.drawable.btn_register_background1);
                }
            }
        });


        editsn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    snFilled = true;
                } else {
                    snFilled = false;
                }

                if (snFilled && nameFilled) {
                    btnadd.setBackgroundResource(R.drawable.btnback_selector);
                } else {
                    btnadd.setBackgroundResource(R.drawable.btn_register_background1);
                }
            }
        });
    }

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnadd})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnleft: {
                finish();
                break;
            }
            case R.id.leftlayout: {
                finish();
                break;
            }
            case R.id.btnadd: {
                // With a field empty, the tap does nothing.
                if (snFilled && nameFilled)
                    submitAdd();
                break;
            }
        }
    }

    HttpCallback requestCallback = new HttpCallback() {

        public void onSuccess(String result) {

            // The dialog is closed before the body is checked, so an empty reply also hides it.
            dismissLoading();

            if (result == null || result.equals(""))
                return;

            BaseResponse response = JsonUtil.getInstance().fromJson(result, BaseResponse.class);

            if (response.getCode() == 0) {

                ToastUtil.show(InputAddActivity.this, R.string.tips_add_success);

                finish();


            } else if (response.getCode() == 121) {
                // Code 121 has its own message; every other non-zero code shows the general
                // failure toast.
                ToastUtil.show(InputAddActivity.this, R.string.tips_hadlock);
            } else {
                ToastUtil.show(InputAddActivity.this, R.string.tips_add_failed);
            }

        }

        public void onStatus(int status) {

            if (status == 1) {
                dismissLoading();
            }

        }

        @Override
        public void onError(VolleyError e) {
            ToastUtil.show(InputAddActivity.this, R.string.connect_failed_tips);

            dismissLoading();

        }

        @Override
        public void onJson(JSONObject jsonObj) {

        }
    };

    /**
     * 关闭加载对话框
     */
    private void dismissLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }


    private void submitAdd() {

        loadingDialog.show();
        // Trimming and lowercasing happen before the prefix check. For example, " NB77 " becomes
        // "nb77" and is sent unchanged, while "A1B2" becomes "0xa1b2".
        String strSN = editsn.getText().toString().trim().toLowerCase();
        String newSN = strSN;
        // Serials starting with "nb", "0x" or "00" are sent unchanged; any other serial gets "0x"
        // in front. For example, "abc" is sent as "0xabc".
        if (!(strSN.indexOf("nb") == 0 || strSN.indexOf("0x") == 0
                || strSN.indexOf("00") == 0)) {
            newSN = "0x" + strSN;
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", newSN);
        // The name is trimmed but keeps its case.
        params.put("name", editname.getText().toString().trim());
        params.put("groupid", groupId);
        // checkcode is always the fixed value "111111".
        params.put("checkcode", "111111");
        // The reply goes to requestCallback, which closes the dialog and shows the outcome.
        HttpRequest.send(InputAddActivity.this, ApiUrls.ADD_LOCK, params, requestCallback, InputAddActivity.this, true);
    }


}
