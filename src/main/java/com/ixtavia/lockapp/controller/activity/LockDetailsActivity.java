/*
 * Shows one lock, taken from the LockInfo in the "bean" extra, with the rows its type and the
 * user's rights allow. It drives the lock over Bluetooth through a LockCommandSender, to which the
 * connection, services, notify and data callbacks are forwarded. Clicks on the open, battery and
 * park rows build a frame with CommandEncoder and send it, and showAnswer displays the first frame
 * the lock returns after the key check. Other rows open management screens; on return,
 * onActivityResult renames the title, reloads the meters and air switches, or passes a deleted
 * lock back and closes.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ble.callback.BleCallbacks;
import app.ble.model.CharacteristicValues;
import app.model.DeviceInfo;
import app.model.DeviceListResponse;
import app.model.LockInfo;
import app.model.Meter;
import app.model.RowListResponse;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.JsonUtil;
import com.android.volley.VolleyError;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import app.protocol.CommandEncoder;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;

import java.util.List;

/**
 * One lock: its status, opening it over Bluetooth (a parking lock: raising and lowering it), and
 * the entries to everything else that can be done with it. Every command to the lock follows the
 * key check (10 01): open 10 1A, status 02 02, park lock up/down 02 15 with one byte.
 */
public class LockDetailsActivity extends BaseActivity implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {

    Button btnleft;
    Button btnopertaion;
    LinearLayout leftlayout;
    Button btnright;
    TextView btnRight;
    LinearLayout rightlayout;
    TextView tvtitle;
    RelativeLayout titlelayout;
    TextView tv_Lock_BleStatus;
    TextView tv_Lock_BatteryStatus;
    TextView tv_BleLock_OpenLockTips;
    ImageView iv_Lock_Lock;
    TextView tv_BleLock_SendPassword;
    TextView tv_BleLock_GrantManagement;
    TextView tv_BleLock_CardManagement;
    TextView tv_BleLock_PasswordManagement;
    TextView tv_BleLock_GrantLog;
    TextView tv_BleLock_OperationLog;
    TextView tv_Lock_SeeHousePassword;
    TextView tv_Lock_Setting;
    TextView tv_BleLock_FingerManagement;
    LinearLayout layout_BleLock_SendPassword_Grant_CardManagement;
    RelativeLayout layout_BleLock_GrantLog;
    RelativeLayout layout_ParkLock_GrantLog;
    RelativeLayout layout_BleLock_PasswordManagement;
    TextView tv_Lock_ParkLock_UP_Status;
    TextView tv_Lock_ParkLock_DOWN_Status;
    LinearLayout layout_Lock_ParkLock_Status;
    LinearLayout layout_Lock_BleStatus_BatteryStatus;
    LinearLayout layout_Lock_BleLock_Status;
    LinearLayout layout_BleLock_FingerManagement_OtherManagement;
    TextView tv_ParkLock_FingerManagement;
    TextView tv_ParkLock_GrantLogs;
    TextView tv_ParkLock_Setting;
    LinearLayout layout_Lock_ParkLock_Operation;
    TextView tv_BleLock_OpenEmergency;
    LinearLayout layout_Lock_BleLock_Operation;
    RelativeLayout layout_BleLock_CardManagement;
    RelativeLayout layout_BleLock_FingerManagement;
    RelativeLayout layout_BleLock_OpenEmergency;
    RelativeLayout layout_BleLock_AddDevice;
    TextView tv_BleLock_AddDevice;
    RelativeLayout layout_Lock_Switch_Operation;
    ProgressBar progressBar_lock;
    TextView tv_BleLock_AirSwitch;
    TextView tv_BleLock_Meter;

    /**
     * Request codes for startActivityForResult. REQUEST_DEVICES is shared by the add-device,
     * meter, air-switch and emergency-open screens, whose changes are picked up by result code
     * rather than by request code.
     */
    static final int REQUEST_RENAME = 1;
    static final int REQUEST_DEVICES = 2;
    static final int REQUEST_SETTINGS = 3;
    /** what a screen returns when the lock's meters or air switches changed */
    static final int RESULT_DEVICES_CHANGED = 10759;

