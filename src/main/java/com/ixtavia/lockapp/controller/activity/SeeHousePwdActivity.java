/*
 * Lists, adds and deletes the viewing passwords of one lock, which arrives as a LockInfo in the
 * launching intent, and lets the user share a new password by SMS or WeChat. Every server call
 * goes through HttpRequest to the single apiCallback. The requestType field, which the request
 * paths set before sending, tells onSuccess how to read the reply: 0 list, 1 delete, 2 add, 3
 * unbind order, 4 server-made offline password. Locks with a gateway id get add and delete orders
 * through the server. Without one, adding goes over Bluetooth: connect, enable notifications, poll
 * with the key frame, then handleBleResponse writes the password frame and posts the slot number
 * the lock returns to the server. The password and its start and end times are kept in fields
 * shared by the dialog, the Bluetooth steps and the final server call.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.BleUuids;
import app.model.BaseResponse;
import app.model.LockInfo;
import app.model.PasswordItem;
import app.model.PasswordListResponse;
import app.model.PasswordResponse;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.CommandEncoder;
import app.protocol.DateUtil;
import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.controller.adapter.PwdAdapter;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.swipe.SwipeMenu;
import com.ixtavia.lockapp.view.swipe.SwipeMenuCreator;
import com.ixtavia.lockapp.view.swipe.SwipeMenuItem;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ble.BleManager;
import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;
import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the Bluetooth device and data callbacks, which carry the add flow for locks without a
 * gateway.
 */
public class SeeHousePwdActivity extends BaseActivity implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {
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
    /**
     * Shows passwordList, so row positions from the swipe menu index straight into that list.
     */
    PwdAdapter adapter;
    @BindView(R.id.seehousepwdlistview)
    SwipeMenuListView seehousepwdlistview;

    /**
     * Holds the type "3" entries from the last list reply; the add button refuses new entries once
     * it holds 10.
     */
    List<PasswordItem> passwordList = new ArrayList<>();
    /**
     * Holds the row chosen by a swipe delete. requestDeleteOnline and handleBleResponse read it
     * again later, and a delete reply resets it to -1.
     */
    int selectedPosition = -1;
    /**
     * Collects the type "4" entries from list replies; this screen's adapter does not show them.
     */
    List<PasswordItem> offlinePasswordList = new ArrayList<>();
    /**
     * Start and end of the validity window in epoch milliseconds. With password, they are set by
     * the add dialog or requestOfflinePassword and read later by the order, the Bluetooth frame
     * and the server calls.
     */
    long startTime;
    String password;
    long endTime;
    LockInfo device;

    /**
     * Chooses the server's type parameter, "1" or "0", for offline passwords; each add click sets
     * it again from the firmware version.
     */
    boolean isLongTerm = true;
    /**
     * True between onResume and onPause.
     */
    boolean isResumed = false;
    /**
     * Read when a reply arrives, not when its request was sent. Starting a new request before the
     * previous reply arrives therefore changes how that reply is handled.
     */
    int requestType = 0;


