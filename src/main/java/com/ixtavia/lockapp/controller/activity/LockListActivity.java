/*
 * Scans for nearby locks over Bluetooth LE, lists those whose names match the requested type, and
 * takes a chosen lock through being added to the account. An add request returns the lock record
 * and its user entries, and the app then connects to the lock, or sends a fresh auth frame if the
 * lock is already in the device store. Once notifications are on, an auth frame starts a
 * reply-driven exchange in handleResponse, where each lock reply picks the next frame: time
 * frames, timed-user ranges, hex data slices and a version read. The version then goes into a bind
 * request, and opMode tells the shared HTTP callback which request a reply answers.
 */
package com.ixtavia.lockapp.controller.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.BleUuids;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.BaseResponse;
import app.model.LockListResponse;
import app.protocol.CommandEncoder;
import app.protocol.DateUtil;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.LeLockAdapter;
import com.ixtavia.lockapp.view.LoadingDialog;

import app.ble.BleManager;
import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;
import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own scan, connection and data listener, so lock replies arrive in onDataReceived,
 * and the add flow keeps its progress in instance fields between callbacks.
 */
public class LockListActivity extends BaseActivity implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {

    private final static long SCAN_TIMEOUT_MS = 15 * 1000;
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
    @BindView(R.id.locklistview)
    ListView locklistview;
    /**
     * Backs the list view; filled by onDeviceFound and replaced wholesale by onDevicesFound.
     */
    LeLockAdapter lockAdapter;
    /**
     * Mirrors whether a scan is running; setScanning and onStop keep it in step with the search
     * button text.
     */
    private boolean scanning;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * 0 while the add reply is awaited, 1 for the bind reply; set just before each request so
     * onSuccess parses the right response type.
     */
    int opMode = 0;
    /**
     * Set while an add is under way so further taps on devices are ignored; cleared on any failure
     * and after the bind reply.
     */
    boolean connecting = false;
    /**
     * Read from the "groupid" intent extra and sent unchanged in the bind request.
     */
    String groupId;
    String deviceType;
    String groupName;
    /**
     * Derived from the device name in startAddLock and sent as "type" in the bind request.
     */
    String typeCode;
    /**
     * Read from the "type" intent extra; picks the name filter applied in onDeviceFound.
     */
    String lockType;
    /**
     * Holds the lock's own fields plus its remaining user entries from the latest add reply;
     * handleResponse reads its sn, entries and hex data.
     */
    LockListResponse lockList;

    /**
     * 请求响应回调函数
     */
    HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJson(JSONObject jsonResult) {

        }

        // Dispatches on opMode because the add and bind requests share this callback; a null or
        // empty body is dropped without touching the dialog or the connecting flag.
        @Override
        public void onSuccess(String data) {

            Log.e("dfc", "<lockliststring--------->" + data);
            if (data != null && !data.equals("")) {
                switch (opMode) {
                    case 0:
                        // This branch takes the last element of the entry list, so a code-0 reply
                        // is expected to carry at least one entry.
                        LockListResponse lockListResponse = JsonUtil.getInstance().fromJson(data, LockListResponse.class);
                        if (lockListResponse.getCode() == 0) {
                            if (lockList != null) {
                                lockList = null;
                            }
                            // A fresh record per reply keeps an earlier attempt's entries from
                            // mixing into this one.
                            lockList = new LockListResponse();

                            // the last entry carries the lock's own data, the rest are its users
                            LockListResponse.LockEntry lockEntry = lockListResponse.getEntries().get(lockListResponse.getEntries().size() - 1);
                            lockList.setSn(lockEntry.getSn());
                            lockList.setName(lockEntry.getName());
                            lockList.setType(lockEntry.getType());
                            lockList.setHexData(lockEntry.getHexData());
                            // For entries [u1, u2, lock], lockList ends with the lock's sn, name,
                            // type and hex data and the entries [u1, u2].
                            lockListResponse.getEntries().remove(lockListResponse.getEntries().size() - 1);
                            lockList.setEntries(lockListResponse.getEntries());
                            // serialNo is the device chosen in startAddLock.
                            connectLock(serialNo);
                        } else {
                            // Any non-zero code ends the attempt; code 121 gets its own message,
                            // every other code shares tips_nolock.
                            hideProgress();
                            if (lockListResponse.getCode() == 121) {
                                ToastUtil.show(LockListActivity.this, R.string.tips_hadlock);
                            } else {
                                ToastUtil.show(LockListActivity.this, R.string.tips_nolock);
                            }
                            connecting = false;
                        }
                        // The exchange counters and once-only flags are reset after each add
                        // reply, success or not, so the next BLE exchange starts from its first
                        // stage.
                        dataSent = false;
                        sentCount = 0;
                        step = 0;
                        resetSent = false;
                        versionChecked = false;
                        listDone = false;
                        break;
                    // Bind reply: the attempt ends here whatever the code, so a failed bind lets
                    // the user pick a device again.
                    case 1:
                        hideProgress();
                        connecting = false;
                        BaseResponse response = JsonUtil.getInstance().fromJson(data, BaseResponse.class);
                        if (response.getCode() == 0) {
                            // The bound serial number is stored in AppConfig2.addedLockSn before
                            // the screen closes with RESULT_OK.
                            AppConfig2.addedLockSn = pendingSn;
                            ToastUtil.show(LockListActivity.this, R.string.tips_add_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(LockListActivity.this, R.string.tips_add_failed);
                        }
                        break;
                }
            }
        }

        // A network failure ends the attempt and re-enables device taps.
        @Override
        public void onError(VolleyError exception) {
            ToastUtil.show(LockListActivity.this, R.string.connect_failed_tips);
            hideProgress();
            connecting = false;
        }

        // Only status 1 hides the dialog; other codes are ignored.
        @Override
        public void onStatus(int code) {
            if (code == 1) {
                hideProgress();
            }
        }
    };
    private String productModel;//产品型号
    String deviceMac;
    private String serialNo;

