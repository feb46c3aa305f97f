/*
 * Creates a recurring password for one lock over a weekly time window, either through the server
 * or directly over Bluetooth. The user picks a day pattern, start and end hours and a password,
 * typed or generated, and then taps the submit button. Gateway locks send an order request, and
 * its reply carries an inner id for a follow-up add-password request. Other locks get a payload
 * frame, either at once or after connection and a poll. Their notify frames then trigger the
 * schedule frame, the date frame and finally the same add-password request. The shared field
 * commandType tells the single HTTP callback which of the two requests it is answering.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.BleUuids;
import app.model.CardResult;
import app.model.LockInfo;
import app.model.PasswordResponse;
import app.model.ResponseText;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.CommandEncoder;
import app.protocol.DateUtil;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.activity.BaseFragment;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.LoopPositionPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ble.BleManager;
import app.ble.model.CharacteristicValues;
import app.ble.model.NotifyMessage;
import app.ble.model.UuidMessage;
import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;
import app.ble.event.EventBusHelper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the picker popup's callback and as the Bluetooth device and data listener; Bluetooth
 * events reach those listener methods through handleBleEvent.
 */
public class CirclePwdFragment extends BaseFragment implements LoopPositionPopup.LoopPositionCallback, BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {
    private String lockKind;
    @BindView(R.id.editpwd)
    EditText editpwd;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.tvcirvletype)
    TextView tvcirvletype;
    @BindView(R.id.circletypelayout)
    LinearLayout circletypelayout;
    @BindView(R.id.tvstarttime)
    TextView tvstarttime;
    @BindView(R.id.starttimelayout)
    LinearLayout starttimelayout;
    @BindView(R.id.tvendtime)
    TextView tvendtime;
    @BindView(R.id.endtimelayout)
    LinearLayout endtimelayout;
    @BindView(R.id.btnsetpwd2)
    Button btnsetpwd2;
    @BindView(R.id.tvresult)
    TextView tvresult;
    @BindView(R.id.criclepwdlayout)
    LinearLayout criclepwdlayout;

    /**
     * Set by the password field's text watcher; the submit click returns early while it is false.
     */
    boolean hasPassword = false;
    /**
     * These three indexes are positions in startHours, endHours and weekDays. weekIndex also
     * selects the mask in weekMask, where only 0 to 9 produce a value.
     */
    int startIndex = 0;
    int endIndex = 0;
    int weekIndex = 0;
    @BindView(R.id.tvpwdname)
    EditText tvpwdname;

    LockInfo lockInfo;
    LoadingDialog loadingDialog;
    private IWXAPI wxApi;
   /**
    * Copied into every share request's scene.
    */
   private int wxScene = 0;

    /**
     * Chooses what onResult updates: 0 is the start hour, 1 is the end hour and 2 is the day
     * pattern.
     */
    int pickerTarget = 0;
    LoopPositionPopup pickerPopup;
    /**
     * Empty until onBindViews fills them from string arrays; each picker click reloads its list
     * from resources.
     */
    List<String> startHours = new ArrayList();
    List<String> endHours = new ArrayList();
    List<String> weekDays = new ArrayList();

    public static CirclePwdFragment newInstance(String lockKind, LockInfo lockInfo) {
        CirclePwdFragment fragment = new CirclePwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, lockKind);
        args.putSerializable(ARG_PARAM2, lockInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates and registers a fresh API object on every call, then shows a toast and stops if the
     * messaging app is not installed. Otherwise it sends the text as a single text message.
     */
    private void shareTextToWx(String thumbTxt) {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        //注册APPID
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(getActivity(), R.string.nowxtips);
            return;
        }
        WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = thumbTxt;

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxTextObject;
        wxMediaMessage.description = thumbTxt;
        wxMediaMessage.mediaTagName = "我是mediaTagName啊";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "text" followed by the current milliseconds, which makes it unique
        // per send.
        req.transaction = buildTransaction("text");
        req.message = wxMediaMessage;
        req.scene = wxScene;
        wxApi.sendReq(req);
    }

    /**
     * Set to 2 by submitOrder and to 1 by addCirclePwd before each request, so that
     * sendCallback.onSuccess parses the reply with the matching model.
     */
    int commandType = 1;

    /**
     * Gateway path: the loading dialog stays up across this request and the chained addCirclePwd,
     * and is closed only on failure or after the second reply.
     */
    private void submitOrder() {
        loadingDialog.show();
        commandType = 2;
        String start = startHours.get(startIndex);
        String end = endHours.get(endIndex);
        Map params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("id", lockInfo.getDeviceId());
        // The order string combines the lock key, the prefixed Bluetooth name, the day mask, the
        // start and end hour entries and the trimmed password.
        params.put("order", CommandEncoder.buildRecordJson(12, lockInfo.getKey(), "DoDo-" + lockInfo.getBleName(), weekMask(), start, end, editpwd.getText().toString().trim(), ""));
        HttpRequest.send(getActivity(), ApiUrls.SEND_ORDER, params, sendCallback, getActivity(), true);
    }

    // 星期位掩码：bit0 周日，bit1~bit6 周一至周六
    private String weekMask() {
        StringBuffer buffer = new StringBuffer();
        // Worked values under the bit layout above: index 0 gives 2 (Monday), index 6 gives 1
        // (Sunday), 7 gives 62 (bits 1 to 5), 8 gives 127 (all seven bits) and 9 gives 65 (bits 0
        // and 6). Any other index leaves the buffer empty and returns "".
        switch (weekIndex) {
            case 0:
                buffer.append(2);
                break;
            case 1:
                buffer.append(4);
                break;
            case 2:
                buffer.append(8);
                break;
            case 3:
                buffer.append(16);
                break;
            case 4:
                buffer.append(32);
                break;
            case 5:
                buffer.append(64);
                break;
            case 6:
                buffer.append(1);
                break;
            case 7:
                buffer.append(62);
                break;
            case 8:
                buffer.append(127);
                break;
            case 9:
                buffer.append(65);
                break;
        }
        return buffer.toString();
    }


    /**
     * Null check covers calls made before onBindViews creates the dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Only changes the button's look; the submit handler itself rechecks hasPassword.
     */
    private void updateSubmitButton() {
        if (hasPassword) {
            btnsetpwd2.setBackgroundResource(R.drawable.btnback_selector);
        } else {
            btnsetpwd2.setBackgroundResource(R.drawable.btn_register_background1);
        }
    }

    /**
     * The popup reports the chosen position back through onResult. It is anchored to the bottom of
     * the root layout, looked up through the activity.
     */
    private void showPicker(List<String> list, int selected) {
        pickerPopup = new LoopPositionPopup(getActivity(), this, list, selected);
        //设置Popupwindow显示位置（从底部弹出）
        pickerPopup.showAtLocation((View) getActivity().findViewById(R.id.criclepwdlayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds eight independent digits from SecureRandom, so leading zeros are possible, for
     * example "04719320". Setting the text fires the text watcher, which sets hasPassword and
     * restyles the button.
     */
    private void generatePassword() {
        StringBuffer buffer = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 8; i++) {
            buffer.append(random.nextInt(10));
        }
        editpwd.setText(buffer.toString());
    }


    /**
     * Bluetooth path: runs once per attempt, when the lock's 0x02/65 frame arrives. It encodes the
     * password, the day mask and the two hour entries, with "0" passed alongside each hour.
     */
    private void sendCircleCommand() {
        String week = weekDays.get(weekIndex);
        String start = startHours.get(startIndex);
        String end = endHours.get(endIndex);
        Log.e("CirclePwd", start + "<----------->" + end);
        byte[] order = CommandEncoder.buildLongScheduleFrame(editpwd.getText().toString().trim(), weekMask(), start, "0", end, "0");
        BleManager.write(order, lockInfo.getSn());
    }

    /**
     * Final step of both paths. inerId is either the server's CardResult id or the slot byte
     * reported by the lock. Setting commandType to 1 routes the reply to the success dialog
     * branch.
     */
    private void addCirclePwd(String inerId) {
        commandType = 1;
        Map params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("name", tvpwdname.getText().toString().trim());
        params.put("type", "8");
        params.put("password", editpwd.getText().toString().trim());
        params.put("deviceid", lockInfo.getDeviceId());
        params.put("times", "255");
        params.put("innerId", "" + inerId);
        params.put("timeout", "5000");
        params.put("monile", "");
        String today = DateUtil.getToday();
        // The labels read like "9:00", so the strings become "<today> 9:00:00" and are parsed with
        // the seconds pattern. Both timestamps fall on the current date.
        String startTimeStr = today + " " + tvstarttime.getText().toString().trim() + ":00";
        String endTimesStr = today + " " + tvendtime.getText().toString().trim() + ":00";

        Log.e("CirclePwd", DateUtil.toTimestamp(DateUtil.parse(startTimeStr, "yyyy-MM-dd HH:mm:ss")) + "<---end------->" + DateUtil.toTimestamp(DateUtil.parse(endTimesStr, "yyyy-MM-dd HH:mm:ss")));
        params.put("from", "" + DateUtil.toTimestamp(DateUtil.parse(startTimeStr, "yyyy-MM-dd HH:mm:ss")));
        params.put("to", "" + DateUtil.toTimestamp(DateUtil.parse(endTimesStr, "yyyy-MM-dd HH:mm:ss")));
        HttpRequest.send(getActivity(), ApiUrls.ADD_PASSWORD, params, sendCallback, getActivity(), true);
    }


    /**
     * A single callback serves both requests; onSuccess branches on commandType as it stands when
     * the reply arrives.
     */
    HttpCallback sendCallback = new HttpCallback() {
        @Override
        public void onStatus(int state) {
            // Only state 1 dismisses the dialog here; other states leave it to onSuccess or
            // onError.
            if (state == 1) {
                hideLoading();
            }
        }

        @Override
        public void onError(VolleyError error) {
            ToastUtil.show(getActivity(), R.string.connect_failed_tips);
            hideLoading();

        }

        @Override
        public void onSuccess(String content) {
            // An empty or null body simply closes the dialog, with no toast.
            if (content != null && !content.equals("")) {
                if (commandType == 1) {
                    hideLoading();
                    PasswordResponse response = JsonUtil.getInstance().fromJson(content, PasswordResponse.class);
                    // A code of 0 counts as success. The share text repeats the password and the
                    // two hour labels, separated by CRLF line breaks.
                    if (response.getCode() == 0) {
                        final StringBuffer sb = new StringBuffer();
                        sb.append(getResources().getString(R.string.tips_allpwd));
                        sb.append(editpwd.getText().toString().trim() + "\r\n");
                        sb.append(getResources().getString(R.string.validtime) + tvstarttime.getText().toString() + "\r\n");
                        sb.append(getResources().getString(R.string.overtime) + tvendtime.getText().toString() + "\r\n");
                        sb.append(getResources().getString(R.string.tips_allpwd2));
                        final String smsText = sb.toString();
                        // confirm opens the SMS composer with the text prefilled, and share sends
                        // the same text through shareTextToWx.
                        DialogHelper.showShareDialog(getActivity(), sb.toString(), "", new DialogHelper.ShareDialogCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                                intent.putExtra("sms_body", smsText);
                                startActivity(intent);
                            }

                            @Override
                            public void onShare() {
                                shareTextToWx(sb.toString());
                            }
                        });

                    } else {
                        ToastUtil.show(getActivity(), R.string.tips_add_failed);
                    }
                } else if (commandType == 2) {
                    ResponseText responsetext = JsonUtil.getInstance().fromJson(content, ResponseText.class);
                    Log.e("CirclePwd", "<-----addcard-------->" + responsetext.getResponse());
                    if (responsetext != null && responsetext.getResponse() != null && !responsetext.getResponse().equals("")) {
                        // The server returns the card result as an escaped JSON string, so
                        // backslashes are removed before it is parsed a second time.
                        String cardjson = responsetext.getResponse().replace("\\", "");
                        CardResult cardResult = JsonUtil.getInstance().fromJson(cardjson, CardResult.class);
                        if (cardResult != null && cardResult.getCode() == 0) {
                            // Loading is not hidden here because addCirclePwd starts the second
                            // request, and its reply closes the dialog.
                            addCirclePwd(cardResult.getInerId());
                        } else {
                            hideLoading();
                            ToastUtil.show(getActivity(), R.string.tips_add_failed);
                        }
                    } else {
                        hideLoading();
                        ToastUtil.show(getActivity(), R.string.tips_add_failed);
                    }
                }
            } else {
                hideLoading();
            }

        }

        @Override
        public void onJson(JSONObject object) {

        }
    };


    @Override
    protected void onPrepare() {
        layoutRes = R.layout.fragment_circle_pwd;
    }

    /**
     * The watcher keeps hasPassword equal to "field is non-empty" after every edit, including
     * edits made by generatePassword.
     */
    @Override
    protected void onLoadData() {
        editpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    hasPassword = true;
                } else {
                    hasPassword = false;
                }
                updateSubmitButton();
            }
        });
    }

    /**
     * A null type yields just the milliseconds; otherwise the type is prefixed, for example
     * "text1700000000000".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * One-shot guard: only the first 0x10/65 frame of an attempt sends the date frame. It is
     * cleared on submit and in onPause.
     */
    boolean timeSent = false;

    /**
     * Re-arms circleSent for a new attempt. A lock already in BleDeviceStore gets the payload
     * frame written directly; otherwise the connection goes through onServicesDiscovered and
     * onNotifyEnabled, which starts the poll.
     */
    private void connectDevice() {
        Log.e("CirclePwd", "connect22222222222");
        loadingDialog.show();
        circleSent = false;
        if (BleDeviceStore.devices.containsKey(lockInfo.getSn())) {
            byte[] content = CommandEncoder.buildPayloadFrame(lockInfo.getKey());
            BleManager.write(content, lockInfo.getSn());
        } else {
            BleManager.connect(lockInfo.getSn(), lockInfo.getSn());
        }
    }


    @Override
    protected void onBindViews(View view) {
        // The dialog cannot be cancelled, so it closes only through hideLoading.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable2(false);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        tvstarttime.setText(hour + ":00");
        tvendtime.setText((hour + 1) + ":00");
        // The index equals the hour of day, so at 14:00 the labels read "14:00" and "15:00", with
        // indexes 14 and 15.
        startIndex = hour;
        endIndex = hour + 1;
        weekDays = Arrays.asList(getResources().getStringArray(R.array.weekarry));
        startHours = Arrays.asList(getResources().getStringArray(R.array.hourarray));
        endHours = Arrays.asList(getResources().getStringArray(R.array.hourarray));

        // Converts Calendar's Sunday-first numbering to this list's Monday-first order: Monday (2)
        // becomes 0, Saturday (7) becomes 5 and Sunday (1) becomes 6. This matches weekMask, where
        // 0 means Monday and 6 means Sunday.
        weekIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (weekIndex != 1) {
            weekIndex = weekIndex - 2;
        } else {
            weekIndex = 6;
        }
        tvcirvletype.setText(weekDays.get(weekIndex));
        tvpwdname.setText(R.string.circlepwd);
    }


    /**
     * This polls the lock with the payload frame every 10 seconds until the stored device reports
     * it is ready or the fragment is gone. It throws if the store holds no entry for the serial.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A plain Handler bound to the thread that created the fragment, so each tick runs
            // there.
            super.handleMessage(msg);
            Log.e("CirclePwd", "handler--------->");
            byte[] content = CommandEncoder.buildPayloadFrame(lockInfo.getKey());
            BleManager.write(content, lockInfo.getSn());
            // The next tick is scheduled only while the stored device's write result is false.
            // onDestroy removes any pending tick.
            if (!BleDeviceStore.get(lockInfo.getSn()).getWriteResult()) {
                pollHandler.sendEmptyMessageDelayed(0, 10000);
            }
        }
    };

    @Override
    public void onDevicesFound(List<BluetoothDevice> devices) {

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services, Object tag) {
        // Always registers the fixed BleUuids set, whatever services were found, keyed by the same
        // tag the connect call used.
        UuidMessage uuidmessage = new UuidMessage();
        uuidmessage.setServiceUuid(BleUuids.SERVICE_UUID);
        uuidmessage.setWriteUuid(BleUuids.WRITE_UUID);
        uuidmessage.setReadUuid(BleUuids.READ_UUID);
        uuidmessage.setNotifyUuid(BleUuids.NOTIFY_UUID);
        BleManager.setUuids(uuidmessage, tag);

    }

    @Override
    public void onConnectionChanged(boolean success, Object tag) {
        // Only failure is handled: a toast is shown and loading ends. A successful connection
        // continues through service discovery.
        if (!success) {
            ToastUtil.show(getActivity(), R.string.tips_connectblefailed);
            hideLoading();
        }
    }

    @Override
    public void onCommandSent(boolean success, Object tag) {
        Log.e("CirclePwd", "指令发送状态:" + success);
    }

    @Override
    public void onNotifyEnabled(boolean success, Object tag) {
        // Notifications must be active before the poll starts, so that the lock's replies reach
        // onDataReceived.
        if (!success) {
            return;
        }
        // Switches to acknowledged writes and starts polling after 200 ms.
        BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
        pollHandler.sendEmptyMessageDelayed(0, 200);

    }

    @Override
    public void onDataRead(CharacteristicValues characteristicValues, Object tag) {

    }

    /**
     * circleSent and limitChecked are one-shot guards, like timeSent, against repeated notify
     * frames. connectDevice clears circleSent, and the submit click clears limitChecked.
     */
    boolean circleSent = false;
    boolean limitChecked = false;

    @Override
    public void onDataReceived(CharacteristicValues characteristicValues, Object tag) {
        onDeviceData(characteristicValues.getByteValue());
    }

    /**
     * Frames are routed by byte 5 and byte 6. 0x02/0x49 carries a slot result in byte 8, 0x02/65
     * triggers the schedule frame and 0x10/65 triggers the date frame or a failure. The two 65
     * branches act only when the stored widget id is "3".
     */
    private void onDeviceData(byte[] buffer) {
        Log.e("CirclePwd", "<--buflength--->" + CommandEncoder.toHexString(buffer));
        // Every frame is logged to the on-screen result view as hex, before any routing.
        tvresult.append(CommandEncoder.toHexString(buffer) + "\n");
        if (buffer[5] == 0x02) {
            if (buffer[6] == 0x49) {
                Log.e("CirclePwd", "<------------->" + buffer.length);
                if (limitChecked) return;
                limitChecked = true;
                // A byte of -1 (0xFF) ends the attempt with the password-count-limit toast.
                if (buffer[8] == -1) {
                    hideLoading();
                    ToastUtil.show(getActivity(), R.string.tips_pwdcountlimit);
                } else {
                    // Java bytes are signed, so the slot number is sign-extended into the int
                    // before being sent as innerId.
                    int index = buffer[8];
                    addCirclePwd("" + index);
                }
            } else if (buffer[6] == 65) {
                String widgetid = AppConfig2.widgetStore.getString(AppConfig.KEY_WIDGET_ID);
                if (widgetid != null && widgetid.equals("3")) {
                    Log.e("CirclePwd", circleSent + "<-----buflengthsendcircle-------------------");
                    // Without this guard, every repeated 0x02/65 frame would write the schedule
                    // again.
                    if (circleSent) return;
                    circleSent = true;
                    sendCircleCommand();
                } else {
                    return;
                }
            }
        } else if (buffer[5] == 0x10) {
            if (buffer[6] == 65) {

                String widgetid = AppConfig2.widgetStore.getString(AppConfig.KEY_WIDGET_ID);
                if (widgetid != null && widgetid.equals("3")) {
                    // Byte 1 equal to 1 ends the attempt with a failure toast; any other value
                    // proceeds to the date frame.
                    if (buffer[1] == 1) {
                        hideLoading();
                        ToastUtil.show(getActivity(), R.string.tips_add_failed);
                    } else {
                        if (timeSent) return;
                        timeSent = true;
                        Log.e("CirclePwd", timeSent + "<----buflengthsendcircletime-------------------");
                        // The date frame is built from the current epoch milliseconds as a decimal
                        // string.
                        String date = "" + System.currentTimeMillis();
                        byte[] dateFrame = CommandEncoder.buildDateFrame(date);
                        BleManager.write(dateFrame, lockInfo.getSn());
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * selectValue must be a decimal position; Integer.parseInt throws on anything else. The log
     * line reads startHours at that position whatever pickerTarget is.
     */
    @Override
    public void onResult(String selectValue) {
        if (pickerPopup != null) {
            pickerPopup.dismiss();
        }
        int index = Integer.parseInt(selectValue);
        Log.e("CirclePwd", "<-----ddddddd------>" + index + "<---->" + startHours.get(index));
        if (pickerTarget == 0) {
            startIndex = index;
            tvstarttime.setText(startHours.get(index) + ":00");
        } else if (pickerTarget == 1) {
            endIndex = index;
            tvendtime.setText(endHours.get(index) + ":00");
        } else if (pickerTarget == 2) {
            weekIndex = index;
            tvcirvletype.setText(weekDays.get(index));
        }
    }

    /**
     * Submit uses the server path when the gateway mode is "1", and the Bluetooth path otherwise.
     * The three layout clicks open the picker with a preselected position.
     */
    @OnClick({R.id.btnsetpwd2, R.id.getCode, R.id.circletypelayout, R.id.starttimelayout, R.id.endtimelayout})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnsetpwd2:
                if (!hasPassword) {
                    return;
                }
                if (lockInfo.getGatewayMode() != null && lockInfo.getGatewayMode().equals("1")) {
                    submitOrder();
                    return;
                }
                // Re-arms the one-shot guards so that a second submit on the same screen runs the
                // whole handshake again.
                timeSent = false;
                limitChecked = false;
                connectDevice();
                break;
            case R.id.getCode:
                generatePassword();
                break;

            case R.id.circletypelayout:
                pickerTarget = 2;
                weekDays = Arrays.asList(getResources().getStringArray(R.array.weekarry));
                // The day picker always opens at position 7, whatever weekIndex currently holds.
                int hour = 7;
                showPicker(weekDays, hour);

                break;
            case R.id.starttimelayout:
                pickerTarget = 0;
                startHours = Arrays.asList(getResources().getStringArray(R.array.hourarray));
                int hour1 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                showPicker(startHours, hour1);
                break;
            case R.id.endtimelayout:
                pickerTarget = 1;
                endHours = Arrays.asList(getResources().getStringArray(R.array.hourarray));
                int hour2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // The end picker opens one position past the current hour, matching the default
                // set in onBindViews.
                showPicker(endHours, hour2 + 1);

                break;
        }
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * lockInfo stays null without arguments; newInstance always supplies both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lockKind = getArguments().getString(ARG_PARAM1);
            lockInfo = (LockInfo) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        timeSent = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Registration lasts from onStart to onStop, so Bluetooth events are not handled while the
        // fragment is stopped.
        super.onStart();
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Stops the poll loop, which would otherwise keep writing frames after the fragment is
        // gone.
        super.onDestroy();
        pollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread and hands each message to BleManager.dispatch together with this
     * fragment, which implements both listener interfaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBleEvent(NotifyMessage message) {
        BleManager.dispatch(this, message);
    }
}
