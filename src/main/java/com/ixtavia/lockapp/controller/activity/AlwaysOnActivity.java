/*
 * Lets the user view and change a lock's always-on setting: it loads the saved record from the
 * server, fills the mode toggle, weekday and hour rows, and on save talks to the lock over BLE
 * before posting the new setting back. Saving is a fixed chain: write the frame built from
 * device.getKey(), wait for the lock's reply, send either the schedule frame or the off frame
 * according to modeStatus, and on the lock's next reply call one of the two save endpoints. A
 * single HTTP callback serves the load and both saves, and requestType, set just before each
 * request, picks which branch parses the reply. The toggles get their listeners only after the
 * load is applied, so filling them from the record does not trigger mode changes.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.BleUuids;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.BaseResponse;
import app.model.ItemListResponse;
import app.model.ListElement;
import app.model.LockInfo;
import app.protocol.CommandEncoder;
import app.protocol.DateUtil;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import app.ble.BleManager;
import app.ble.callback.BleCallbacks;
import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;
import app.ble.event.BleDeviceStore;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.LoopPositionPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the picker callback and the BLE device and data listener interfaces; lock
 * notifications arrive in onDataReceived and go to handleResponse, picker choices arrive in
 * onResult.
 */
public class AlwaysOnActivity extends BaseActivity implements LoopPositionPopup.LoopPositionCallback, BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {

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
    @BindView(R.id.alldaylayout)
    RelativeLayout alldaylayout;
    @BindView(R.id.alwaysmodelbutton)
    ToggleButton alwaysmodelbutton;
    @BindView(R.id.tvcirvletype)
    TextView tvcirvletype;
    @BindView(R.id.circletypelayout)
    LinearLayout circletypelayout;
    @BindView(R.id.alwaysdaybutton)
    ToggleButton alwaysdaybutton;
    @BindView(R.id.tvstarttime)
    TextView tvstarttime;
    @BindView(R.id.starttimelayout)
    LinearLayout starttimelayout;
    @BindView(R.id.tvendtime)
    TextView tvendtime;
    @BindView(R.id.endtimelayout)
    LinearLayout endtimelayout;

    /**
     * The lock being edited, read from the "bean" extra; its serial number addresses every BLE
     * write and its device id is sent with every request.
     */
    LockInfo device;

    /**
     * weekIndex is a position in weekDays, and pickerType tells onResult which field the open
     * picker edits: 0 start hour, 1 end hour, 2 weekday.
     */
    int startHourIndex = 0, endHourIndex = 0, weekIndex = 0, pickerType = 0;
    ListElement unusedBean;
    /**
     * Loaded from string arrays in initViews and reloaded each time a picker opens; onResult maps
     * the picked position back through these lists.
     */
    List<String> startHours = new ArrayList(), endHours = new ArrayList(), weekDays = new ArrayList();
    LoopPositionPopup pickerPopup;
    /**
     * Read by requestCallback when a reply arrives: 1 routes it to the load branch, 0 to the save
     * branch used by both save requests.
     */
    int requestType = 0;
    /**
     * Set from the loaded status and from the mode toggle; handleResponse reads it once the lock
     * accepts the first frame.
     */
    int modeStatus = 1; //0发送定时指令，1发送关闭指令