    /**
     * A serial number already in BleDeviceStore is treated as connected, so only the auth frame is
     * written; otherwise a connection is opened with the serial number passed as both address and
     * tag, and the auth frame comes later through onNotifyEnabled and timerHandler.
     */
    public void connectLock(String deviceSN) {

        if (BleDeviceStore.devices.containsKey(deviceSN)) {
            BleManager.write(CommandEncoder.buildAuthFrame(), deviceSN);
        } else {
            BleManager.connect(deviceSN, deviceSN);
        }
    }

    /**
     * Set by registerLock and saved to AppConfig2 only when the bind succeeds.
     */
    private String pendingSn = "";

    /**
     * Stops scanning, remembers the device, and sends the add request whose reply drives the rest
     * of the flow.
     */
    public void startAddLock(String deviceSN, String deviceName) {
        if (connecting) {
            return;
        }
        connecting = true;
        scanning = false;
        setScanning(false);
        opMode = 0;
        loadingDialog.show();
        serialNo = deviceSN;
        productModel = deviceName;


        // A name matching none of the three families leaves typeCode at its previous value, null
        // on the first attempt.
        if (deviceName.contains("dodo")) {
            typeCode = "1";
        } else if (deviceName.contains("ddzw")) {
            typeCode = "2";
        } else if (deviceName.contains("ddcw")) {
            typeCode = "3";
        }

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        requestParams.put("sn", deviceSN);
        requestParams.put("name", deviceName);
        // For example "aa:bb:cc" becomes "AABBCC".
        requestParams.put("mac", deviceSN.replace(":", "").toUpperCase());
        HttpRequest.send(this, ApiUrls.ADD_LOCK_URL, requestParams, requestCallback, this, true);
    }

    /**
     * Switches opMode to 1 so the shared callback treats the reply as a bind result.
     */
    public void registerLock(String deviceSN, String version) {
        opMode = 1;
        pendingSn = deviceSN;
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        requestParams.put("sn", deviceSN);
        requestParams.put("name", productModel);
        requestParams.put("groupid", groupId);
        requestParams.put("type", typeCode);
        requestParams.put("mac", deviceSN.replace(":", "").toUpperCase());
        requestParams.put("version", version);
        HttpRequest.send(this, ApiUrls.BIND_LOCK_URL, requestParams, requestCallback, this, true);
    }


