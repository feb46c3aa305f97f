/*
 * Adds an air switch to a device: the user types or scans a switch number, and tapping add posts
 * it to the server along with the stored login token and the device id passed in the launching
 * intent. A text watcher keeps nameEntered in step with the input box. That flag controls both the
 * add button's background and whether a tap submits. The scan path checks the camera permission,
 * opens the QR capture screen and writes its result into the same box, which fires the watcher
 * just as typing does. The HTTP callback closes the loading dialog and shows a toast; on a zero
 * response code it also sets result 10759 and closes the screen.
 */
package com.ixtavia.lockapp.controller.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.skateboard.zxinglib.CaptureQRCodeActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InputAddAirSwitchActivity extends BaseActivity {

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
    @BindView(R.id.editname)
    EditText editname;
    @BindView(R.id.iv_qrcode)
    ImageView qrcode;
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    @BindView(R.id.btnadd)
    Button btnadd;

    /**
     * Device id read from the "LockId" intent extra and sent as deviceId; it is null if the caller
     * supplied none.
     */
    String lockId;

    /**
     * True while the name box holds at least one character; whitespace counts, so "  " enables
     * adding even though trimming turns it into an empty value before it is sent.
     */
    boolean nameEntered = false;

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_input_add_air_switch;
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.input_add_air_switch);

        lockId = getIntent().getStringExtra("LockId");

        editname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit, including text set from a scan, so the flag and the
                // button background never fall behind the box.
                if (s.length() > 0) {
                    nameEntered = true;
                } else {
                    nameEntered = false;
                }
                updateAddButton();
            }

        });
    }

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnadd, R.id.iv_qrcode, R.id.tv_scan})
    protected void onClickView(View view) {
        // The back button and the left area both close the screen, and a tap on add while the box
        // is empty does nothing.
        switch (view.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.btnadd:
                if (nameEntered) {
                    submitAddAirSwitch();
                }
                break;
            case R.id.iv_qrcode:
            case R.id.tv_scan:
                startQRScan();
                break;

        }
    }

    private void updateAddButton() {
        if (nameEntered) {
            btnadd.setBackgroundResource(R.drawable.btnback_selector);
        } else {
            btnadd.setBackgroundResource(R.drawable.btn_register_background1);
        }
    }

    private void submitAddAirSwitch() {
        loadingDialog.show();
        // The name is trimmed and lower-cased before sending, so " AB12 " is sent as "ab12".
        String name = editname.getText().toString().trim().toLowerCase();
        Map<String, String> map = new HashMap<>();
        // The token is read from the shared token store under KEY_TOKEN, and the result of the
        // request arrives only through requestCallback.
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("airSwitchNo", name);
        map.put("deviceId", lockId);
        HttpRequest.send(this, ApiUrls.ADD_AIR_SWITCH, map, requestCallback, this, true);
    }

    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int status) {
            // Only status 1 closes the dialog here; other values leave it to onSuccess or
            // onError.
            if (status == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError exception) {
            ToastUtil.show(InputAddAirSwitchActivity.this, R.string.connect_failed_tips);
            dismissLoading();
        }

        @Override
        public void onSuccess(String responseInfo) {
            dismissLoading();
            // A null or empty body ends here: the dialog is closed, but no toast is shown and the
            // screen stays open.
            if (responseInfo == null || responseInfo.equals(""))
                return;
            BaseResponse baseResponse = JsonUtil.getInstance().fromJson(responseInfo, BaseResponse.class);
            // Code 0 counts as success; any other code keeps the screen open and shows the
            // server's msg after the failure text.
            if (baseResponse.getCode() == 0) {
                ToastUtil.show(InputAddAirSwitchActivity.this, getString(R.string.tips_add_success));
                // The launching screen receives result code 10759 on success, with no data intent
                // attached.
                setResult(10759);
                finish();
            } else {
                ToastUtil.show(InputAddAirSwitchActivity.this, getString(R.string.tips_add_failed) + ",msg=" + baseResponse.getMsg());
            }
        }

        @Override
        public void onJson(JSONObject json) {
        }
    };

    public void startQRScan() {
        // Without camera permission this only requests it with code 1001 and returns, so the
        // scanner does not open on that tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);

        } else {
            Intent intent = new Intent(this, CaptureQRCodeActivity.class);
            // Request code 101 is not checked in onActivityResult, which acts on any OK result.
            startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK fills the box. Setting the text fires the watcher, so a non-empty scan
        // also enables adding.
        if (resultCode == Activity.RESULT_OK) {
            String qrCodeResult = data.getStringExtra(CaptureQRCodeActivity.KEY_DATA);
            Log.d("Scan Result", "[" + qrCodeResult + "]");
            editname.setText(qrCodeResult);
        }
    }

    private void dismissLoading() {
        // The null check covers the case where the dialog is absent, since both onError and
        // onSuccess end up here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