    /**
     * Wires the swipe menu's delete item. With a gateway, an unbind order is sent first and its
     * success leads to requestDeleteOnline; without one, the record is deleted on the server
     * directly.
     */
    private void setListeners() {
        seehousepwdlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                selectedPosition = position;
                // Set here because requestDeletePassword leaves requestType alone, and onSuccess
                // needs 1 to remove the row.
                requestType = 1;
                // A null gateway id counts as none, as in startSendFlow.
                if (device.getGatewayId() != null && !device.getGatewayId().equals("")) {
                    requestUnbind();
                } else {
                    PasswordItem item = (PasswordItem) adapter.getItem(position);
                    requestDeletePassword(item);
                }
            }
        });
        // 添加滑动状态监听
        seehousepwdlistview.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            // The swipe start and end callbacks only log the position.
            @Override
            public void onSwipeStart(int position) {
                // swipe start
                Log.e("TAG", "positio2n=" + position);
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end 滑动结束
                Log.e("TAG", "position=" + position);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending poll messages so the handler does not write to the lock after the screen
        // is gone.
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_see_house_pwd;
    }

    @Override
    protected void initViews() {
        // Every request method shows this dialog, and the callbacks hide it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);

        tvtitle.setText(R.string.seehousepwd);
        // The lock comes from the "bean" extra. Later requests read its sn, key, device id or
        // gateway id, so a missing extra makes them throw NullPointerException.
        device = (LockInfo) getIntent().getSerializableExtra("bean");
        // The plain right button is hidden, and the text view btnRight becomes the add button for
        // server-made offline passwords.
        btnright.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.add);
        // a viewing password can also be written to the lock itself, over Bluetooth
        btnopertaion.setVisibility(View.VISIBLE);
        btnopertaion.setText(R.string.add_over_ble);
        btnopertaion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPasswordDialog();
            }
        });
        // Gives each row one red delete item 90 dp wide. The click listener ignores the item
        // index, since this is the only item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                //侧滑删除
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils.dp2px(SeeHousePwdActivity.this, 90));
                deleteItem.setTitle(getResources().getString(
                        R.string.delete));
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        seehousepwdlistview.setMenuCreator(creator);
        adapter = new PwdAdapter(this, passwordList);
        seehousepwdlistview.setAdapter(adapter);
        setListeners();
        loadPasswordList();
    }

    /**
     * 获取密码列表
     */
    private void loadPasswordList() {
        // requestType 0 makes onSuccess rebuild passwordList from the reply.
        requestType = 0;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", device.getSn());
        HttpRequest.send(SeeHousePwdActivity.this, ApiUrls.PASSWORD_LIST, params, apiCallback, this, true);
    }

    @OnClick({R.id.btnRight, R.id.leftlayout, R.id.btnleft})
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;


            case R.id.btnRight:
                // At 10 or more listed viewing passwords the add is refused with a toast.
                if(passwordList.size() >=10){
                    ToastUtil.show(this,R.string.tips_seehousepwd_length);
                    break;
                }
                // 根据固件版本决定密码类型
                if (device.getAppVersion() != null && !device.getAppVersion().equals("")) {
                    // The version is read with the dots removed and the first character, its "V",
                    // dropped. For example, "V1.3.0" becomes "V130" and then 130. Versions of only
                    // one character leave an empty string, which keeps the previous isLongTerm
                    // value. A non-numeric remainder makes parseInt throw.
                    String firmVersion = device.getAppVersion().replace(".", "");
                    String firmVersionStr = firmVersion.substring(1, firmVersion.length());
                    if (!firmVersionStr.equals("") && Integer.parseInt(firmVersionStr) >= 130) {
                        isLongTerm = true;
                    } else {
                        isLongTerm = false;
                    }
                }

                // Uses the isLongTerm value just set. When the version is null or empty, the
                // previous value is kept, which starts as true.
                requestOfflinePassword();


                break;
        }
    }

    /**
     * 生成密码并弹出添加确认框
     */
    private void showAddPasswordDialog() {
        // The start time is taken when the dialog opens. endTime is set only on confirm, one hour
        // later (60 * 60 * 1000 = 3,600,000 ms).
        startTime = System.currentTimeMillis();
        password = generatePassword();
        DialogHelper.showConfirmDialog(this,
                new StringBuffer().append(getResources().getString(R.string.tips_seehousepwd))
                        .append(password + "\r\n")
                        .append(getResources().getString(R.string.tips_seehousepwd2)).toString(),
                getResources().getString(R.string.add), new DialogHelper.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        // requestType 2 covers the gateway order reply, the later ADD_PASSWORD
                        // reply, and the Bluetooth step where handleBleResponse writes the
                        // password frame.
                        requestType = 2;
                        Log.e("dfc", DateUtil.formatTime(startTime));
                        endTime = startTime + 60 * 60 * 1000;
                        startSendFlow();
                    }
                });
    }

    /**
     * A null or empty gateway id sends the password over Bluetooth; otherwise it goes to the
     * server as an order.
     */
    private void startSendFlow() {
        if (device.getGatewayId() == null || device.getGatewayId().equals("")) {
            connectDevice();
        } else {
            requestAddPasswordOrder();
        }
    }

    /**
     * 获取离线密码
     */
    private void requestOfflinePassword() {
        // The window is one hour from now, shortened to the lock's end time when that comes first.
        // For example, a lock ending 20 minutes from now gives a 20-minute window. The end time is
        // parsed as a long and compared directly with the millisecond endTime; parseLong throws on
        // text that is not digits.
        startTime = System.currentTimeMillis();
        endTime = startTime + 60 * 60 * 1000;
        if (!StringUtils.isEmpty(device.getEndTime())) {//有效期

            Long deviceExpired = Long.parseLong(device.getEndTime());
            if (endTime > deviceExpired) {
                endTime = deviceExpired;
            }
        }

        loadingDialog.show();
        // requestType 4 makes onSuccess show the returned password with its share options.
        requestType = 4;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", device.getSn());
        params.put("fromtime", DateUtil.formatTime(startTime));
        params.put("totime", DateUtil.formatTime(endTime));
        if (isLongTerm) {
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        params.put("pwdtype", "3");
        HttpRequest.send(SeeHousePwdActivity.this, ApiUrls.OFFLINE_PASSWORD, params, apiCallback, this, true);
    }

    /**
     * Replaced by a new instance on each WeChat share.
     */
    private IWXAPI wxApi;

    /**
     * 连接设备
     */
    private void connectDevice() {
        // If the store already holds a connection for this sn, the key frame is written at once.
        // Otherwise connect starts with the sn passed for both arguments, and pollHandler sends
        // the frame once notifications are enabled.
        loadingDialog.show();
        if (BleDeviceStore.devices.containsKey(device.getSn())) {//是否存在连接
            BleManager.write(CommandEncoder.buildPayloadFrame(device.getKey()), device.getSn());
        } else {
            BleManager.connect(device.getSn(), device.getSn());
        }

    }

    /**
     * 删除密码
     */
    private void requestDeletePassword(PasswordItem item) {
        // Leaves requestType as the caller set it. The swipe listener sets 1 beforehand, so a
        // success reply removes selectedPosition from the list.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("passwordid", "" + item.getPasswordId());
        params.put("sn", device.getSn());
        HttpRequest.send(SeeHousePwdActivity.this, ApiUrls.DELETE_PASSWORD, params, apiCallback, this, true);
    }

    /**
     * 删除密码
     */
    private void requestDeleteOnline() {
        // Reads the row chosen by the swipe, so selectedPosition must still point at it when the
        // unbind reply arrives.
        PasswordItem item = (PasswordItem) adapter.getItem(selectedPosition);

        requestType = 1;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", device.getDeviceId());
        // Order 6 carrying the row's inner id. requestUnbind sends the same order with "0" just
        // before this one.
        params.put("order", CommandEncoder.buildRecordJson(6, device.getKey(),
                "DoDo-" + device.getBleName(), "", "", "", "", item.getInnerId()));
        HttpRequest.send(SeeHousePwdActivity.this, ApiUrls.SEND_ORDER, params, apiCallback, this, true);
    }


    private void requestUnbind() {
        // requestType 3 makes onSuccess continue with requestDeleteOnline when the reply code is
        // 0.
        requestType = 3;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", device.getDeviceId());
        params.put("order",
                CommandEncoder.buildRecordJson(6, device.getKey(), "DoDo-" + device.getBleName(),
                        "", "", "", "", "0"));
        HttpRequest.send(SeeHousePwdActivity.this, ApiUrls.SEND_ORDER, params, apiCallback, this, true);
    }

    /**
     * 请求添加临时密码
     */
    private void requestAddPasswordOrder() {
        requestType = 2;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", device.getDeviceId());
        // Order 4 carries the millisecond start and end and the password. Its success reply is
        // handled like a completed add, because requestType is 2.
        params.put("order", CommandEncoder.buildRecordJson(4, device.getKey(),
                "DoDo-" + device.getBleName(), "",
                "" + startTime, "" + endTime, password, ""));
        HttpRequest.send(SeeHousePwdActivity.this, ApiUrls.SEND_ORDER, params, apiCallback, this, true);
    }

    /**
     * 生成六位密码
     */
    private String generatePassword() {
        // Builds six independent digits from SecureRandom, keeping leading zeros (for example
        // "047193"), which gives 10^6 possible values.
        StringBuffer buffer = new StringBuffer();
        SecureRandom random = new SecureRandom();
        int len = 6;
        for (int i = 0; i < len; i++) {
            buffer.append(random.nextInt(10));
        }
        return buffer.toString();
    }

    /**
     * 蓝牙向下发送密码
     */
    private void sendOfflinePassword() {
        // Lock time counts minutes from a fixed epoch parsed by DateUtil. For example, a start
        // 90,000 minutes after that epoch gives startTimeLong 90000, and the one-hour window of
        // 3,600,000 ms gives endTimeLong 90060.
        long startTimeLong = DateUtil.parse("2018-01-01 00:00:00");
        //开始时间  2018-01-01 00:00:00  设备  以分钟为单位
        startTimeLong = (startTime - startTimeLong) / 1000 / 60;
        //结束时间  2018-01-01 00:00:00  设备  以分钟为单位; the same window as the server's
        long endTimeLong = startTimeLong + (endTime - startTime) / 1000 / 60;
        CommandEncoder.buildLongFrame(false, password, startTimeLong, endTimeLong);
        // Reached only after handleBleResponse has seen the 0x10/0x41 reply without the 0x01
        // failure byte while requestType was 2.
        BleManager.write(CommandEncoder.buildLongFrame(false, password, startTimeLong, endTimeLong), device.getSn());
    }

    @Override
    public void onDevicesFound(List<BluetoothDevice> deviceList) {

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> gattServices, Object tag) {
        // Applies the fixed BleUuids service, write, read and notify UUIDs to the connection
        // identified by tag.
        UuidMessage uuidMessage = new UuidMessage();
        uuidMessage.setServiceUuid(BleUuids.SERVICE_UUID);
        uuidMessage.setWriteUuid(BleUuids.WRITE_UUID);
        uuidMessage.setReadUuid(BleUuids.READ_UUID);
        uuidMessage.setNotifyUuid(BleUuids.NOTIFY_UUID);
        BleManager.setUuids(uuidMessage, tag);
    }

    @Override
    public void onConnectionChanged(boolean isSuccess, Object tag) {
        // A failed connection ends the flow with a toast; a success waits for onNotifyEnabled.
        if (!isSuccess) {
            ToastUtil.show(this, R.string.tips_connectblefailed);
            dismissLoading();
        }
    }

    @Override
    public void onCommandSent(boolean isSuccess, Object tag) {
        Log.e("dfc", "指令发送状态:" + isSuccess);
    }

    @Override
    public void onNotifyEnabled(boolean isSuccess, Object tag) {
        if (isSuccess) {
            // Once notifications work, writes use the default write type, which expects a
            // response. The first key frame goes out 200 ms later through pollHandler.
            BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
            pollHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    /**
     * Each message writes the key frame. While BleDeviceStore reports the last write as
     * unsuccessful, the handler schedules itself again 10 s later.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // 发送指令，设备未就绪时10秒后重发
            BleManager.write(CommandEncoder.buildPayloadFrame(device.getKey()), device.getSn());
            if (!BleDeviceStore.get(device.getSn()).getWriteResult()) {
                pollHandler.sendEmptyMessageDelayed(0, 10 * 1000);
            }
        }
    };


    @Override
    public void onDataReceived(CharacteristicValues characteristicValues, Object tag) {
        // Every notification payload goes to handleBleResponse.
        handleBleResponse(characteristicValues.getByteValue());
    }

    @Override
    public void onDataRead(CharacteristicValues characteristicValues, Object tag) {

    }

    /**
     * Dispatches on bytes 5 and 6 at fixed offsets. The 0x02/0x44 path reads up to byte 8, so its
     * payload needs at least 9 bytes; the other paths need at least 7.
     */
    private void handleBleResponse(byte[] array) {
        if (array[5] == 0x10) {
            if (array[6] == 0x41) {
                // Byte 1 equal to 0x01 ends the flow with the add-failed toast, whatever
                // requestType is.
                if (array[1] == 0x01) {
                    dismissLoading();
                    ToastUtil.show(SeeHousePwdActivity.this, R.string.tips_add_failed);
                } else {
                    if (requestType == 1) {//删除
                        // The selected row's inner id is parsed to an int and narrowed to one
                        // byte; for example, "3" becomes 0x03.
                        BleManager.write(CommandEncoder.buildDelayFrame((byte) Integer.parseInt(((PasswordItem) adapter.getItem(selectedPosition)).getInnerId())), device.getSn());
                    } else if (requestType == 2) {//添加成功发送密码
                        sendOfflinePassword();
                    }
                }
            }
        } else if (array[5] == 0x02) {
            // The 0x45 reply removes the selected row's record on the server.
            if (array[6] == 0x45) {//删除
                PasswordItem item = (PasswordItem) adapter.getItem(selectedPosition);
                requestDeletePassword(item);
            } else if (array[6] == 0x44) {//添加
                // Bytes are signed, so 0xFF compares equal to -1, which this branch treats as the
                // password count limit.
                if (array[8] == -1) {
                    dismissLoading();
                    ToastUtil.show(SeeHousePwdActivity.this, R.string.tips_pwdcountlimit);
                } else {
                    // Only the first slot reply posts ADD_PASSWORD. isRetrying is cleared when
                    // that reply, or an error, arrives.
                    if (!isRetrying) {
                        isRetrying = true;
                        // array[8] + "" gives the signed decimal text; for example, 0x05 becomes
                        // "5".
                        sendAddPassword(array[8] + "");
                    }
                }
            }
        }
    }

    boolean isRetrying = false;

    /**
     * Stores the Bluetooth-added password on the server with the lock's slot id, type "3" and the
     * formatted window from startTime and endTime.
     */
    private void sendAddPassword(final String innerId) {
        requestType = 2;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", device.getSn());
        params.put("type", "3");
        params.put("password", password);
        params.put("deviceid", device.getDeviceId());
        params.put("innerId", "" + innerId);
        params.put("timeout", "5000");
        params.put("times", "255");
        params.put("from", "" + DateUtil.formatTime(startTime));
        params.put("to", "" + DateUtil.formatTime(endTime));
        HttpRequest.send(SeeHousePwdActivity.this, ApiUrls.ADD_PASSWORD, params, apiCallback, this, true);
    }


    /**
     * Prefixes the current milliseconds with the type when one is given; for example, "text" gives
     * "text" followed by the millisecond count.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    private int wxScene = 0;

    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    private void shareViaWeChat(String text) {
        // A new API object is created and registered on each share. If WeChat is not installed,
        // only a toast is shown.
        wxApi = WXAPIFactory.createWXAPI(SeeHousePwdActivity.this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(this, R.string.nowxtips);
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();

        msg.mediaObject = textObject;
        // The same text serves as both the body and the description.
        msg.description = text;
        msg.mediaTagName = "我是mediaTagName啊";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("text");
        req.message = msg;
        req.scene = wxScene;

        wxApi.sendReq(req);


    }

    HttpCallback apiCallback = new HttpCallback() {
        @Override
        public void onStatus(int state) {
            // State 1 hides the loading dialog; other states are ignored.
            if (1 == state) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError error) {
            ToastUtil.show(SeeHousePwdActivity.this, R.string.connect_failed_tips);
            dismissLoading();
            // Clearing isRetrying lets a later slot reply post the add again.
            isRetrying = false;
        }

        @Override
        public void onSuccess(String resp) {
            dismissLoading();
            // A null or empty body is dropped after the loading dialog is hidden.
            if (resp != null && !resp.equals("")) {
                if (requestType == 0) {
                    PasswordListResponse response = JsonUtil.getInstance().fromJson(resp, PasswordListResponse.class);
                    if (response.getCode() == 0) {
                        // Cleared before refilling so a reload does not duplicate rows.
                        passwordList.clear();
                        for (PasswordItem item : response.getList()) {
                            // Keeps only types "3" and "4"; entries of any other type go into
                            // neither list.
                            if (item.getType().equals("3")) {
                                passwordList.add(item);
                            }
                            if (item.getType().equals("4")) {
                                offlinePasswordList.add(item);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(SeeHousePwdActivity.this, R.string.tips_add_failed);
                    }

                } else if (requestType == 1) {
                    if (JsonUtil.getInstance().fromJson(resp, BaseResponse.class).getCode() == 0) {
                        // Removes the row locally instead of reloading, so it relies on
                        // selectedPosition still matching the list.
                        passwordList.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(SeeHousePwdActivity.this, R.string.tips_delete_failed);
                    }
                    selectedPosition = -1;

                } else if (requestType == 2) {
                    // A refused add or order is reported, not shared.
                    if (JsonUtil.getInstance().fromJson(resp, BaseResponse.class).getCode() != 0) {
                        ToastUtil.show(SeeHousePwdActivity.this, R.string.tips_add_failed);
                        isRetrying = false;
                        return;
                    }

                    // On success a notice dialog appears, and confirming it opens the SMS composer
                    // prefilled with the password text. The list reloads at once, before the user
                    // answers.
                    StringBuffer stringBuffer = new StringBuffer().append(getResources()
                            .getString(R.string.tips_seehouse));

                    DialogHelper.showConfirmDialog(SeeHousePwdActivity.this,
                            stringBuffer.toString(), getResources()
                                    .getString(R.string.sure), new DialogHelper.ConfirmCallback() {

                                @Override
                                public void onConfirm() {
                                    StringBuffer stringBuffer = new StringBuffer().append(getResources()
                                            .getString(R.string.tips_seehousepwd))
                                            .append(password + "\r\n")
                                            .append(getResources()
                                                    .getString(R.string.tips_seehousepwd2));

                                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                                    intent.putExtra("sms_body", stringBuffer.toString());
                                    startActivity(intent);

                                }
                            });
                    dismissLoading();
                    loadPasswordList();
                    isRetrying = false;

                } else if (requestType == 3) {
                    // When the unbind order succeeded, the record delete order follows
                    // (requestType 1).
                    if (JsonUtil.getInstance().fromJson(resp, BaseResponse.class).getCode() != 0) {
                        ToastUtil.show(SeeHousePwdActivity.this, R.string.tips_delete_failed);
                        selectedPosition = -1;
                        return;
                    }
                    requestDeleteOnline();
                } else if (requestType == 4) {
                    // Shows the server-made password with its validity window. The dialog's
                    // confirm opens the SMS composer, and its share sends the same text to WeChat.
                    PasswordResponse response = JsonUtil.getInstance().fromJson(resp, PasswordResponse.class);

                    if (response.getCode() == 0) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(
                                getResources().getString(R.string.tips_seehousepwd));
                        buffer.append(response.getPassword() + "\r\n");
                        buffer.append(getResources().getString(R.string.validtime) + DateUtil.formatDateTime(startTime) + "\r\n");
                        buffer.append(getResources().getString(R.string.overtime) + DateUtil.formatDateTime(endTime) + "\r\n");
                        // Held in a one-element array so the anonymous callback can read it.
                        final String[] smsBody = {buffer.toString()};
                        DialogHelper.showShareDialog(SeeHousePwdActivity.this,
                                buffer.toString(), "", new DialogHelper.ShareDialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                                        intent.putExtra("sms_body", smsBody[0]);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onShare() {
                                        shareViaWeChat(buffer.toString());
                                    }
                                });
                        dismissLoading();
                        // Reloads so the new entry shows up without waiting for the dialog.
                        loadPasswordList();
                    } else {
                        ToastUtil.show(SeeHousePwdActivity.this, R.string.tips_getoffline_failed);
                    }
                }
            }

        }

        @Override
        public void onJson(JSONObject resp) {

        }

    };
}