    LockInfo bean;
    /**
     * True for a time-limited guest: initViews then hides the management rows, and open() passes
     * the flag on to every screen it starts.
     */
    boolean auth;
    /** Sends a command once the lock has accepted the key; its answer shows on this screen. */
    LockCommandSender lockCommand;
    /** The lock's meters and air switches, as the server lists them. */
    List<Meter> meters = new ArrayList<>();
    /**
     * Each successful device-list answer replaces these lists wholesale; they start empty so
     * openMeters and the visibility checks have a list before the first answer.
     */
    List<DeviceInfo> airSwitches = new ArrayList<>();

    /**
     * Parses one body twice: as a RowListResponse for the meters and as a DeviceListResponse for
     * the air switches. A missing meter list returns early, leaving both lists and the rows'
     * visibility as they were. Errors and statuses are ignored, and no loading dialog is involved.
     */
    HttpCallback devicesCallback = new HttpCallback() {
        @Override
        public void onSuccess(String body) {
            RowListResponse meterList = JsonUtil.getInstance().fromJson(body, RowListResponse.class);
            DeviceListResponse switchList = JsonUtil.getInstance().fromJson(body, DeviceListResponse.class);
            if (meterList == null || meterList.getItems() == null) {
                return;
            }
            meters = meterList.getItems();
            airSwitches = switchList.getDevices();
            // The whole switch row hides only when both lists are empty; each entry inside it
            // hides on its own list.
            layout_Lock_Switch_Operation.setVisibility(meters.isEmpty() && airSwitches.isEmpty() ? View.GONE : View.VISIBLE);
            tv_BleLock_Meter.setVisibility(meters.isEmpty() ? View.GONE : View.VISIBLE);
            tv_BleLock_AirSwitch.setVisibility(airSwitches.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onJson(JSONObject json) {
        }

        @Override
        public void onStatus(int status) {
        }

        @Override
        public void onError(VolleyError error) {
        }
    };

    private void loadDevices() {
        // Called from initViews and whenever a screen returns RESULT_DEVICES_CHANGED.
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceid", bean.getDeviceId());
        HttpRequest.send(this, ApiUrls.DEVICE_LIST, params, devicesCallback, this, true);
    }

    /** The meters' statistics: which kinds the lock has (1 electricity, 2 water) and their numbers. */
    private void openMeters() {
        Intent intent = new Intent(this, ShowMeterStatisticsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        intent.putExtra("lockId", bean.getDeviceId());
        // kinds ORs in 1 for each electricity meter and 2 for each water meter, so one of each
        // gives 3 and two water meters give 2; when a kind repeats, the last meter's number is the
        // one left under its extra key.
        int kinds = 0;
        for (Meter meter : meters) {
            kinds |= meter.isWater() ? 2 : 1;
            intent.putExtra(meter.isWater() ? "waterMeterNo" : "powerMeterNo", meter.getMeterNo());
        }
        intent.putExtra("showMeterType", kinds);
        // Opened for a result, so a changed meter set can trigger a reload.
        startActivityForResult(intent, REQUEST_DEVICES);
    }

    /** Connects (or reuses the connection), checks the key, then sends the command. */
    private void sendToLock(byte[] command) {
        // The progress bar stays visible until done or a recognised answer hides it.
        progressBar_lock.setVisibility(View.VISIBLE);
        lockCommand.send(command);
    }

    /**
     * Ends a command with a toast; used after opening, a dropped link or a refused key.
     */
    private void done(int tips) {
        progressBar_lock.setVisibility(View.GONE);
        ToastUtil.show(this, tips);
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
    }

    @Override
    public void onDevicesFound(List<BluetoothDevice> devices) {
    }

    @Override
    public void onConnectionChanged(boolean connected, Object tag) {
        // The sender acts on connection, notify and data events only while a command is pending,
        // and on service discovery every time.
        lockCommand.onConnectionChanged(connected);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services, Object tag) {
        lockCommand.onServicesDiscovered(tag);
    }

    @Override
    public void onNotifyEnabled(boolean success, Object tag) {
        lockCommand.onNotifyEnabled(success, tag);
    }

    @Override
    public void onDataReceived(CharacteristicValues value, Object tag) {
        lockCommand.onDataReceived(value.getByteValue());
    }

    /** The lock's answer to the command sent. */
    private boolean showAnswer(byte[] data) {
        // Always returns true, so the first frame after the key check ends the command, whatever
        // it is. 10 5A marks the lock opened, 02 42 shows data[8] as the battery value, and 02 55
        // shows up for 1 and down otherwise; any other frame leaves the progress bar showing.
        if (data[5] == 0x10 && data[6] == 0x5A) {
            tv_Lock_BleStatus.setText(R.string.haveopen);
            done(R.string.tips_opensuccess);
        } else if (data[5] == 0x02 && data[6] == 0x42) {
            tv_Lock_BatteryStatus.setText(getString(R.string.battery, data[8]));
            progressBar_lock.setVisibility(View.GONE);
        } else if (data[5] == 0x02 && data[6] == 0x55) {
            tv_Lock_BleStatus.setText(data[8] == 1 ? R.string.parkup : R.string.parkdown);
            progressBar_lock.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onCommandSent(boolean success, Object tag) {
    }

    @Override
    public void onDataRead(CharacteristicValues value, Object tag) {
    }

    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("bean", bean);
        intent.putExtra("auth", auth);
        startActivity(intent);
    }

    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.leftlayout:
            case R.id.btnleft:
                finish();
                break;
            case R.id.iv_Lock_Lock:
            case R.id.tv_BleLock_OpenLockTips:
                sendToLock(CommandEncoder.buildUnlockFrame());
                break;
            case R.id.tv_Lock_BatteryStatus:
                sendToLock(CommandEncoder.buildInfoRequest());
                break;
            case R.id.tv_Lock_ParkLock_UP_Status:
                // Up sends 1 and down sends 0, matching the reading of the 02 55 answer in
                // showAnswer, where 1 means up.
                sendToLock(CommandEncoder.buildSingleByteFrame((byte) 1));
                break;
            case R.id.tv_Lock_ParkLock_DOWN_Status:
                sendToLock(CommandEncoder.buildSingleByteFrame((byte) 0));
                break;
            case R.id.tv_BleLock_GrantManagement:
                open(AuthUserActivity.class);
                break;
            case R.id.tv_BleLock_SendPassword:
                // NB locks, whose serial starts with "nb", have their own password pages
                open(bean.getSn().startsWith("nb") ? NBPwdActivity.class : SendPwdActivity.class);
                break;
            case R.id.tv_BleLock_PasswordManagement:
                open(ManagePwdActivity.class);
                break;
            case R.id.tv_BleLock_AddDevice:
                // Added devices come back through RESULT_DEVICES_CHANGED, which reloads the meter
                // and air-switch rows.
                Intent add = new Intent(this, ShowAddDeviceActivity.class);
                add.putExtra("bean", bean);
                add.putExtra("lockId", bean.getDeviceId());
                startActivityForResult(add, REQUEST_DEVICES);
                break;
            case R.id.tv_BleLock_Meter:
                openMeters();
                break;
            case R.id.tv_BleLock_AirSwitch:
                Intent airSwitch = new Intent(this, EditAirSwitchActivity.class);
                airSwitch.putExtra("bean", bean);
                // Only the first air switch is passed, by its name, as airSwitchId; once the
                // devices have loaded, this row shows only when that list is non-empty.
                airSwitch.putExtra("airSwitchId", airSwitches.get(0).getName());
                airSwitch.putExtra("deviceId", bean.getDeviceId());
                startActivityForResult(airSwitch, REQUEST_DEVICES);
                break;
            case R.id.tv_BleLock_OperationLog:
                open(OperateActivity.class);
                break;
            case R.id.tv_BleLock_GrantLog:
            case R.id.tv_ParkLock_GrantLog:
                open(AuthLogActivity.class);
                break;
            case R.id.tv_BleLock_CardManagement:
                open(ListCradActivity.class);
                break;
            case R.id.tv_BleLock_FingerManagement:
            case R.id.tv_ParkLock_FingerManagement:
                open(ListFingerActivity.class);
                break;
            case R.id.tv_Lock_SeeHousePassword:
                open(SeeHousePwdActivity.class);
                break;
            case R.id.tv_Lock_Setting:
            case R.id.tv_ParkLock_Setting:
                // Settings open for a result, so a deleted lock or a changed remote or open status
                // can come back here.
                Intent settings = new Intent(this, LockSetActivity.class);
                settings.putExtra("bean", bean);
                settings.putExtra("auth", auth);
                startActivityForResult(settings, REQUEST_SETTINGS);
                break;
            case R.id.tv_BleLock_OpenEmergency:
                Intent gateway = new Intent(this, AddGatewayActivity.class);
                // The gateway screen gets type "0" and the lock's deviceid, and its result comes
                // back under REQUEST_DEVICES.
                gateway.putExtra("type", "0");
                gateway.putExtra("deviceid", bean.getDeviceId());
                startActivityForResult(gateway, REQUEST_DEVICES);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A rename result is expected to carry an intent with the new name under "name".
        if (requestCode == REQUEST_RENAME && resultCode == RESULT_OK) {
            tvtitle.setText(data.getStringExtra("name"));
        }
        // Checked for any request code, so every screen opened with REQUEST_DEVICES can trigger
        // the reload.
        if (resultCode == RESULT_DEVICES_CHANGED) {
            loadDevices();
        }
        if (requestCode == REQUEST_SETTINGS && data != null) {
            // A deleted lock (isDel) or result code 1002 forwards the same intent to this screen's
            // caller as RESULT_OK and closes; the return skips the status updates below.
            if (data.getBooleanExtra("isDel", false) || resultCode == 1002) {
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            // Otherwise the remote status from settings is copied into bean every time, and the
            // open status only when that extra is present.
            bean.setRemoteStatus(data.getStringExtra("isRemote"));
            if (data.hasExtra("status")) {
                bean.setOpenStatus(data.getStringExtra("status"));
            }
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_lock_details;
    }

    /**
     * A parking lock (type 3) shows its up/down row, the others the open button; the fingerprint
     * row is for fingerprint locks (type 2); a time-limited guest gets no management rows.
     */
    @Override
    protected void initViews() {
        bean = (LockInfo) getIntent().getSerializableExtra("bean");
        auth = getIntent().getBooleanExtra("auth", false);
        // A refused key toasts tips_keyfailed; answers go to showAnswer and failures to done.
        lockCommand = new LockCommandSender(bean, R.string.tips_keyfailed, new LockCommandSender.Listener() {
            public boolean onAnswer(byte[] data) {
                return showAnswer(data);
            }

            public void onFailed(int tips) {
                done(tips);
            }
        });
        tvtitle.setText(bean.getNickname());
        btnRight.setText(R.string.modifylockname);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LockDetailsActivity.this, EditLockNameActivity.class);
                intent.putExtra("bean", bean);
                intent.putExtra("name", tvtitle.getText().toString());
                startActivityForResult(intent, REQUEST_RENAME);
            }
        });
        // The type is compared as a string: "3" is a parking lock, which swaps the open button and
        // its operation row for the up/down rows.
        boolean park = "3".equals(bean.getType());
        layout_Lock_ParkLock_Status.setVisibility(park ? View.VISIBLE : View.GONE);
        layout_Lock_ParkLock_Operation.setVisibility(park ? View.VISIBLE : View.GONE);
        iv_Lock_Lock.setVisibility(park ? View.GONE : View.VISIBLE);
        tv_BleLock_OpenLockTips.setVisibility(park ? View.GONE : View.VISIBLE);
        layout_Lock_BleLock_Operation.setVisibility(park ? View.GONE : View.VISIBLE);
        // Only type "2" shows the fingerprint row.
        layout_BleLock_FingerManagement.setVisibility("2".equals(bean.getType()) ? View.VISIBLE : View.GONE);
        // The device list loads for every user, guest or not.
        loadDevices();
        // A guest loses the add-device, password, card, grant-log and other management rows; the
        // rename button in the title stays.
        if (auth) {
            layout_BleLock_AddDevice.setVisibility(View.GONE);
            layout_BleLock_SendPassword_Grant_CardManagement.setVisibility(View.GONE);
            layout_BleLock_PasswordManagement.setVisibility(View.GONE);
            layout_BleLock_FingerManagement_OtherManagement.setVisibility(View.GONE);
            layout_BleLock_GrantLog.setVisibility(View.GONE);
            layout_ParkLock_GrantLog.setVisibility(View.GONE);
        }
    }
}
