/*
 * Adds a card to a lock, or edits an existing card's name and validity window. Typed card numbers
 * and all edits go straight to the server as form fields. A card that must be read starts a
 * Bluetooth flow instead. The lock reports the card number, this code answers with a permission
 * frame built from the chosen window, and the lock's slot reply triggers the server add request.
 * Locks with gateway mode "1" skip the lock and send a card order whose reply carries the number
 * and slot. One HTTP callback serves every request and branches on operationType, so each submit
 * method sets it before sending; isCardSent and cardNo keep one card from being submitted twice.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import app.model.CardRecord;
import app.model.CardResult;
import app.model.LockInfo;
import app.model.ResponseText;

import app.protocol.CommandEncoder;
import app.protocol.DateUtil;
import app.protocol.JsonUtil;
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
import com.ixtavia.lockapp.view.TimePickerDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 添加卡片和信息编辑界面
 */
public class AddCardActivity extends BaseActivity implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {
    @BindView(R.id.tvrecord)
    TextView tvrecord;
    @BindView(R.id.leftlayout)
    LinearLayout leftlayout;
    @BindView(R.id.next4)
    ImageView next4;
    @BindView(R.id.rightlayout)
    LinearLayout rightlayout;
    @BindView(R.id.btnopertaion)
    Button btnopertaion;
    @BindView(R.id.tvicname)
    EditText tvicname;
    @BindView(R.id.next1)
    ImageView next1;
    @BindView(R.id.starttimelayout)
    RelativeLayout starttimelayout;
    @BindView(R.id.tvstarttime)
    TextView tvstarttime;
    @BindView(R.id.next2)
    ImageView next2;
    @BindView(R.id.endtimelayout)
    RelativeLayout endtimelayout;
    @BindView(R.id.tvendtime)
    TextView tvendtime;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.alltime)
    ToggleButton alltime;
    @BindView(R.id.btnsure)
    Button btnsure;
    @BindView(R.id.btnleft)
    Button btnleft;
    @BindView(R.id.btnright)
    Button btnright;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.cardserilayout)
    RelativeLayout cardserilayout;
    @BindView(R.id.btnRight)
    TextView btnRight;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tvcardseri)
    EditText tvcardseri;
    /**
     * Holds the screen mode and the reply branch: 0 add, 1 edit, 2 gateway card order. initViews
     * sets it from the intent, each submit method overwrites it before sending, and onSuccess
     * reads it when the reply arrives.
     */
    int operationType;
    LockInfo lockInfo;
    /**
     * The card being edited, passed as "bean1"; it stays null when adding, which is how
     * handleSaveClick tells add from edit.
     */
    CardRecord cardBean;
    /**
     * Last card number, taken from a lock read or from the gateway order reply. Null means none
     * yet, so the next card read is always forwarded.
     */
    String cardNo;

    /**
     * Each flag mirrors whether its field is non-empty; updateSaveButton and handleSaveClick both
     * read them.
     */
    boolean hasCardName=false, hasStartTime=false, hasEndTime=false, hasCardNo=false;
    /**
     * True when the lock's card input type is "0": the number is typed into tvcardseri and sent
     * straight to the server. Otherwise the card is read from the lock over Bluetooth.
     */
    boolean needCardSerial=false;

    /**
     * Shared by every request on this screen, so a reply is always interpreted by the
     * operationType of the most recent submit.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int status) {
            // Status 1 closes the loading dialog, apart from whatever onSuccess does.
            if (status == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError e) {
            ToastUtil.show(AddCardActivity.this, R.string.connect_failed_tips);
            dismissLoading();
            // The card may be read again and sent once more.
            isCardSent=false;
            cardNo=null;
        }

        @Override
        public void onSuccess(String response) {
            // A null or empty body is ignored, so the dialog is then closed only by onStatus.
            if (response != null && !response.equals("")) {
                Log.e("dfc", "ServerResponse-->:" + response);
                switch (operationType) {
                    // Reply to an add from either submitAddCard or submitAddCardWithInnerId, since
                    // both set operationType to 0.
                    case 0:
                        dismissLoading();
                        BaseResponse resp = JsonUtil.getInstance().fromJson(response, BaseResponse.class);
                        if (resp.getCode() == 0) {
                            ToastUtil.show(AddCardActivity.this, R.string.tips_add_success);
                            setResult(RESULT_OK);
                            AddCardActivity.this.finish();
                        } else {
                            ToastUtil.show(AddCardActivity.this, R.string.tips_add_failed);
                        }
                        // Reset after every add reply, so a refused card can be read and sent
                        // again; on success the screen is already finishing.
                        isCardSent=false;
                        cardNo=null;
                        break;
                    // Edit reply: the screen stays open whether or not the change was accepted.
                    case 1:
                        dismissLoading();
                        BaseResponse modifyResp = JsonUtil.getInstance().fromJson(response, BaseResponse.class);
                        if (modifyResp.getCode() == 0) {
                            ToastUtil.show(AddCardActivity.this, R.string.tips_modify_success);
                        } else {
                            ToastUtil.show(AddCardActivity.this, R.string.tips_modify_failed);
                        }
                        break;
                    case 2:
                        ResponseText responseText = JsonUtil.getInstance().fromJson(response, ResponseText.class);
                        String orderContent = responseText.getResponse();
                        // The order reply is JSON held as an escaped string inside the outer
                        // response; stripping the backslashes turns, for example, {\"code\":0}
                        // into {"code":0} before it is parsed again.
                        response = orderContent.replace("\\", "");
                        CardResult orderResp = JsonUtil.getInstance().fromJson(response, CardResult.class);
                        if (orderResp != null && orderResp.getCode() == 0) {
                            // The dialog is left open here; submitAddCardWithInnerId sets
                            // operationType back to 0, so its reply lands in case 0 and closes it.
                            // An inner id that is not numeric makes Integer.parseInt throw.
                            cardNo=orderResp.getCardNum();
                            submitAddCardWithInnerId(Integer.parseInt(orderResp.getInerId()));
                        } else {
                            dismissLoading();
                            ToastUtil.show(AddCardActivity.this, R.string.tips_add_failed);
                        }
                        break;
                    case 3:
                        dismissLoading();
                        BaseResponse addResp = JsonUtil.getInstance().fromJson(response, BaseResponse.class);
                        if (addResp.getCode() == 0) {
                            ToastUtil.show(AddCardActivity.this, R.string.tips_add_success);
                            setResult(RESULT_OK);
                            AddCardActivity.this.finish();
                        } else {
                            ToastUtil.show(AddCardActivity.this, R.string.tips_add_failed);
                        }
                        break;
                }
            }
        }

        @Override
        public void onJson(JSONObject result) {
        }
    };

    /**
     * Sends the typed card number. In all-time mode from and to go out as empty strings; otherwise
     * both are timestamps parsed from the time fields in yyyy-MM-dd HH:mm.
     */
    private void submitAddCard(){
        operationType = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("cardname", tvicname.getText().toString().trim());
        params.put("cardno", tvcardseri.getText().toString().trim());
        if (!alltime.isChecked()) {
            params.put("from",
                    "" + DateUtil.toTimestamp(DateUtil.parse(tvstarttime.getText().toString().trim(),
                    "yyyy-MM-dd HH:mm")));
            params.put("to",
                    "" + DateUtil.toTimestamp(DateUtil.parse(tvendtime.getText().toString().trim(),
                    "yyyy-MM-dd HH:mm")));
        } else {
            params.put("from", "");
            params.put("to", "");
        }
        HttpRequest.send(this, ApiUrls.ADD_CARD, params, requestCallback,
                this, true);
    }

    /**
     * Used once the lock or the gateway order has supplied a slot. The card number comes from
     * cardNo, not from tvcardseri, and in all-time mode from and to are left out instead of sent
     * empty.
     */
    private void submitAddCardWithInnerId(int innerId){
        operationType = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("cardname", tvicname.getText().toString().trim());
        params.put("cardno", cardNo);
        params.put("innerId", ""+innerId);
        if (!alltime.isChecked()) {
            params.put("from",
                    "" + DateUtil.toTimestamp(DateUtil.parse(tvstarttime.getText().toString().trim(),
                            "yyyy-MM-dd HH:mm")));
            params.put("to",
                    "" + DateUtil.toTimestamp(DateUtil.parse(tvendtime.getText().toString().trim(),
                            "yyyy-MM-dd HH:mm")));
        }
        HttpRequest.send(this, ApiUrls.ADD_CARD_INNER, params, requestCallback,
                this, true);
    }

    private void connectBluetooth() {
        Log.d("dfc", "Connect to bluetooth [" + lockInfo.getBleName() + "]");
        // The dialog times out after 30 seconds (30000 ms) if nothing dismisses it earlier.
        loadingDialog.showWithTimeout(30000);
        // A lock already in the device store gets the payload frame at once. Otherwise connect
        // starts the chain onServicesDiscovered, onNotifyEnabled, pollHandler, which ends in the
        // same write.
        if(BleDeviceStore.devices.containsKey(lockInfo.getSn())){
            BleManager.write(CommandEncoder.buildPayloadFrame(lockInfo.getKey()), lockInfo.getSn());
        }else {
            BleManager.connect(lockInfo.getSn(), lockInfo.getSn());
        }
    }

    /**
     * Keeps sending the payload frame after the UUIDs are configured, and re-arms itself every 10
     * seconds while the stored device reports it is not connected. It stops once the device is
     * connected or the screen is gone.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BleManager.write(CommandEncoder.buildPayloadFrame(lockInfo.getKey()), lockInfo.getSn());
            // 设备未就绪时10秒后重发
            if(!BleDeviceStore.get(lockInfo.getSn()).getWriteResult()) {
                pollHandler.sendEmptyMessageDelayed(0, 10000);
            }
        }
    };

    boolean isProcessing=false;
    /**
     * True from the lock's slot reply until the add request answers or fails. While it is set,
     * card reads and further slot replies are dropped.
     */
    boolean isCardSent=false;

    /**
     * Lock notifications arrive here from onDataReceived and are dispatched on byte 5, then byte
     * 6; other values are ignored.
     */
    private void handleBluetoothResponse(byte[] data) {
        Log.e("dfc", "Bluetooth-->:" + CommandEncoder.toHexString(data));
        switch (data[5]) {
            case 0x02:
                switch (data[6]) {
                    case 0x46:
                        // 读到卡号:data[7]为卡号长度,卡号从第8字节开始
                        if (data.length == data[7] + 8) {
                            // Once the lock has reported a slot and the add request is out,
                            // further card reads are ignored until the server answers in case 0 of
                            // the response callback, or the request fails.
                            if(isCardSent){
                                return;
                            }
                            String cardnumber = CommandEncoder.bytesToHex(data, 8, false);
                            Log.d("dfc", "Add CardNo[" + cardnumber + "]");
                            // Only a new number is forwarded, so repeated notifications for a card
                            // still on the reader do not resend the permission frame.
                            if(cardNo==null||!cardNo.equals(cardnumber)) {
                                cardNo=cardnumber;
                                // The frame carries the validity window chosen at this moment, so
                                // changing the times afterwards does not affect this card.
                                sendCardPermission(data,alltime.isChecked());
                            }
                        }
                        break;
                    case 0x47:
                        // The comparison uses (byte) 0xff, which is -1, because Java bytes are
                        // signed.
                        if(data[7]==(byte) 0xff){
                            dismissLoading();
                            ToastUtil.show(AddCardActivity.this, R.string.tips_iccardcountlimit);
                        }else {
                            if(isCardSent){
                                return;
                            }
                            // Set before the request so a second 0x47 frame cannot submit the same
                            // card twice. It is cleared when the add response comes back or the
                            // request fails.
                            isCardSent=true;
                            // data[8] is read unsigned, so slots above 127 keep their number.
                            submitAddCardWithInnerId(data[8] & 0xff);
                        }
                        break;
                }
                break;
            case 0x10:
                switch (data[6]) {
                    case 0x41:
                        // Any other value in byte 1 while adding writes the history request to the
                        // lock; in edit mode nothing is sent.
                        if (data[1] == 0x01) {
                            /* 错误 */
                            dismissLoading();
                            ToastUtil.show(AddCardActivity.this, R.string.tips_add_failed);
                        } else if (operationType == 0) {
                            BleManager.write(CommandEncoder.buildHistoryRequest(), lockInfo.getSn());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Edit for cards read from the lock. It sends the name, card id and, unless all-time, the
     * window as timestamps; in all-time mode from and to are omitted.
     */
    private void submitModifyCardName() {
        operationType = 1;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("cardname", tvicname.getText().toString().trim());
        params.put("cardid", cardBean.getId());
        if (!alltime.isChecked()) {
            params.put("from", "" + DateUtil.toTimestamp(DateUtil.parse(tvstarttime.getText().toString().trim(), "yyyy-MM-dd HH:mm")));
            params.put("to", "" + DateUtil.toTimestamp(DateUtil.parse(tvendtime.getText().toString().trim(), "yyyy-MM-dd HH:mm")));
        }
        HttpRequest.send(this, ApiUrls.EDIT_CARD, params, requestCallback,
                this, true);
    }

    /**
     * Edit for typed card numbers; it sends the same parameters as submitModifyCardName, so the
     * card number itself is not part of the edit.
     */
    private void submitModifyCard() {
        operationType = 1;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("cardname", tvicname.getText().toString().trim());
        params.put("cardid", cardBean.getId());
        if (!alltime.isChecked()) {
            params.put("from", "" + DateUtil.toTimestamp(DateUtil.parse(tvstarttime.getText().toString().trim(), "yyyy-MM-dd HH:mm")));
            params.put("to", "" + DateUtil.toTimestamp(DateUtil.parse(tvendtime.getText().toString().trim(), "yyyy-MM-dd HH:mm")));
        }
        HttpRequest.send(this, ApiUrls.EDIT_CARD, params, requestCallback,
                this, true);
    }

    /**
     * Gateway add: a card order goes to the server for the lock's device id instead of to the
     * lock. The times go as raw field text, not timestamps, and the reply is handled in case 2.
     */
    private void submitCardOrder() {
        loadingDialog.show();
        operationType = 2;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", lockInfo.getDeviceId());
        if (alltime.isChecked()) {
            params.put("order", CommandEncoder.buildRecordJson(8, lockInfo.getKey(), "Nimbus-" + lockInfo.getBleName(), "", "", "", "", ""));
        } else {
            params.put("order", CommandEncoder.buildRecordJson(8, lockInfo.getKey(), "Nimbus-" + lockInfo.getBleName(), "",
                    tvstarttime.getText().toString(), tvendtime.getText().toString(), "", ""));
        }

        HttpRequest.send(this, ApiUrls.SEND_ORDER, params, requestCallback,
                this, true);
    }

    @OnClick({R.id.btnleft, R.id.btnsure, R.id.leftlayout,
            R.id.endtimelayout, R.id.starttimelayout})
    protected void onClickView(View v) {
        // The back button and the left layout both close the screen without setting a result.
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.btnsure:
                handleSaveClick();
                break;
            case R.id.starttimelayout:
                // The picker's listener reads timePickerTarget when a time is chosen, so it must
                // be set before the picker opens.
                timePickerTarget = 0;
                showTimePicker();
                break;
            case R.id.endtimelayout:
                timePickerTarget = 1;
                showTimePicker();
                break;
        }
    }

    private void bindInputListeners(){
        alltime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In all-time mode the time rows are hidden; the submit methods then skip reading
                // them.
                if (isChecked) {
                    starttimelayout.setVisibility(View.GONE);
                    endtimelayout.setVisibility(View.GONE);
                } else {
                    // With typed card numbers the existing times are kept. Otherwise both fields
                    // are refilled: start from the current hour, end from the same hour one day
                    // (86,400,000 ms) later.
                    if(needCardSerial){
                        starttimelayout.setVisibility(View.VISIBLE);
                        endtimelayout.setVisibility(View.VISIBLE);
                    }else {
                        starttimelayout.setVisibility(View.VISIBLE);
                        endtimelayout.setVisibility(View.VISIBLE);
                        long now=System.currentTimeMillis();
                        tvstarttime.setText(DateUtil.formatToHour(now) + ":00");
                        tvendtime.setText(DateUtil.formatToHour(now + 24 * 60 * 60 * 1000) + ":00");
                    }
                }
            }
        });

        // This watcher and the three below follow the same pattern: update one flag from the field
        // length, then refresh the save button.
        tvicname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    hasCardName=true;
                }else{
                    hasCardName=false;
                }
                updateSaveButton();
            }
        });

        tvstarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    hasStartTime=true;
                }else{
                    hasStartTime=false;
                }
                updateSaveButton();
            }
        });

        tvendtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    hasEndTime=true;
                }else{
                    hasEndTime=false;
                }
                updateSaveButton();
            }
        });

        tvcardseri.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    hasCardNo=true;
                }else{
                    hasCardNo=false;
                }
                updateSaveButton();
            }
        });
    }

    /**
     * Skips the dismiss when no dialog exists, and resets isProcessing in every case.
     */
    private void dismissLoading(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        isProcessing=false;
    }

    /**
     * Only the background changes; the button stays clickable and handleSaveClick re-checks the
     * same conditions, so the two must be edited together. The name is always required, the card
     * number only when typed, and both times unless all-time.
     */
    private void updateSaveButton(){
        if(needCardSerial) {
            if (alltime.isChecked()) {
                if (hasCardName && hasCardNo) {
                    btnsure.setBackgroundResource(R.drawable.btnback_selector);
                } else {
                    btnsure.setBackgroundResource(R.drawable.btn_register_background1);
                }
            } else {
                if (hasStartTime && hasEndTime && hasCardName && hasCardNo) {
                    btnsure.setBackgroundResource(R.drawable.btnback_selector);
                } else {
                    btnsure.setBackgroundResource(R.drawable.btn_register_background1);
                }
            }
        }else {
            if (alltime.isChecked()) {
                if (hasCardName) {
                    btnsure.setBackgroundResource(R.drawable.btnback_selector);
                } else {
                    btnsure.setBackgroundResource(R.drawable.btn_register_background1);
                }
            } else {
                if (hasStartTime && hasEndTime && hasCardName) {
                    btnsure.setBackgroundResource(R.drawable.btnback_selector);
                } else {
                    btnsure.setBackgroundResource(R.drawable.btn_register_background1);
                }
            }
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_add_card;
    }

    private TimePickerDialog timePicker;
    int timePickerTarget=0;

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable2(false);
        // The intent must carry the lock as "bean" and a "type" extra. "add" selects add mode; any
        // other value selects edit mode, which also needs the card as "bean1".
        lockInfo = (LockInfo) getIntent().getSerializableExtra("bean");

        if (getIntent().getStringExtra("type").equals("add")) {
            operationType = 0;
            tvtitle.setText(R.string.addcard);
        } else {
            operationType = 1;
            tvtitle.setText(R.string.editcard);
            cardBean = (CardRecord) getIntent().getSerializableExtra("bean1");
            tvicname.setText(cardBean.getName());
            tvstarttime.setText(cardBean.getFromTime());
            tvendtime.setText(cardBean.getToTime());
        }

        if(lockInfo.getCardInputType().equals("0")){
            needCardSerial=true;
        }else{
            needCardSerial=false;
        }

        // The card-number row is shown only when the number is typed.
        cardserilayout.setVisibility(needCardSerial?View.VISIBLE:View.GONE);

        // Bound after the edit-mode fields are filled, so those initial texts leave the has flags
        // false; only later edits set them.
        bindInputListeners();

        // The record view is shown only in debug mode.
        if (AppConfig.debugMode) {
            tvrecord.setVisibility(View.VISIBLE);
        }
    }

    private void showTimePicker(){
        // The picker is built once. Its start value is the start field's text at first use and its
        // upper bound is 2030-12-31 23:59; later calls reuse it and change only the title.
        if (timePicker == null) {
            timePicker=new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(String dateTime) {
                    if(timePickerTarget==0){
                        tvstarttime.setText(dateTime);
                    }else{
                        tvendtime.setText(dateTime);
                    }
                }
            },tvstarttime.getText().toString(),"2030-12-31 23:59","yyyy-MM-dd HH:mm");
        }

        timePicker.setDateTimeType(TimePickerDialog.DateTimeType.YMDH);

        if(timePickerTarget==0){
            timePicker.setTitleText(getResources().getString(R.string.starttime));
        }else{
            timePicker.setTitleText(getResources().getString(R.string.endtime));
        }

        timePicker.showPicker();
    }

    /**
     * Answers the lock's card-read frame with a permission frame that carries the card bytes and
     * the validity window in minutes.
     */
    private void sendCardPermission(byte[] data, boolean permissionAllTime){
        long startMinute=0;
        long endMinute=0;

        // In all-time mode both minute counts stay 0.
        if (!permissionAllTime) {
            // 有效期以2018-01-01 00:00:00为基准,单位为分钟
            long startTime=DateUtil.parse(tvstarttime.getText().toString().trim()+":00");
            long endTime=DateUtil.parse(tvendtime.getText().toString().trim()+":00");
            long base=DateUtil.parse("2018-01-01 00:00:00");
            // Example: a start of 2018-01-02 00:00 is 86,400,000 ms after the base, and /1000/60
            // gives 1440 minutes.
            startMinute=(startTime-base)/1000/60;
            endMinute=(endTime-base)/1000/60;
        }

        // data[7] is the card length. A 4-byte card fits one frame; a 12-byte card is split across
        // two frames, built with the last flag true and then false. Any other length sends
        // nothing.
        switch (data[7]){
            case 0x04:
                byte[] responseData = CommandEncoder.buildFrameFromBytes(permissionAllTime,
                        data[8],data[9],data[10],data[11],startMinute,endMinute);
                BleManager.write(responseData, lockInfo.getSn());
                break;
            case 0x0C:
                byte[] firstFrame = CommandEncoder.buildExtendedFrame(permissionAllTime,
                        data[8],data[9],
                        data[10],data[11],
                        data[12],data[13],
                        data[14],data[15],
                        data[16],data[17],
                        data[18],data[19],
                        startMinute,endMinute,true);
                byte[] secondFrame = CommandEncoder.buildExtendedFrame(permissionAllTime,
                        data[8],data[9],
                        data[10],data[11],
                        data[12],data[13],
                        data[14],data[15],
                        data[16],data[17],
                        data[18],data[19],
                        startMinute,endMinute,false);
                BleManager.write(firstFrame, lockInfo.getSn());
                // Blocks the calling thread for 100 ms between the two frames.
                SystemClock.sleep(100);
                BleManager.write(secondFrame, lockInfo.getSn());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending poll messages so no frame is written after the screen is destroyed.
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNotifyEnabled(boolean success, Object tag) {
        if (success) {
            // Once notifications work, the write type is set and the first payload frame goes out
            // 200 ms later through pollHandler.
            BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
            pollHandler.sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    public void onConnectionChanged(boolean connected, Object tag) {
        // Only a disconnect is handled here; it closes the dialog, leaving the user free to try
        // again.
        if (!connected) {
            ToastUtil.show(this, R.string.tips_connectblefailed);
            dismissLoading();
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> gattServices, Object tag) {
        // Registers the lock's service, write, notify and descriptor UUIDs under this connection
        // tag.
        UuidMessage msgUuid = new UuidMessage();
        msgUuid.setServiceUuid(BleUuids.SERVICE_UUID);
        msgUuid.setWriteUuid(BleUuids.WRITE_UUID);
        msgUuid.setNotifyUuid(BleUuids.NOTIFY_UUID);
        msgUuid.setDescriptorUuid(BleUuids.DESCRIPTOR_UUID);
        BleManager.setUuids(msgUuid, tag);
    }

    @Override
    public void onCommandSent(boolean success, Object tag) {
        Log.e("dfc", "指令发送状态:" + success);
    }

    @Override
    public void onDataRead(CharacteristicValues value, Object tag) {

    }

    @Override
    public void onDataReceived(CharacteristicValues value, Object tag) {
        // Every notification from the lock reaches handleBluetoothResponse through here.
        handleBluetoothResponse(value.getByteValue());
    }

    @Override
    public void onDevicesFound(List<BluetoothDevice> bleList) {

    }

    private void handleSaveClick(){
        // Adding a card to a lock with an online flag of "1" skips the field checks and goes
        // straight to the card order; editing a card always modifies it.
        if(cardBean==null && lockInfo.getGatewayMode()!=null && lockInfo.getGatewayMode().equals("1")){
            submitCardOrder();
        }else {
            // When a required field is missing, the click does nothing and shows no message.
            if (needCardSerial) {
                if (alltime.isChecked()) {
                    if (hasCardName && hasCardNo) {
                        submitCard();
                    }
                } else {
                    if (hasStartTime && hasEndTime && hasCardName && hasCardNo) {
                        submitCard();
                    }
                }
            } else {
                if (alltime.isChecked()) {
                    if (hasCardName) {
                        submitCard();
                    }
                } else {
                    if (hasStartTime && hasEndTime && hasCardName) {
                        submitCard();
                    }
                }
            }
        }
    }

    private void submitCard() {
        if (needCardSerial) {
            if(operationType==0){
                // Only typed card numbers of exactly 8 or 24 characters are accepted; the length
                // is counted before trimming.
                if(tvcardseri.getText().toString().length()!=8&&tvcardseri.getText().toString().length()!=24){
                    ToastUtil.show(AddCardActivity.this, R.string.tips_carderrorformat);
                    return;
                }
                submitAddCard();
            } else {
                submitModifyCard();
            }
        } else {
            // Adding a card that must be read first asks the user to present it. Confirming starts
            // the Bluetooth connection, and the add request is sent later from
            // handleBluetoothResponse.
            if (operationType == 0) {
                DialogHelper.showExitDialog(this, R.string.tips_toreadcard, new DialogHelper.TextCallback() {
                    @Override
                    public void onText(String text) {
                        connectBluetooth();
                    }
                });
            } else {
                // Editing a card that was read from the lock changes only its name and window on
                // the server; the lock is not contacted.
                submitModifyCardName();
            }
        }
    }
}