    /**
     * The discovered service list is not inspected; fixed service, write, read and notify UUIDs
     * are registered for the connection identified by tag.
     */
    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services, Object tag) {
        UuidMessage uuidMessage = new UuidMessage();
        uuidMessage.setServiceUuid(BleUuids.SERVICE_UUID);
        uuidMessage.setWriteUuid(BleUuids.WRITE_UUID);
        uuidMessage.setReadUuid(BleUuids.READ_UUID);
        uuidMessage.setNotifyUuid(BleUuids.NOTIFY_UUID);
        BleManager.setUuids(uuidMessage, tag);
    }

    /**
     * Results replace the adapter's list, and the scan dialog is closed once any arrive.
     */
    @Override
    public void onDevicesFound(List<BluetoothDevice> devices) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        lockAdapter.setDevices(devices);
    }

    /**
     * Only a failed connection is handled here; a successful one waits for onNotifyEnabled.
     */
    @Override
    public void onConnectionChanged(boolean success, Object tag) {
        if (!success) {
            ToastUtil.show(this, R.string.tips_connectblefailed);
            hideProgress();
            connecting = false;
        }
    }

    /**
     * Mirrors the flag from the most recent onCommandSent call.
     */
    boolean connected = false;

    @Override
    public void onCommandSent(boolean connected, Object tag) {
        this.connected = connected;
    }

    /**
     * Sets the default write type, then after 200 ms timerHandler writes the first auth frame.
     */
    @Override
    public void onNotifyEnabled(boolean success, Object tag) {
        if (!success) return;

        BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
        timerHandler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * Unnamed devices are skipped; lockType "1" to "3" admits one name family in either spelling,
     * any other value admits all three families.
     */
    @Override
    public void onDeviceFound(BluetoothDevice device) {
        if (device.getName() != null) {
            switch (this.lockType) {
                case "1":
                    addIfNameMatches(device, "dodo", "DoDo");
                    break;
                case "2":
                    addIfNameMatches(device, "ddzw", "DDZW");
                    break;
                case "3":
                    addIfNameMatches(device, "ddcw", "DDCW");
                    break;
                default:
                    if (device.getName().contains("dodo") || device.getName().contains("DoDo") ||
                            device.getName().contains("ddzw") || device.getName().contains("DDZW") ||
                            device.getName().contains("ddcw") || device.getName().contains("DDCW")) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        lockAdapter.addDevice(device);
                    }
                    break;
            }
        }
    }

    /**
     * Notification bytes go to handleResponse; plain reads are ignored.
     */
    @Override
    public void onDataReceived(CharacteristicValues value, Object tag) {
        handleResponse(value.getByteValue());
    }

    @Override
    public void onDataRead(CharacteristicValues value, Object tag) {
    }

    /**
     * Both back controls close the screen; the search button toggles scanning.
     */
    @OnClick({R.id.btnRight, R.id.btnleft, R.id.leftlayout})
    protected void onClickView(View view) { //点击事件
        switch (view.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.btnRight:
                if (scanning) {
                    setScanning(false);
                } else {
                    setScanning(true);
                }
                break;
        }
    }

    /**
     * Removing pending timer messages stops the auth retry loop from writing after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleManager.stopScan();
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only request code 16 is handled; a grant starts the same scan with a 15-second dialog as
     * initViews.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 16) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setScanning(true);
                loadingDialog.showWithTimeout(15000);
            } else {
                Toast.makeText(this, R.string.no_required_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scanning stops whenever the screen leaves the foreground; the user taps search to resume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        scanning = false;
        BleManager.stopScan();
        btnRight.setText(R.string.serach);
    }

    /**
     * 1-based position in lockEntries of the range frame to send next.
     */
    private int sentCount = 0;
    /**
     * Number of the current 12-byte slice of dataBuffer, from 1 to 13.
     */
    private int step = 0;
    /**
     * dataSent, resetSent, listDone and versionChecked each let one stage run once, since the lock
     * may repeat a reply.
     */
    boolean dataSent = false;
    boolean resetSent = false;
    boolean listDone = false;
    /**
     * User entries of type 3, which receive range frames.
     */
    List<LockListResponse.LockEntry> lockEntries = new ArrayList<>();
    /**
     * 150 bytes make 12 full 12-byte slices plus a 6-byte tail.
     */
    byte[] dataBuffer = new byte[150];
    /**
     * Set by the first group-16 'W' reply; afterwards group-2 'U' and 'W' replies are ignored.
     */
    boolean versionChecked = false;

    // byte 5 selects the frame group, byte 6 the command within it
    private void handleResponse(byte[] data) {
        // Byte 6 is always read, so frames shorter than 7 bytes are dropped.
        if (data == null || data.length < 7) {
            return;
        }
        Log.e("dfc", "<--lokclist--->" + CommandEncoder.toHexString(data));
        if (data[5] == 16) {
            // 'V' is answered with the lock's serial number as a text frame.
            if (data[6] == 'V') {
                BleManager.write(CommandEncoder.buildTextFrame(lockList.getSn()), serialNo);
            } else if (data[6] == 'W') {

                if (versionChecked)
                    return;
                versionChecked = true;

                // ddcw names bind straight away with a fixed version string; other names get the
                // payload frame instead.
                if (productModel.contains("ddcw")) {
                    registerLock(serialNo, "V1.3.0");
                } else {
                    CommandEncoder.buildPayloadFrame(lockList.getSn());

                    BleManager.write(CommandEncoder.buildPayloadFrame(lockList.getSn()), serialNo);
                }
            }
            // Tested apart from the 'V'/'W' chain; dodo names get a log request, ddzw names a
            // settings request, others nothing.
            if (data[6] == 'A') {
                if (productModel.contains("dodo")) {
                    BleManager.write(CommandEncoder.buildLogRequest(), serialNo);
                } else if (productModel.contains("ddzw")) {
                    BleManager.write(CommandEncoder.buildSettingsRequest(), serialNo);
                }
            }
        } else if (data[5] == 2) {
            // Group 2: 'J' is answered with a date frame holding the current epoch milliseconds as
            // decimal text.
            if (data[6] == 'J') {
                BleManager.write(CommandEncoder.buildDateFrame("" + System.currentTimeMillis()), serialNo);
            } else if (data[6] == 'A') {

                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // 'A', 'R' and 'S' each write one frame per user entry of type 0, 1 and 2
                // respectively; entries of other types are skipped.
                for (LockListResponse.LockEntry entry : lockList.getEntries()) {
                    if (entry.getType() == 0) {
                        BleManager.write(CommandEncoder.buildTimeFrameB(entry.getSn()), serialNo);
                    }
                }

            } else if (data[6] == 'R') {

                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                for (LockListResponse.LockEntry entry : lockList.getEntries()) {
                    if (entry.getType() == 1) {
                        BleManager.write(CommandEncoder.buildAltTimeFrame(entry.getSn()), serialNo);
                    }
                }

            } else if (data[6] == 'S') {

                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                for (LockListResponse.LockEntry entry : lockList.getEntries()) {
                    if (entry.getType() == 2) {
                        BleManager.write(CommandEncoder.buildShortTimeFrame(entry.getSn()), serialNo);
                    }
                }

            } else if (data[6] == 'T') {
                // Only the first 'T' builds lockEntries; sentCount goes from 0 to 1 so the first
                // range frame covers entry 0.
                if (listDone) return;
                lockEntries.clear();
                for (LockListResponse.LockEntry entry : lockList.getEntries()) {
                    if (entry.getType() == 3) {
                        lockEntries.add(entry);
                    }
                }
                listDone = true;
                sentCount++;
                sendTimeSync();
            } else if (data[6] == 'U') {
                if (versionChecked) return;
                // With two timed users: after 'T' sentCount is 1; a 'U' moves it to 2 (entry 1),
                // the next to 3, which resends the last entry's frame, and the next finds 3 > 2
                // and starts the hex data at step 1.
                if (sentCount > lockEntries.size()) {
                    if (dataSent) return;
                    dataSent = true;
                    step = 1;
                    parseHexData(lockList.getHexData());
                } else {
                    sentCount++;
                    sendTimeSync();
                }
            } else if (data[6] == 'W') {

                if (versionChecked)
                    return;

                // Each 'W' sends the next slice: step 1 went out from parseHexData, replies raise
                // it through 2..13, and the reply after slice 13 triggers one read frame.
                if (step == 13) {
                    if (resetSent) return;
                    resetSent = true;
                    BleManager.write(CommandEncoder.buildReadFrame(), serialNo);
                } else {
                    step++;
                    sendDataChunk();
                }
            } else if (data[6] == 'c') {
                // byte 7 holds the version length, the version text starts at byte 8
                if (data.length < 8) {
                    return;
                }
                // The length is a signed byte, so values 128 to 255 read as negative and are
                // rejected; a 13-byte frame with data[7] = 5 yields bytes 8 to 12.
                int length = data[7];
                if (length < 0 || length > data.length - 8) {
                    return;
                }
                byte[] version = new byte[length];
                System.arraycopy(data, 8, version, 0, length);
                registerLock(serialNo, CommandEncoder.bytesToAsciiString(version));
            } else if (data[6] == 'f') {
                // 'f' carries the version in the same layout as 'c'.
                if (data.length < 8) {
                    return;
                }
                int length = data[7];
                if (length < 0 || length > data.length - 8) {
                    return;
                }
                byte[] version = new byte[length];
                System.arraycopy(data, 8, version, 0, length);
                registerLock(serialNo, CommandEncoder.bytesToAsciiString(version));
            }
        }
    }

    /**
     * Created on the activity's thread; each message writes an auth frame and, while the store's
     * write result for serialNo reads false, schedules another try 10 seconds later.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BleManager.write(CommandEncoder.buildAuthFrame(), serialNo);
            if (!BleDeviceStore.get(serialNo).getWriteResult()) {
                timerHandler.sendEmptyMessageDelayed(0, 10000);
            }
        }
    };

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_lock_list;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void initViews() {
        try {

            // Checks run in order, and any failure closes the screen before a scan can start;
            // exceptions are only printed.
            if (!checkBleSupported()) {
                finish();
                return;
            }
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable2(false);
            tvtitle.setText(com.ixtavia.lockapp.R.string.blelocklist);
            btnright.setVisibility(View.GONE);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(R.string.serach);
            groupId = getIntent().getStringExtra("groupid");
            this.lockType = getIntent().getStringExtra("type");

            final BluetoothManager bluetoothManager =
                    (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            lockAdapter = new LeLockAdapter(this, devices, 0);
            locklistview.setAdapter(lockAdapter);

            if (!bluetoothAdapter.isEnabled()) {
                Toast.makeText(this, R.string.ble_close, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // From API 23 coarse location must be granted at runtime before scanning; without it
            // the scan waits for onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    setScanning(true);
                    loadingDialog.showWithTimeout(15000);
                }
            } else {
                setScanning(true);
                loadingDialog.showWithTimeout(15000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setScanning(boolean scanning) {
        // Keeps the field, the scan and the button text in step.
        if (scanning) {
            this.scanning = true;
            BleManager.startScan();
            btnRight.setText(R.string.pause);
        } else {
            this.scanning = false;
            BleManager.stopScan();
            btnRight.setText(R.string.serach);
        }
    }

    // sends the step-th 12-byte slice of dataBuffer
    private void sendDataChunk() {

        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Step 12 reads bytes 132 to 143 since 150 > 144; step 13 fails the test (150 > 156 is
        // false) and sends the 6-byte tail 144 to 149.
        if (dataBuffer.length > step * 12) {
            byte[] setData = new byte[12];
            System.arraycopy(dataBuffer, (step - 1) * 12, setData, 0, 12);
            BleManager.write(CommandEncoder.wrapPayload(step, setData), serialNo);
        } else {
            // A slice starting past the buffer end sends nothing.
            if ((step - 1) * 12 > dataBuffer.length) {
                return;
            }
            byte[] setData = new byte[dataBuffer.length - (step - 1) * 12];
            System.arraycopy(dataBuffer, (step - 1) * 12, setData, 0, dataBuffer.length - (step - 1) * 12);
            BleManager.write(CommandEncoder.wrapPayload(step, setData), serialNo);
        }
    }

    private void parseHexData(String hexData) {

        // Each hex pair becomes one byte at the same index: "0AFF" gives the values 10 and 255 at
        // positions 0 and 1, passed through lastByteOf; an odd trailing character is dropped by
        // the integer division, and unwritten positions keep their earlier contents.
        for (int i = 0; i < hexData.length() / 2; i++) {
            int value = Integer.parseInt(hexData.substring(i * 2, 2 + i * 2), 16);
            dataBuffer[i] = CommandEncoder.lastByteOf(value);
        }

        // Callers set step to 1 first, so this sends the first slice.
        sendDataChunk();
    }

    private void sendTimeSync() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // While sentCount is within lockEntries, the frame carries index sentCount and entry
        // sentCount - 1.
        if (lockEntries.size() >= sentCount) {
            // Milliseconds since a fixed reference time become minutes; the window runs 60 * 6 =
            // 360 minutes from now.
            long nowTime = (DateUtil.now() - DateUtil.parse("2018-01-01 00:00:00")) / 1000 / 60;
            BleManager.write(CommandEncoder.buildRangeFrame(sentCount, lockEntries.get(sentCount - 1).getSn(), nowTime, nowTime + 60 * 6), serialNo);
        } else {
            if (lockEntries.isEmpty()) {
                // No timed users to sync: the data follows at once.
                dataSent = true;
                step = 1;
                parseHexData(lockList.getHexData());
            } else if (sentCount > lockEntries.size()) {
                long nowTime = (DateUtil.now() - DateUtil.parse("2018-01-01 00:00:00")) / 1000 / 60;
                BleManager.write(CommandEncoder.buildRangeFrame(lockEntries.size(), lockEntries.get(lockEntries.size() - 1).getSn(), nowTime, nowTime + 60 * 6), serialNo);
            }
        }
    }

    private void hideProgress() {
        // loadingDialog is created in initViews and may not exist if that method returned early.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    private void addIfNameMatches(BluetoothDevice device, String name, String altName) {
        // Either spelling matches; the scan dialog closes on the first match.
        if (device.getName().contains(name) || device.getName().contains(altName)) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            lockAdapter.addDevice(device);
        }
    }

    static long lastScanTime = 0;

}
