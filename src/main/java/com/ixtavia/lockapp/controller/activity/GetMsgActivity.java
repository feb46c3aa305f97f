/*
 * Reads the operation log out of a Bluetooth lock and uploads it to the server in pages of 20. The
 * confirm button calls requestLogs, which writes a payload frame at once or, for a device not yet
 * in the store, connects first and lets timeoutHandler send the frame. Each notification goes to
 * handleResponse, which answers record and password frames with the next write and collects
 * OperationLog entries. When the page count is passed, loadFirstPage uploads the first page, and
 * requestCallback chains the remaining pages and then closes the screen. requesting and the
 * loading dialog allow one request at a time.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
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
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.model.LockInfo;
import app.model.OperationLog;
import app.protocol.CommandEncoder;
import app.protocol.DateUtil;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;
import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.view.LoadingDialog;

import app.ble.BleManager;
import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMsgActivity extends BaseActivity implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {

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
    @BindView(R.id.tvtips)
    TextView tvtips;
    @BindView(R.id.btnsure)
    Button btnsure;

    /**
     * Lock taken from the "bean" intent extra. Its serial addresses every Bluetooth write and
     * connect, its key goes into the payload frame, and its device id goes into each upload.
     */
    LockInfo deviceBean;

    boolean hasSent = false;


    int logCount = 0;
    int pageIndex = 1;//开门记录已读取到的页数
    int maxPages = 10;//开门记录最大页数

    Map<Integer, OperationLog> logMap = new HashMap();
    Map<Integer, OperationLog> logCache = new HashMap();
    /**
     * Filled one record at a time during a read, then copied into allLogs by loadFirstPage.
     */
    List<OperationLog> pendingLogs = new ArrayList<>();//当前读取到的操作记录


    /**
     * Set by requestLogs and cleared only by dismissLoading, so further taps on the confirm button
     * do nothing until the read fails or the uploads end.
     */
    boolean requesting = false;//是否进入获取日志状态


    /**
     * Sends the payload frame and repeats it every 5 seconds for as long as the device store
     * reports the device as not ready, until the screen is gone.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first run comes from onNotifyEnabled, 200 ms after notifications were turned on.
            BleManager.write(CommandEncoder.buildPayloadFrame(
                    deviceBean.getKey()
            ), deviceBean.getSn());
            //设备未就绪时5秒后重发
            if (!BleDeviceStore.get(deviceBean.getSn()).getWriteResult()) {
                timeoutHandler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };

    boolean connected = false;

    private void requestLogs() {

        if (requesting)
            return;

        requesting = true;
        // Each read starts from the first record, whatever an earlier failed read left.
        bleState = 1;
        pageIndex = 1;
        maxPages = 10;
        pendingLogs.clear();

        // The dialog stays up through both the Bluetooth read and the uploads.
        loadingDialog.show();

        // A device already in the store gets the payload frame now. Otherwise connect starts the
        // chain onServicesDiscovered, then onNotifyEnabled, then timeoutHandler, which sends the
        // same frame.
        if (BleDeviceStore.devices.containsKey(deviceBean.getSn())) {

            BleManager.write(CommandEncoder.buildPayloadFrame(
                    deviceBean.getKey()
            ), deviceBean.getSn());

        } else {

            BleManager.connect(deviceBean.getSn(), deviceBean.getSn());

        }

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }


    @Override
    public void onCommandSent(boolean scanResult, Object tag) {

    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> gattServices, Object tag) {

        // Registers the lock's service, write, read and notify UUIDs with BleManager for the
        // connection identified by tag.
        UuidMessage uuidMessage = new UuidMessage();

        uuidMessage.setServiceUuid(BleUuids.SERVICE_UUID);
        uuidMessage.setWriteUuid(BleUuids.WRITE_UUID);
        uuidMessage.setReadUuid(BleUuids.READ_UUID);
        uuidMessage.setNotifyUuid(BleUuids.NOTIFY_UUID);

        BleManager.setUuids(uuidMessage, tag);

    }

    @Override
    public void onConnectionChanged(boolean connectSuccess, Object tag) {

        // A failed connection ends the request: dismissLoading hides the dialog and clears
        // requesting so that a new read can start.
        if (!connectSuccess) {

            ToastUtil.show(this, R.string.tips_connectblefailed);

            dismissLoading();

        }
    }

    @Override
    public void onNotifyEnabled(boolean ready, Object tag) {

        if (ready) {
            // The write type is set before timeoutHandler sends its first frame 200 ms later.
            BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);

            timeoutHandler.sendEmptyMessageDelayed(0, 200);
        }

    }


    @Override
    public void onDevicesFound(List<BluetoothDevice> scanResults) {

    }

    @Override
    public void onDataRead(CharacteristicValues values, Object tag) {

    }

    @Override
    public void onDataReceived(CharacteristicValues values, Object tag) {

        // Notifications drive the read; values from onDataRead are ignored.
        handleResponse(values.getByteValue());

    }


    int bleState = 1;//蓝牙读取状态：1开始读取，2读取中；
    int selectedIndex = -1;
    int selectedPosition = -1;
    List<OperationLog> allLogs = new ArrayList<>();//所有操作记录
    int pageNumber = 0;//页码
    boolean hasMorePages = false;//是否还有分页数据
    int pageSize = 20;//分页条数

    /**
     * 处理蓝牙响应
     */
    private void handleResponse(byte[] buffer) {

        // Locking on the activity keeps two notifications from changing pageIndex, bleState and
        // pendingLogs at the same time.
        synchronized (this) {

            Log.e("dfc", "<--buflength--->" + CommandEncoder.toHexString(buffer));

            //响应信息
            if (buffer[5] == 0x10) {

                // Reply to the payload frame. A value of 1 in byte 1 ends the request; otherwise,
                // on the first such reply, the ack for pageIndex 1 starts the read.
                if (buffer[6] == 0x41) {

                    if (buffer[1] == 1) {
                        dismissLoading();
                    }

                    //开始读取日志
                    else if (bleState == 1) {

                        synchronized (this) {
                            try {
                                // bleState is set back to 1 only in requestLogs, so a repeated
                                // 0x41 reply within one request does not restart the read.
                                bleState = 2;
                                // Each write is sent 500 ms after the notification that triggers
                                // it.
                                Thread.sleep(500);

                                BleManager.write(CommandEncoder.buildAckFrame(pageIndex)
                                        , deviceBean.getSn());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            //日志信息
            else if (buffer[5] == 2) {

                // Only 20-byte frames are parsed, which covers every index read below, the highest
                // being 19.
                if (buffer.length == 20) {

                    Log.e("dfc", "<--0819--->" + CommandEncoder.toHexString(buffer));

                    // Record frame: byte 8 is the event type, bytes 9–10 the id, bytes 11–12 the
                    // optid and bytes 13–15 the time. Each field is read little-endian.
                    if (buffer[6] == 0x56) {

                        // 10 marks a page count that is not yet known. The first record frame
                        // replaces it with byte 17, and requestLogs puts 10 back.
                        if (maxPages == 10) {
                            maxPages = buffer[17];
                        }

                        byte[] optidArray = new byte[]{buffer[11], buffer[12]};
                        int optid = CommandEncoder.bytesToLittleEndianInt(optidArray);

                        byte[] eventArray = new byte[]{buffer[8]};
                        byte[] idArray = new byte[]{buffer[9], buffer[10]};
                        // A zero high byte pads the three time bytes to four, so the value is a
                        // count of minutes. For example, bytes 3C 00 00 give 60.
                        byte[] dateArray = new byte[]{buffer[13], buffer[14], buffer[15], 0};

                        OperationLog operationLog = new OperationLog();
                        operationLog.setType(CommandEncoder.bytesToLittleEndianInt(eventArray));
                        operationLog.setOptId(optid);
                        operationLog.setId(CommandEncoder.bytesToLittleEndianInt(idArray));


                        //2018-01-01 00:00:00
                        long baseTime = DateUtil.parse("2018-01-01 00:00:00");
                        long dateTime = CommandEncoder.bytesToLittleEndianInt(dateArray);
                        // The minutes are added to the base as milliseconds. 60 minutes become
                        // 3,600,000 ms, one hour after the base time.
                        operationLog.setTime(baseTime + dateTime * 60 * 1000);
                        pendingLogs.add(operationLog);

                        try {
                            Thread.sleep(500);
                            // A record frame is answered with the alert frame for the same
                            // pageIndex. The 0x4C branch below answers with the ack for the next
                            // index.
                            BleManager.write(CommandEncoder.buildAlertFrame(pageIndex)
                                    , deviceBean.getSn());

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }

                    else if (buffer[6] == 0x4C) {

                        // Password frame: bytes 8–9 hold the optid and bytes 10–19 hold the ten
                        // password bytes.
                        byte[] optidArray = new byte[]{buffer[8], buffer[9]};
                        int optid = CommandEncoder.bytesToLittleEndianInt(optidArray);

                        byte[] valueArray = new byte[]{buffer[10], buffer[11], buffer[12], buffer[13], buffer[14], buffer[15], buffer[16], buffer[17], buffer[18], buffer[19]};
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < 10; i++) {
                            // Each byte becomes two lower-case hex digits, so ten bytes make a
                            // 20-character string.
                            builder.append(String.format("%02x", valueArray[i] & 0xff));
                        }
                        String strHex = builder.toString();

                        // The value is the text before the first F and goes onto the most recent
                        // record. For example, bytes 12 34 56 FF … give "123456ff…" and the value
                        // "123456". With no F in the string, no value is set.
                        if (strHex.toUpperCase().contains("F")) {
                            String password = strHex.toUpperCase().substring(0, strHex.toUpperCase().indexOf("F"));
                            pendingLogs.get(pendingLogs.size() - 1).setPValue(password);
                        }
                        // One record frame and one password frame are read for each index.
                        pageIndex++;

                        // With maxPages 3, this is reached when pageIndex becomes 4, after indexes
                        // 1 to 3 have been read. The return skips the ack for a fourth index.
                        if (pageIndex > maxPages) {
                            loadFirstPage();
                            return;
                        }


                        try {
                            Thread.sleep(500);
                            BleManager.write(CommandEncoder.buildAckFrame(pageIndex)
                                    , deviceBean.getSn());

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }

        }
    }


    /**
     * 构建日志JSON
     */
    private String buildLogJson(int start, int end) {

        JSONArray array = new JSONArray();
        //根据起止位置截取数据，生成jsonobject
        for (int i = start; i < end; i++) {
            OperationLog log = allLogs.get(i);
            JSONObject object = new JSONObject();
            try {
                // optid, id and type are sent as strings, while time stays a number of
                // milliseconds. org.json leaves out the pValue key when the value is null.
                object.put("optid", log.getOptId() + "");
                object.put("id", log.getId() + "");
                object.put("type", log.getType() + "");
                object.put("time", log.getTime());
                object.put("pValue", log.getPValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        Log.e("dfc", pageNumber + "<----->" + array.toString());
        return array.toString();
    }


    /**
     * 关闭加载对话框
     */
    private void dismissLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        requesting = false;

    }

    /**
     * Works on a copy of pendingLogs. With 20 or more logs it sends logs 0–19 and sets
     * hasMorePages so that requestCallback sends the rest. Otherwise all logs go in one call, and
     * with no logs "[]" is still uploaded.
     */
    private void loadFirstPage() {
        allLogs.clear();
        allLogs.addAll(pendingLogs);
        Log.e("dfc", "size----->" + allLogs.size());
        if (allLogs.size() >= pageSize) {
            hasMorePages = true;
            pageNumber = 0;
            String content = buildLogJson(0, pageSize);
            uploadLogs(content);
        } else {
            String content = buildLogJson(0, allLogs.size());
            uploadLogs(content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending resend so that no payload frame is written after the screen closes.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initLayoutConfig() {

        customTitle = true;

        layoutId = R.layout.activity_get_msg;

    }

    @Override
    protected void initViews() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);

        tvtitle.setText(R.string.getlog);

        // This extra is read only here, and every method that uses deviceBean depends on it.
        deviceBean = (LockInfo) getIntent().getSerializableExtra("bean");

    }

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnsure})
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
            case R.id.btnsure: {
                requestLogs();

                break;
            }
        }
    }

    /**
     * Reports a single record to UPLOAD_OPERATION, with the record's id sent as dataid. It shares
     * requestCallback with the log uploads.
     */
    private void uploadOperation(OperationLog operationLog) {

        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("type", operationLog.getType() + "");
        params.put("deviceid", deviceBean.getDeviceId());
        params.put("dataid", operationLog.getId() + "");
        params.put("optid", operationLog.getOptId() + "");
        HttpRequest.send(GetMsgActivity.this, ApiUrls.UPLOAD_OPERATION, params, requestCallback, GetMsgActivity.this, true);

    }


    /**
     * content is the JSON array string built by buildLogJson.
     */
    private void uploadLogs(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("content", content);
        params.put("deviceid", deviceBean.getDeviceId());
        HttpRequest.send(GetMsgActivity.this, ApiUrls.UPLOAD_LOGS, params, requestCallback, GetMsgActivity.this, true);
    }

    HttpCallback requestCallback = new HttpCallback() {

        public void onSuccess(String result) {

            if (result == null || result.equals(""))
                return;

            // While pages remain, the dialog stays up and requesting stays set.
            if (!hasMorePages) {
                dismissLoading();
            }


            BaseResponse response = JsonUtil.getInstance().fromJson(result, BaseResponse.class);

            if (response.getCode() == 0) {
                if (hasMorePages) {//分页
                    // The next page starts at (pageNumber + 1) * pageSize. With 45 logs, logs
                    // 20–39 go out and pageNumber becomes 1. On the next reply 45 < 60, so logs
                    // 40–44 are sent as the last page. With exactly 40 logs, that last call sends
                    // an empty array.
                    if (allLogs.size() >= (pageNumber + 1) * pageSize + pageSize) {//剩余还需要继续分页
                        hasMorePages = true;
                        Log.e("dfc", (pageNumber + 1) * pageSize + "<----->");
                        String content = buildLogJson((pageNumber + 1) * pageSize, (pageNumber + 1) * pageSize + pageSize);

                        uploadLogs(content);
                        pageNumber++;
                    } else {//上传最后一页
                        hasMorePages = false;
                        Log.e("dfc", (pageNumber + 1) * pageSize + "<----->");
                        String content = buildLogJson((pageNumber + 1) * pageSize, allLogs.size());
                        uploadLogs(content);
                    }
                } else {
                    // Reached once the single upload or the last page is accepted: the fixed frame
                    // goes to the lock, and the screen closes with RESULT_OK.
                    BleManager.write(CommandEncoder.buildFixedFrame(), deviceBean.getSn());
                    ToastUtil.show(GetMsgActivity.this, R.string.tips_add_success);

                    setResult(RESULT_OK);
                    finish();
                    //重置状态
                    pageNumber = 0;
                    hasMorePages = false;
                }


            } else {
                // A rejected upload stops the chain, and no further pages are sent.
                ToastUtil.show(GetMsgActivity.this, R.string.tips_add_failed);
            }

        }

        public void onStatus(int status) {

            // Only status 1 is acted on.
            if (status == 1) {
                dismissLoading();
            }

        }

        @Override
        public void onError(VolleyError e) {
            ToastUtil.show(GetMsgActivity.this, R.string.connect_failed_tips);

            dismissLoading();

        }

        @Override
        public void onJson(JSONObject jsonObj) {

        }
    };


}
