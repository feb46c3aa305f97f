/*
 * Collects a gateway name, Wi-Fi SSID and password, then runs a WifiScanner on a background
 * AsyncTask to send the credentials to a device and hear back from it through scanCallback. Each
 * reported ScanResult is handled on the UI thread. In direct mode (intent "type" other than "0")
 * its last eight characters become the serial and its address goes to the IP registration.
 * Otherwise its data is turned into a colon-separated MAC and bound to the "deviceid" extra. All
 * requests share requestCallback, which branches on requestMode, set by each sender just before
 * sending. A successful IP registration chains into addGateway, whose success opens
 * ShowListActivity; a RESULT_OK from there finishes this screen too.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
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
import app.lock.core.wifi.ScanCallback;
import app.lock.core.wifi.ScanResult;
import app.lock.core.wifi.ScanTask;
import app.lock.core.wifi.WifiAdmin;
import app.lock.core.wifi.WifiScanner;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.BaseResponse;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddGatewayActivity extends BaseActivity {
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
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.tvicname)
    EditText tvicname;
    @BindView(R.id.next1)
    ImageView next1;
    @BindView(R.id.tvwifiaccount)
    EditText tvwifiaccount;
    @BindView(R.id.next2)
    ImageView next2;
    @BindView(R.id.tvwifipwd)
    EditText tvwifipwd;
    @BindView(R.id.btnsure)
    Button btnsure;
    @BindView(R.id.tvresult)
    TextView tvresult;

    /**
     * Each flag is set by its field's TextWatcher and is true while the field holds at least one
     * character; length is checked untrimmed, so a field of spaces counts.
     */
    boolean hasGatewayName = false;
    boolean hasWifiAccount = false;
    boolean hasWifiPassword = false;

    private WifiAdmin wifiAdmin;
    /**
     * Current scan task; startWifiConfig cancels it before starting a new one, and openShowList
     * cancels it before leaving.
     */
    WifiScanTask wifiScanTask;

    /**
     * Chosen once in initViews from the "type" extra and false only for "0"; it decides whether a
     * scan result is registered by serial and IP or bound by MAC.
     */
    boolean directMode = false;
    /**
     * Read from the "deviceid" extra only in non-direct mode, which is the only mode that reaches
     * bindByMac, where it is sent.
     */
    private String deviceId = "";
    int retryCount = 0;

    /**
     * Runs the blocking scan off the UI thread. Params are, in order, SSID, BSSID, password and
     * timeout as a decimal string; startWifiConfig passes "3".
     */
    private class WifiScanTask extends AsyncTask<String, Void, List<ScanResult>> {
        private final Object lock = new Object();
        private ScanTask activeTask;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<ScanResult> doInBackground(String... params) {
            int timeout;
            // The scanner is built under lock. The SSID goes through wifiAdmin.formatSsid first,
            // and parseInt throws NumberFormatException on a non-numeric timeout.
            synchronized (lock) {
                Log.e("TAG", "NOTICE");
                String ssid = wifiAdmin.formatSsid(params[0]);
                String bssid = params[1];
                String password = params[2];
                timeout = Integer.parseInt(params[3]);

                activeTask = new WifiScanner(ssid, bssid, password, AddGatewayActivity.this);
                // Devices are acted on through scanCallback, not through the list that scan
                // returns.
                activeTask.setCallback(scanCallback);
            }

            // scan runs outside the synchronized block, so the lock is not held for the whole
            // timeout.
            return activeTask.scan(timeout);
        }

        @Override
        protected void onPostExecute(List<ScanResult> resultList) {
            // The first entry is read as the overall outcome, so the list must hold at least one
            // result; an empty list throws IndexOutOfBoundsException.
            ScanResult result = resultList.get(0);

            if (result.isCancelled()) {

                return;
            }
            if (result.isSuccess()) {
                // gather at most five results
                int count = 0;
                StringBuilder sb = new StringBuilder();
                for (ScanResult r : resultList) {
                    sb.append(r.getData());
                    if (++count >= 5) break;
                }

                if (count < resultList.size()) {
                    sb.append("\nthere's " + (resultList.size() - count) + " more result(s) without showing\n");
                }
            }
        }

        /**
         * Cancels the AsyncTask with interruption and, if doInBackground has already built the
         * scanner, the scanner as well; before that point only the AsyncTask is cancelled.
         */
        public void cancelTask() {

            cancel(true);

            if (activeTask != null) {
                activeTask.cancel();
            }
        }
    }

    /**
     * Serial, address and MAC of the last reported device, kept for addGateway, openShowList and
     * the result intent built after bindByMac.
     */
    String sn = "";
    String ip = "";
    String mac = "";

    /**
     * Only forwards each result; handleScanResult posts the work with runOnUiThread before it
     * touches fields or views.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(ScanResult result) {
           handleScanResult(result);
        }
    };

    private void handleScanResult(final ScanResult result) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String data = result.getData();
                String ip = result.getAddress();
                // The serial is the last eight characters of the data: "AB12CD34EF56" gives
                // "CD34EF56". Data shorter than eight characters throws
                // StringIndexOutOfBoundsException.
                String serial = data.substring(data.length() - 8, data.length());
                // Stored in fields as well as passed on, because addGateway reads sn and ip again
                // once the IP request succeeds.
                sn = serial;
                AddGatewayActivity.this.ip = ip;
                // 配置WIFI成功，回调操作
                if (directMode) {
                    // 直连操作
                    addGatewayByIp(serial, ip);
                } else {
                    // 判断MAC地址格式是否统一
                    mac = "";
                    // Exactly twelve characters are split into pairs, each followed by a colon:
                    // "001A2B3C4D5E" becomes "00:1A:2B:3C:4D:5E:".
                    if(result.getData().length() == 12){
                        for (int i=0;i<result.getData().length();) {
                            String pair = result.getData().substring(i, i+2);
                            mac += pair + ":";
                            i+=2;
                        }
                    }
                    // Data in any other form, such as a MAC already colon-separated, is taken as
                    // it is.
                    mac = mac.isEmpty() ? result.getData() : mac.substring(0,mac.length()-1);
                    Log.e("TAG---->", mac);
                    // 绑定操作
                    bindByMac(mac);
                }

            }
        });
    }

    /**
     * Tells requestCallback which request answered: 0 for addGateway, 1 for addGatewayByIp, 2 for
     * bindByMac or addGatewayBySn. Each send overwrites it, so replies are read by whichever
     * request was sent last.
     */
    int requestMode = 0;

    HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            // A null or empty body is ignored in every mode, and the loading dialog is left as it
            // is.
            if (t != null && !t.equals("")) {
                Log.e("dfc", "<string------->" + t);

                if (requestMode == 0) {
                    dismissProgress();
                    BaseResponse baseResponse = JsonUtil.getInstance().fromJson(t, BaseResponse.class);
                    if (baseResponse.getCode() == 0) {
                        ToastUtil.show(AddGatewayActivity.this, R.string.tips_add_success);
                        // next, the lock the new device serves is chosen (ShowListActivity)
                        openShowList();
                    } else {
                        ToastUtil.show(AddGatewayActivity.this, R.string.tips_add_failed);
                    }
                } else if (requestMode == 1) {
                    BaseResponse baseResponse = JsonUtil.getInstance().fromJson(t, BaseResponse.class);
                    // A successful IP registration goes straight on to addGateway without closing
                    // the dialog, so one dialog spans both requests; only the failure path
                    // dismisses it here.
                    if (baseResponse.getCode() == 0) {
                        addGateway();
                    } else {
                        dismissProgress();
                        // Code 14 gets its own tip (tips_isbindgateway), and every other non-zero
                        // code gets the generic failure tip.
                        if(baseResponse.getCode() == 14){
                            ToastUtil.show(AddGatewayActivity.this, R.string.tips_isbindgateway);
                        }else {
                            ToastUtil.show(AddGatewayActivity.this, R.string.tips_add_failed);
                        }
                    }
                } else if (requestMode == 2) {
                    dismissProgress();
                    BaseResponse baseResponse = JsonUtil.getInstance().fromJson(t, BaseResponse.class);
                    if (baseResponse.getCode() == 0) {
                        ToastUtil.show(AddGatewayActivity.this, R.string.operationsuccess);

                        // Both outcomes set result code 1002 and finish, with "state" carrying
                        // success and "mac" the bound MAC, so the caller must check "state" rather
                        // than the result code.
                        Intent intent = new Intent();
                        intent.putExtra("state",true);
                        intent.putExtra("mac",mac);
                        setResult(1002,intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("state",false);
                        intent.putExtra("mac",mac);
                        setResult(1002,intent);
                        finish();
                        ToastUtil.show(AddGatewayActivity.this, baseResponse.getMsg());
                    }
                }

            }
        }

        @Override
        public void onJson(JSONObject json) {

        }

        @Override
        public void onStatus(int status) {
            // Only status 1 closes the dialog; other status values are ignored.
            if (status == 1) {
                dismissProgress();
            }
        }

        @Override
        public void onError(VolleyError error) {
            ToastUtil.show(AddGatewayActivity.this, R.string.connect_failed_tips);
            dismissProgress();
        }
    };

    private void dismissProgress() {
        // Reads loadingDialog once and null-checks it, so a reply arriving while the dialog is
        // null does nothing.
        LoadingDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Second step of direct mode. It registers the device with the sn and ip stored by
     * handleScanResult and the trimmed name, and requestMode 0 routes the reply to the branch that
     * opens ShowListActivity.
     */
    private void addGateway() {
        requestMode = 0;
        String url = ApiUrls.ADD_GATEWAY_URL;
        Map<String, String> param = new HashMap<>();
        param.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        param.put("sn", sn);
        param.put("name", tvicname.getText().toString().trim());
        param.put("ip", ip);
        Log.e("TAG", "addGateway");
        HttpRequest.send(AddGatewayActivity.this, url, param, requestCallback, AddGatewayActivity.this, true);
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_add_gateway;
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);

        String type = getIntent().getStringExtra("type");
        // getStringExtra returns null when "type" is missing, and equals then throws
        // NullPointerException, so every caller must send "type".
        if (type.equals("0")) {
            tvtitle.setText(R.string.openemerinternet);
            deviceId = getIntent().getStringExtra("deviceid");
            directMode = false;
        } else {
            directMode = true;
            tvtitle.setText(R.string.addgateway);
        }

        // Created before the watchers and the SSID prefill at the end, which reads from it.
        wifiAdmin = new WifiAdmin(this);

        // The three watchers below each keep one has* flag in step with their field and refresh
        // the button look after every edit.
        tvicname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    hasGatewayName = true;
                } else {
                    hasGatewayName = false;
                }
                updateSubmitButton();
            }
        });

        tvwifiaccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    hasWifiAccount = true;
                } else {
                    hasWifiAccount = false;
                }
                updateSubmitButton();
            }
        });

        tvwifipwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    hasWifiPassword = true;
                } else {
                    hasWifiPassword = false;
                }
                updateSubmitButton();
            }
        });

        // The SSID is prefilled last, after its watcher is attached, so hasWifiAccount becomes
        // true without typing; removeQuotes strips quotes from the reported SSID.
        tvwifiaccount.setText(StringUtils.removeQuotes(wifiAdmin.getWifiInfo().getSSID()));
    }

    /**
     * Changes only the background, never the enabled state. It reflects the name and the SSID,
     * while onClickView also requires a password before starting.
     */
    private void updateSubmitButton() {
        if (hasWifiAccount && hasGatewayName) {
            btnsure.setBackgroundResource(R.drawable.btnback_selector);
        } else {
            btnsure.setBackgroundResource(R.drawable.btn_register_background1);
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
                // A tap does nothing unless all three fields are non-empty.
                if (hasWifiAccount && hasWifiPassword && hasGatewayName) {
                    startWifiConfig();
                }
                break;
        }
    }

    /**
     * Called once the gateway is registered. Passes the IP under the key "mac", and the 101 result
     * is handled in onActivityResult.
     */
    private void openShowList() {

        // Cancels any scan still running before leaving this screen.
        if (wifiScanTask != null) {
            wifiScanTask.cancelTask();
        }

        Intent intent = new Intent(AddGatewayActivity.this, ShowListActivity.class);
        intent.putExtra("sn", sn);
        intent.putExtra("mac", ip);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED from a back press in ShowListActivity, leaves
        // this screen open.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 101) {

            // Passes RESULT_OK on to this screen's own caller, with no data.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void startWifiConfig() {
        String ssid = tvwifiaccount.getText().toString();
        String pwd = tvwifipwd.getText().toString();
        // The BSSID comes from wifiAdmin rather than from the form.
        String bssid = wifiAdmin.getBssid();

        if (wifiScanTask != null) {
            wifiScanTask.cancelTask();
        }

        // The dialog stays up for at most 60000 ms and is reused by the requests that follow the
        // scan.
        loadingDialog.showWithTimeout(60000);
        wifiScanTask = new WifiScanTask();
        // Argument order must match the params read in doInBackground: SSID, BSSID, password,
        // timeout.
        wifiScanTask.execute(ssid, bssid, pwd, "3");
    }

    /**
     * Binds the device's MAC to deviceId; requestMode 2 makes the reply finish this screen with
     * result code 1002 whether it succeeds or not.
     */
    public void bindByMac(String mac) {
        requestMode = 2;
        String url = ApiUrls.BIND_MAC_URL;
        Map<String, String> param = new HashMap<>();
        param.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        param.put("mac", mac);
        param.put("name", tvicname.getText().toString().trim());
        param.put("deviceId", deviceId);
        Log.e("TAG", mac + "->" + deviceId);
        HttpRequest.send(AddGatewayActivity.this, url, param, requestCallback, AddGatewayActivity.this, true);
    }

    /**
     * Also uses requestMode 2, so its reply is handled exactly like bindByMac's.
     */
    public void addGatewayBySn(String sn, String mac) {
        requestMode = 2;
        String url = ApiUrls.ADD_GATEWAY_SN_URL;
        Map<String, String> param = new HashMap<>();
        param.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        param.put("sn", sn);
        param.put("name", tvicname.getText().toString().trim());
        param.put("mac", mac);
        param.put("status", "0");
        param.put("deviceid", deviceId);
        HttpRequest.send(AddGatewayActivity.this, url, param, requestCallback, AddGatewayActivity.this, true);
    }

    /**
     * First step of direct mode. The second argument is sent as "ip", and requestMode 1 chains a
     * success into addGateway.
     */
    public void addGatewayByIp(String sn, String mac) {
        requestMode = 1;
        String url = ApiUrls.ADD_GATEWAY_IP_URL;
        Map<String, String> param = new HashMap<>();
        param.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        param.put("sn", sn);
        param.put("name", tvicname.getText().toString().trim());
        param.put("ip", mac);
        HttpRequest.send(AddGatewayActivity.this, url, param, requestCallback, AddGatewayActivity.this, true);
    }
}