    /**
     * Resends the key frame. While the stored device reports not connected, it reschedules itself
     * every 10 s until the screen is gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("dfc", "handler--------->");
            // Reads device, so the extra must already be loaded; messages are queued only by
            // onNotifyEnabled and by this method itself.
            byte[] value = CommandEncoder.buildPayloadFrame(device.getKey());
            BleManager.write(value, device.getSn());
            // BleDeviceStore.get must hold an entry for this serial number here, since its result
            // is used without a check.
            boolean connected = BleDeviceStore.get(device.getSn()).getWriteResult();
            if (!connected) {
                handler.sendEmptyMessageDelayed(0, 10000);
            }

        }
    };

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_always_on;
    }

    /**
     * Ensures a burst of 0x02/0x5A replies starts only one saveAlwaysOnSetting call;
     * dismissLoading clears it when a request ends or a connection fails.
     */
    boolean requestPending = false;

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);
        tvtitle.setText(R.string.allopenmodel);
        btnright.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.save);
        // The extra must hold a LockInfo; the load request at the end of this method already reads
        // its device id.
        device = (LockInfo) getIntent().getSerializableExtra("bean");
        // Uses only the clock and the text views, so it can run before the option lists are
        // loaded.
        this.setDefaultTimeRange();
        weekDays = Arrays.asList(getResources().getStringArray(R.array.weekarry));
        startHours = Arrays.asList(getResources().getStringArray(R.array.hourarray));
        endHours = Arrays.asList(getResources().getStringArray(R.array.hourarray2));

        // 星期日对应最后一项
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7, so Monday (2) becomes index 0,
        // Saturday (7) index 5, and Sunday goes to index 6.
        if (weekday == 1) {
            weekIndex = 6;
        } else {
            weekIndex = weekday - 2;
        }
        tvcirvletype.setText(weekDays.get(weekIndex));
        // The toggle listeners are bound from this request's callback after the loaded state is
        // applied, so the setChecked calls there run no listener.
        requestAlwaysOnInfo();
    }


    /**
     * Starts the save chain. A lock already in BleDeviceStore.devices gets the frame at once;
     * otherwise it connects, and the handler writes the frame after notifications are enabled. The
     * loading dialog stays up until a request ends or the connection fails.
     */
    private void connectDevice() {
        Log.e("dfc", "connect22222222222");
        loadingDialog.show();
        if (BleDeviceStore.devices.containsKey(device.getSn())) {
            byte[] value = CommandEncoder.buildPayloadFrame(device.getKey());
            BleManager.write(value, device.getSn());
        } else {
            BleManager.connect(device.getSn(), device.getSn());
        }
    }


    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onDevicesFound(List<BluetoothDevice> deviceList) {

    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services, Object tag) {
        // Registers the fixed service, write, read and notify UUIDs for the connected lock, keyed
        // by the callback's tag.
        UuidMessage msg = new UuidMessage();
        msg.setServiceUuid(BleUuids.SERVICE_UUID);
        msg.setWriteUuid(BleUuids.WRITE_UUID);
        msg.setReadUuid(BleUuids.READ_UUID);
        msg.setNotifyUuid(BleUuids.NOTIFY_UUID);
        BleManager.setUuids(msg, tag);
    }

    @Override
    public void onConnectionChanged(boolean success, Object tag) {
        // Only failure is handled here; on success the chain continues in onNotifyEnabled.
        if (!success) {
            ToastUtil.show(this, R.string.tips_connectblefailed);
            dismissLoading();
        }
    }

    @Override
    public void onNotifyEnabled(boolean success, Object tag) {
        if (success) {
            // Switches to acknowledged writes (WRITE_TYPE_DEFAULT), then has the handler write the
            // first frame 200 ms later.
            BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    public void onCommandSent(boolean success, Object tag) {
    }

    @Override
    public void onDataRead(CharacteristicValues values, Object tag) {
    }

    @Override
    public void onDataReceived(CharacteristicValues values, Object tag) {
        byte[] valueBytes = values.getByteValue();
        handleResponse(valueBytes);
    }

    /**
     * Dispatches on bytes 5 and 6, so a notification must carry at least seven bytes. 0x10/0x41
     * with byte 1 equal to 1 ends the chain with a failure toast; any other byte 1 sends the
     * schedule frame when modeStatus is 0 or the off frame when it is 1. 0x02/0x5A leads to
     * saveAlwaysOnSetting and 0x02/0x5B to saveAlwaysOnSchedule.
     */
    private void handleResponse(byte[] values) {
        if (values[5] == (byte) 0x10) {
            if (values[6] == (byte) 0x41) {
                if (values[1] == 1) {
                    //add error
                    dismissLoading();
                    ToastUtil.show(AlwaysOnActivity.this, R.string.tips_add_failed);
                } else {
                    //add success
                    if (modeStatus == 0) {
                        sendScheduleCommand();
                    } else {
                        sendQueryCommand();
                    }

                }

            }
        } else if (values[5] == (byte) 0x02) {
            if (values[6] == (byte) 0x5A) {
                Log.e("dfc", "<------------->" + values.length);
                // Only the first 0x5A reply posts a save until dismissLoading resets the flag as
                // that request ends.
                if (!requestPending) {
                    requestPending = true;
                    saveAlwaysOnSetting("");
                }
            } else if (values[6] == 0x5B) {
                this.saveAlwaysOnSchedule();
            }
        }
    }

    /**
     * The all-day toggle switches between a fixed 00:00 to 24:00 range with the hour rows hidden
     * and a range starting at the current hour with the rows shown. The mode toggle sets
     * modeStatus and shows or hides the weekday, all-day and hour rows.
     */
    private void bindSwitchListeners() {
        alwaysdaybutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // sendScheduleCommand reads the all-day toggle itself and sends hours 0 and 24
                    // in this case.
                    setTimeLayoutVisibility(0);
                    tvstarttime.setText("00:00");
                    tvendtime.setText("24:00");
                    startHourIndex = 0;
                    endHourIndex = 24;
                } else {
                    setTimeLayoutVisibility(1);
                    // Resets both rows from the clock, e.g. at 14:20 they show 14:00 and 15:00.
                    setDefaultTimeRange();

                }

            }
        });


        alwaysmodelbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Showing the mode rows also reveals the hour rows, but only while the all-day
                    // toggle is off.
                    setModeVisibility(1);
                    modeStatus = 0;
                } else {
                    modeStatus = 1;
                    setModeVisibility(0);
                }
            }
        });

    }

    /**
     * Sends the stored token and the device id; requestType 1 routes the reply to the parsing
     * branch in requestCallback.
     */
    private void requestAlwaysOnInfo() {
        loadingDialog.show();
        requestType = 1;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceid", device.getDeviceId());
        HttpRequest.send(this, ApiUrls.ALWAYS_ON_INFO, params, requestCallback, this, true);

    }

    /**
     * Shared by all three requests; it reads requestType when the reply arrives, so each send must
     * set requestType first.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int state) {
            // Only state 1 closes the loading dialog; other states leave it open.
            if (state == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError exception) {
            ToastUtil.show(AlwaysOnActivity.this, R.string.connect_failed_tips);
            dismissLoading();
            // A failed load still binds the toggle listeners, so the toggles work with the
            // defaults set in initViews.
            if (requestType == 1) {
                bindSwitchListeners();
            }
        }

        @Override
        public void onSuccess(String result) {
            dismissLoading();
            // A null or empty body only closes the dialog.
            if (result != null && !result.equals("")) {
                if (requestType == 0) {
                    BaseResponse response = JsonUtil.getInstance().fromJson(result, BaseResponse.class);
                    // Code 0 means success. On confirm the screen returns status "0" when the mode
                    // toggle is on and "1" when off, the same status the save sent, then finishes.
                    if (response.getCode() != 0) {
                        ToastUtil.show(AlwaysOnActivity.this, R.string.operationfailed);
                    } else {
                        String tipsTitle = getResources().getString(R.string.tips_showalwayson);
                        if (!alwaysmodelbutton.isChecked()) {
                            tipsTitle = getResources().getString(R.string.tips_showalwaysonoff);
                        }
                        DialogHelper.showStyledSingleButtonDialog(AlwaysOnActivity.this, tipsTitle, "", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent();
                                if (alwaysmodelbutton.isChecked()) {
                                    intent.putExtra("status", "0");
                                } else {
                                    intent.putExtra("status", "1");
                                }
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                } else if (requestType == 1) {
                    ItemListResponse itemListResponse = JsonUtil.getInstance().fromJson(result, ItemListResponse.class);
                    if (itemListResponse != null && itemListResponse.getItems() != null) {
                        if (itemListResponse.getItems().size() > 0) {
                            // Only the first item is read; an empty list leaves the mode rows
                            // hidden.
                            ListElement bean = (ListElement) itemListResponse.getItems().get(0);
                            // Status "0" means the mode is on and sends the schedule (modeStatus
                            // 0). A null status means no record has been set, and it is treated
                            // as off; so is any other value. Off sends the off frame (modeStatus 1).
                            if (bean.getStatus() != null && bean.getStatus().equals("0")) {
                                setModeVisibility(1);
                                setTimeValue(bean);
                                modeStatus = 0;
                                alwaysmodelbutton.setChecked(true);
                            } else {
                                setModeVisibility(0);
                                if (bean.getStatus() == null) {
                                    modeStatus = 1;
                                } else {
                                    modeStatus = 1;
                                }

                                alwaysmodelbutton.setChecked(false);
                            }

                            // The week field is parsed as an integer and mapped to a list position
                            // by StringUtils.getWeekIndex; a non-numeric value makes
                            // Integer.valueOf throw NumberFormatException.
                            if (bean.getWeek() != null && !bean.getWeek().equals("")) {
                                weekIndex = Integer.valueOf(StringUtils.getWeekIndex(Integer.valueOf(bean.getWeek())));
                                tvcirvletype.setText(weekDays.get(weekIndex));
                            }
                        } else {
                            setModeVisibility(0);

                        }
                    } else {
                        setModeVisibility(0);
                    }

                    bindSwitchListeners();
                }
            }
        }

        // Expects both times as a date and a time separated by one space, and keeps only the hour.
        // Missing times hide the hour rows.
        private void setTimeValue(ListElement bean) {

            if (bean.getEndtime() != null && bean.getStarttime() != null) {
                String start = bean.getStarttime();
                String end = bean.getEndtime();
                Log.e("dfc", start + "<-----time------->" + end);

                String[] startParts = start.split(" ");
                String[] endParts = end.split(" ");
                String[] startHourMinute = startParts[1].split(":");
                String[] endHourMinute = endParts[1].split(":");
                // Both hours "00" count as all day, so the hour rows stay hidden; otherwise e.g.
                // "08:30" and "17:00" show as 08:00 and 17:00, with minutes dropped.
                if (startHourMinute[0].equals("00") && endHourMinute[0].equals("00")) {
                    setTimeLayoutVisibility(0);
                    alwaysdaybutton.setChecked(true);
                } else {
                    setTimeLayoutVisibility(1);
                    alwaysdaybutton.setChecked(false);
                    tvstarttime.setText(startHourMinute[0] + ":00");
                    tvendtime.setText(endHourMinute[0] + ":00");


                }


            } else {
                setTimeLayoutVisibility(0);
            }


        }


        @Override
        public void onJson(JSONObject result) {

        }

    };


    /**
     * Also clears requestPending, so after any finished or failed request, or a failed connection,
     * the next 0x5A reply can post a save again.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        requestPending = false;

    }


    /**
     * The back views finish, the save text starts the BLE chain, and the weekday, start and end
     * rows each open a picker after setting pickerType.
     */
    @OnClick({R.id.btnleft, R.id.btnRight, R.id.leftlayout, R.id.circletypelayout, R.id.endtimelayout, R.id.starttimelayout})
    protected void onClickView(View view) {

        switch (view.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.btnRight:
                this.connectDevice();
                break;
            case R.id.circletypelayout:
                pickerType = 2;
                weekDays = Arrays.asList(getResources().getStringArray(R.array.weekarry));
                // The weekday picker is given 7 as its index value.
                showPicker(weekDays, 7);
                break;
            case R.id.endtimelayout:
                pickerType = 1;
                endHours = Arrays.asList(getResources().getStringArray(R.array.hourarray2));
                // The end picker gets the current hour plus one as its index, e.g. 10 at 9
                // o'clock; the start picker gets the current hour.
                int nextHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                showPicker(endHours, nextHour + 1);
                break;
            case R.id.starttimelayout:
                pickerType = 0;
                startHours = Arrays.asList(getResources().getStringArray(R.array.hourarray));
                int startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                showPicker(startHours, startHour);
                break;


        }

    }

    /**
     * Fills the rows from the clock, e.g. at 23 the end row reads 24:00, and an hour below 10
     * shows without a leading zero, such as 9:00.
     */
    private void setDefaultTimeRange() {
        int startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        tvstarttime.setText(startHour + ":00");
        tvendtime.setText((startHour + 1) + ":00");
        startHourIndex = startHour;
        endHourIndex = startHour + 1;
    }

    /**
     * 1 shows the weekday and all-day rows and any other value hides them; the hour rows follow
     * type only while the all-day toggle is off, so all-day keeps them hidden.
     */
    private void setModeVisibility(int type) {
        circletypelayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        alldaylayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (!alwaysdaybutton.isChecked()) {
            this.setTimeLayoutVisibility(type);
        }
    }

    /**
     * Each call builds a new popup anchored to the bottom of the root layout; the choice comes
     * back through onResult.
     */
    private void showPicker(List<String> hours, int indexValue) {
        pickerPopup = new LoopPositionPopup(this, this, hours, indexValue);
        pickerPopup.showAtLocation((View) findViewById(R.id.alwaysonrootlayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so the handler stops writing once the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The popup returns the picked position as a decimal string; it is stored in the field chosen
     * by pickerType and shown from the matching list, e.g. position 8 in the start picker sets
     * startHourIndex to 8 and shows startHours.get(8) followed by ":00".
     */
    @Override
    public void onResult(String content) {
        if (pickerPopup != null) {
            pickerPopup.dismiss();
        }
        int toggleIndex = Integer.parseInt(content);
        Log.e("dfc", "<-----ddddddd------>" + toggleIndex + "<---->" + startHours.get(toggleIndex));
        if (pickerType == 0) {
            startHourIndex = toggleIndex;
            tvstarttime.setText(startHours.get(toggleIndex) + ":00");
        } else if (pickerType == 1) {
            endHourIndex = toggleIndex;
            tvendtime.setText(endHours.get(toggleIndex) + ":00");
        } else if (pickerType == 2) {
            weekIndex = toggleIndex;
            tvcirvletype.setText(weekDays.get(weekIndex));
        }
    }

    /**
     * Sent after the lock accepts the first frame when modeStatus is 1, using buildOffFrame with
     * argument 0.
     */
    private void sendQueryCommand() {
        byte[] value = CommandEncoder.buildOffFrame(0);
        BleManager.write(value, device.getSn());
    }

    /**
     * Hours come from the row text up to the first colon, e.g. "9:00" gives "9"; all day sends "0"
     * and "24". Both minute fields are "0", and the weekday goes through
     * StringUtils.getWeekValue(weekIndex).
     */
    private void sendScheduleCommand() {
        String week = weekDays.get(weekIndex);
        String startHour = "", endHour = "";
        if (alwaysdaybutton.isChecked()) {
            startHour = "0";
            endHour = "24";
        } else {
            String startTime = tvstarttime.getText().toString();
            startHour = startTime.substring(0, startTime.indexOf(":"));
            String endTime = tvendtime.getText().toString();
            endHour = endTime.substring(0, endTime.indexOf(":"));
        }
        Log.e("TAG", "startHour--> " + startHour + "  endHour--->" + endHour + "  week------->" + StringUtils.getWeekValue(weekIndex));
        byte[] value = CommandEncoder.buildScheduleFrame(StringUtils.getWeekValue(weekIndex), startHour, "0", endHour, "0");
        BleManager.write(value, device.getSn());
    }


    /**
     * 1 shows both hour rows; any other value hides them.
     */
    public void setTimeLayoutVisibility(int visibility) {
        starttimelayout.setVisibility(visibility == 1 ? View.VISIBLE : View.GONE);
        endtimelayout.setVisibility(visibility == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Posts with requestType 0 and innerId "0". Each time is today's date, the row text and ":00",
     * e.g. "<today> 14:00:00", parsed with yyyy-MM-dd HH:mm:ss and sent as a timestamp; status is
     * "0" when the mode toggle is on and "1" otherwise.
     */
    public void saveAlwaysOnSetting(String result) {
        requestType = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceid", device.getDeviceId());
        params.put("week", StringUtils.getWeekValue(weekIndex));
        params.put("innerId", "0");
        if (alwaysmodelbutton.isChecked()) {
            params.put("status", "0");
        } else {
            params.put("status", "1");
        }

        String date = DateUtil.getToday();
        String startTimeFormat = date + " " + tvstarttime.getText().toString().trim() + ":00";
        String endTimeFormat = date + " " + tvendtime.getText().toString().trim() + ":00";
        Log.e("dfc", DateUtil.toTimestamp(DateUtil.parse(startTimeFormat, "yyyy-MM-dd HH:mm:ss")) + "<---end------->" + DateUtil.toTimestamp(DateUtil.parse(endTimeFormat, "yyyy-MM-dd HH:mm:ss")));
        params.put("starttime", "" + DateUtil.toTimestamp(DateUtil.parse(startTimeFormat, "yyyy-MM-dd HH:mm:ss")));
        params.put("endtime", "" + DateUtil.toTimestamp(DateUtil.parse(endTimeFormat, "yyyy-MM-dd HH:mm:ss")));
        HttpRequest.send(this, ApiUrls.ALWAYS_ON_SAVE, params, requestCallback, this, true);
    }

    /**
     * Sends the same fields as saveAlwaysOnSetting except innerId, to the schedule endpoint; it
     * runs on the lock's 0x02/0x5B reply.
     */
    public void saveAlwaysOnSchedule() {
        requestType = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceid", device.getDeviceId());
        params.put("week", StringUtils.getWeekValue(weekIndex));
        if (alwaysmodelbutton.isChecked()) {
            params.put("status", "0");
        } else {
            params.put("status", "1");
        }

        String date = DateUtil.getToday();
        String startTimeFormat = date + " " + tvstarttime.getText().toString().trim() + ":00";
        String endTimeFormat = date + " " + tvendtime.getText().toString().trim() + ":00";
        Log.e("dfc", DateUtil.toTimestamp(DateUtil.parse(startTimeFormat, "yyyy-MM-dd HH:mm:ss")) + "<---end------->" + DateUtil.toTimestamp(DateUtil.parse(endTimeFormat, "yyyy-MM-dd HH:mm:ss")));
        params.put("starttime", "" + DateUtil.toTimestamp(DateUtil.parse(startTimeFormat, "yyyy-MM-dd HH:mm:ss")));
        params.put("endtime", "" + DateUtil.toTimestamp(DateUtil.parse(endTimeFormat, "yyyy-MM-dd HH:mm:ss")));
        HttpRequest.send(this, ApiUrls.ALWAYS_ON_SCHEDULE, params, requestCallback, this, true);
    }


}
