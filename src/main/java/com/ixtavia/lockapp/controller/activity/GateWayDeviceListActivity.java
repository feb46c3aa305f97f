/*
 * Lists the devices a gateway reports and registers a chosen one as a lock bound to that gateway.
 * initViews reads the gateway passed under "bean" and asks the gateway for its device names. Given
 * a name, activateDevice starts a chain of four requests: register the lock record, send an add
 * command through the gateway, add the lock with its version, and bind the new device id to the
 * gateway, then finish with RESULT_OK. Each step sets requestType before sending, and the callback
 * branch for that value starts the next step, so the loading dialog stays up until the chain fails
 * or ends. selectedIndex and lockInfo carry state between the steps.
 */
package com.ixtavia.lockapp.controller.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.model.DeviceResult;
import app.model.GatewayDevice;
import app.model.IdResponse;
import app.model.LockListResponse;
import app.model.ResponseText;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.CommandEncoder;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.controller.adapter.GateWayLockAdapter;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GateWayDeviceListActivity extends BaseActivity {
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
    @BindView(R.id.gatewaylocklistview)
    ListView gatewaylocklistview;
    /**
     * Selects how callback parses the next reply: 0 device list, 1 lock registration, 2 gateway
     * add command, 3 lock add, 4 bind.
     */
    int requestType = 0;
    /**
     * Names shown by the adapter, expected in the form prefix-hex that activateDevice and
     * addDevice split on '-'; replaced by each non-empty list reply.
     */
    List<String> deviceNames = new ArrayList<>();
    /**
     * Position in deviceNames of the device being added. sendAddOrder and addDevice read the name
     * again through it, so deviceNames must not change while the chain runs.
     */
    int selectedIndex;
    /**
     * Gateway received from the launching screen; every gateway command and the final bind use its
     * id.
     */
    GatewayDevice gateWay;
    GateWayLockAdapter adapter;
    /**
     * Registration result: the sn, name and hex data of the reply's last entry, plus the remaining
     * entries.
     */
    LockListResponse lockInfo;

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_gate_way_device_list;
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);
        tvtitle.setText(R.string.blelocklist);
        // Must be read before loadDevices, which sends gateWay.getId().
        gateWay = (GatewayDevice) getIntent().getSerializableExtra("bean");
        loadDevices();
        // The adapter wraps deviceNames directly, so list replies only need notifyDataSetChanged.
        adapter = new GateWayLockAdapter(this, deviceNames, 0);
        gatewaylocklistview.setAdapter(adapter);
    }

    /**
     * Sends the order built by buildRecordJson with code 5 and all other fields empty to the
     * gateway through GATEWAY_COMMAND with type 1; the reply is parsed by the requestType 0
     * branch.
     */
    private void loadDevices() {
        requestType = 0;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", gateWay.getId());
        params.put("type", "1");
        params.put("order", CommandEncoder.buildRecordJson(5, "", "", "", "", "", "", ""));
        HttpRequest.send(this, ApiUrls.GATEWAY_COMMAND, params, callback, this, true);
    }

    /**
     * Same as loadDevices but with code 13. It shares requestType 0, so its reply fills the same
     * list.
     */
    private void loadAllDevices() {
        requestType = 0;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", gateWay.getId());
        params.put("type", "1");
        params.put("order", CommandEncoder.buildRecordJson(13, "", "", "", "", "", "", ""));
        HttpRequest.send(this, ApiUrls.GATEWAY_COMMAND, params, callback, this, true);
    }

    @OnClick({R.id.btnleft, R.id.leftlayout})
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
        }
    }

    /**
     * Tapping a row records its position and runs activateDevice for that name.
     */
    public void initListeners() {
        gatewaylocklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedIndex = position;
                String deviceName = (String) adapter.getItem(position);
                activateDevice(deviceName, position);
            }
        });
    }

    /**
     * Registers the lock with ADD_LOCK_URL. The part after the first '-' is read as hex pairs: for
     * "dodo-A1B2C3" the loop builds "A1:B2:C3:", the last colon is cut to send sn "A1:B2:C3", and
     * mac is "A1B2C3". An odd trailing character is dropped from sn but kept in mac. The name
     * needs a '-' followed by at least two characters, or the indexing throws.
     */
    public void activateDevice(String deviceName, int position) {
        requestType = 1;
        selectedIndex = position;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        String[] parts = deviceName.split("-");
        StringBuffer sn = new StringBuffer();
        int len = parts[1].length() / 2;
        for (int i = 0; i < len; i++) {
            sn.append(parts[1].substring(i * 2, (i + 1) * 2) + ":");
        }
        params.put("sn", sn.toString().substring(0, sn.toString().length() - 1));
        params.put("name", deviceName);
        params.put("mac", parts[1].toUpperCase());
        HttpRequest.send(this, ApiUrls.ADD_LOCK_URL, params, callback, this, true);
    }

    /**
     * One callback for every step. Each branch either ends with hideLoading and a toast or sends
     * the next request, leaving the dialog shown.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onStatus(int code) {
            if (code == 1) {
                hideLoading();
            }
        }

        @Override
        public void onJson(JSONObject json) {

        }

        @Override
        public void onError(VolleyError error) {
            Log.e("lockdebug", "error----->" + error.getMessage());
            ToastUtil.show(GateWayDeviceListActivity.this, R.string.connect_failed_tips);
            hideLoading();
        }

        @Override
        public void onSuccess(String result) {
            Log.e("lockdebug", "<string----------->" + result);
            if (result == null || result.equals("")) {
                return;
            }
            if (requestType == 0) {
                // The list step ends here, so the dialog closes before parsing.
                hideLoading();
                final ResponseText responseText = JsonUtil.getInstance().fromJson(result, ResponseText.class);
                if (responseText.getResponse() == null || responseText.getResponse().equals("")) {
                    ToastUtil.show(GateWayDeviceListActivity.this, R.string.tips_getdata_failed);
                    return;
                }
                // The response field carries escaped JSON; removing every backslash turns it into
                // text that DeviceResult can be parsed from.
                String response = responseText.getResponse().replace("\\", "");
                final DeviceResult bean = JsonUtil.getInstance().fromJson(response, DeviceResult.class);
                if (bean.getCode() == 0) {
                    // An empty device field keeps the old list and only shows the no-data message.
                    if (bean.getDevice() != null && !bean.getDevice().equals("")) {
                        // device is a comma-separated list of quoted names. Each non-empty piece
                        // loses its first and last character, so "dodo-A1","ddzw-B2" gives dodo-A1
                        // and ddzw-B2.
                        String[] mac = bean.getDevice().split(",");
                        deviceNames.clear();
                        for (String str : mac) {
                            if (!str.equals("")) {
                                deviceNames.add(str.substring(1, str.length() - 1));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(GateWayDeviceListActivity.this, R.string.tips_nodata);
                    }

                } else {
                    ToastUtil.show(GateWayDeviceListActivity.this, R.string.tips_getdata_failed);
                }

            } else if (requestType == 1) {
                // On success, the last item in entries is taken as the newly registered lock and
                // copied into a fresh lockInfo, and the remaining items become lockInfo's entries.
                // entries must hold at least one item.
                final LockListResponse bean = JsonUtil.getInstance().fromJson(result, LockListResponse.class);
                if (bean.getCode() == 0) {//成功
                    if (lockInfo != null) {
                        lockInfo = null;
                    }
                    lockInfo = new LockListResponse();
                    LockListResponse.LockEntry entry = (LockListResponse.LockEntry) bean.getEntries().get(bean.getEntries().size() - 1);
                    lockInfo.setSn(entry.getSn());
                    lockInfo.setName(entry.getName());
                    lockInfo.setHexData(entry.getHexData());
                    bean.getEntries().remove(bean.getEntries().size() - 1);
                    lockInfo.setEntries(bean.getEntries());
                    // Passes the raw reply text, which encodeLockList parses again on its own, so
                    // the edits made to bean here do not reach the command.
                    sendAddOrder(result);
                } else {
                    hideLoading();
                    // Code 121 shows the tips_hadlock message; any other failure code shows
                    // tips_nolock.
                    if (bean.getCode() == 121) {
                        ToastUtil.show(GateWayDeviceListActivity.this, R.string.tips_hadlock);
                    } else {
                        ToastUtil.show(GateWayDeviceListActivity.this, R.string.tips_nolock);
                    }
                }
            } else if (requestType == 2) {
                final ResponseText responseText = JsonUtil.getInstance().fromJson(result, ResponseText.class);
                // No response field means the gateway did not answer.
                if (responseText.getResponse() == null || responseText.getResponse().equals("")) {
                    hideLoading();
                    ToastUtil.show(GateWayDeviceListActivity.this, R.string.tips_add_failed);
                    return;
                }
                // Same backslash removal as the list step before parsing the inner reply.
                String response = responseText.getResponse().replace("\\", "");
                final BaseResponse bean = JsonUtil.getInstance().fromJson(response, BaseResponse.class);
                if (bean.getCode() == 0) {
                    // The inner reply's msg is passed on as the source of the lock version.
                    addDevice(bean.getMsg());
                } else {
                    hideLoading();
                    ToastUtil.show(GateWayDeviceListActivity.this, R.string.tips_add_failed);
                }
            } else if (requestType == 3) {
                // On success the reply's id is the new device id used for binding.
                final IdResponse bean = JsonUtil.getInstance().fromJson(result, IdResponse.class);
                if (bean.getCode() == 0) {
                    bindDeviceToGateWay(bean);
                } else {
                    hideLoading();
                    ToastUtil.show(GateWayDeviceListActivity.this, R.string.tips_add_failed);
                }
            } else if (requestType == 4) {
                // Last step of the chain, so the dialog closes whatever the outcome.
                hideLoading();
                final BaseResponse bean = JsonUtil.getInstance().fromJson(result, BaseResponse.class);
                if (bean.getCode() == 0) {
                    ToastUtil.show(GateWayDeviceListActivity.this,
                            R.string.tips_add_success);
                    // Reports success to a caller that started this screen for a result, then
                    // closes it.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(GateWayDeviceListActivity.this,
                            R.string.tips_add_failed);
                }
            }
        }
    };

    /**
     * Binds the deviceid from the add-lock reply to this gateway's id; the reply goes to the
     * requestType 4 branch.
     */
    private void bindDeviceToGateWay(IdResponse bean) {
        requestType = 4;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceid", bean.getId());
        params.put("gateid", gateWay.getId());
        HttpRequest.send(this, ApiUrls.BIND_GATEWAY_URL, params, callback, this, true);
    }

    /**
     * Adds the lock under ADD_LOCK with the name at selectedIndex, building sn and mac the same
     * way activateDevice does.
     */
    private void addDevice(String version) {
        requestType = 3;
        String name = deviceNames.get(selectedIndex);
        String[] parts = name.split("-");
        StringBuffer sn = new StringBuffer();
        int len = parts[1].length() / 2;
        for (int i = 0; i < len; i++) {
            sn.append(parts[1].substring(i * 2, (i + 1) * 2) + ":");
        }
        // A version text of exactly "OK" becomes a fixed version string; anything else, including
        // null, goes through CommandEncoder.buildVersionString.
        if (version != null && version.equals("OK")) {
            version = "V1.4.6";
        } else {
            version = CommandEncoder.buildVersionString(version);
        }
        Log.e("lockdebug", "version-----------" + version);
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", sn.toString().substring(0, sn.toString().length() - 1));
        params.put("name", name);
        params.put("groupid", "-1");
        // The type comes from the first matching substring: dodo gives 1, ddzw 2, ddcw 3. A name
        // with none of them is sent without a type.
        if (name.contains("dodo")) {
            params.put("type", "1");
        } else if (name.contains("ddzw")) {
            params.put("type", "2");
        } else if (name.contains("ddcw")) {
            params.put("type", "3");
        }
        params.put("mac", parts[1].toUpperCase());
        params.put("version", version);
        params.put("isRemote", "1");
        HttpRequest.send(this, ApiUrls.ADD_LOCK, params, callback, this, true);
    }

    /**
     * Sends code 10 to the gateway with the lock sn, the device name, the current time in
     * milliseconds as text and the encoded lock list in the positions shown; the reply goes to the
     * requestType 2 branch.
     */
    private void sendAddOrder(String result) {
        String deviceName = deviceNames.get(selectedIndex);
        String lockSn = lockInfo.getSn();
        String mac = encodeLockList(result);
        requestType = 2;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", gateWay.getId());
        params.put("type", "1");
        params.put("order", CommandEncoder.buildRecordJson(10, lockSn, deviceName, System.currentTimeMillis() + "", "", "", mac, ""));
        HttpRequest.send(this, ApiUrls.GATEWAY_COMMAND, params, callback, this, true);
    }

    /**
     * Builds the lock list for the gateway command from the registration reply. Top-level hexData
     * and sn are blanked, and entries of type 3 are dropped. Only entries with a non-null sn of at
     * most eight characters are kept, each sn rewritten by padToEightWithF; an entry with a longer
     * sn is left out entirely. The result is serialized back to JSON.
     */
    private String encodeLockList(String result) {
        final LockListResponse bean = JsonUtil.getInstance().fromJson(result, LockListResponse.class);
        bean.setHexData("");
        bean.setSn("");
        List<LockListResponse.LockEntry> list = bean.getEntries();
        List<LockListResponse.LockEntry> tempList = new ArrayList<>();
        for (LockListResponse.LockEntry entry : list) {
            if (entry.getType() == 3) {
                continue;
            }
            String mac = entry.getSn();
            if (mac != null && mac.length() <= 8) {
                mac = CommandEncoder.padToEightWithF(mac);
                entry.setSn(mac);
                tempList.add(entry);
            }
        }
        bean.setEntries(tempList);
        return JsonUtil.getInstance().toJson(bean);
    }


    /**
     * Used by every path that ends the chain; dismisses only when the dialog has been created.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
