/*
 * Lets the user set a lock password with a validity window: a six-digit code, typed in or
 * generated, plus a start time and an end time picked from a dialog. Text watchers on the three
 * inputs keep pwdFilled, startTimeFilled and endTimeFilled up to date. Those flags both restyle
 * the submit button and gate onClickView's call to submitAddPwd. The request carries the serial
 * number from lockInfo and both times as timestamps. apiCallback then dismisses the loading dialog
 * and, on result code 0, offers the password details for sending by SMS or by WeChat through
 * shareToWeChat.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.LockInfo;
import app.model.PasswordResponse;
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
import com.ixtavia.lockapp.view.TimePickerDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass. Use the {@link TimePwdFragment#newInstance} factory method
 * to create an instance of this fragment.
 */
public class TimePwdFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.editpwd)
    EditText editpwd;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.btnsetpwd2)
    Button btnsetpwd;

    /**
     * Created in onBindViews and shown by submitAddPwd; apiCallback hides it through
     * dismissLoading, which tolerates it being null.
     */
    LoadingDialog loadingDialog;

    @BindView(R.id.tvstarttime)
    TextView tvstarttime;
    @BindView(R.id.tvendtime)
    TextView tvendtime;

    @BindView(R.id.starttimelayout)
    LinearLayout starttimelayout;
    @BindView(R.id.endtimelayout)
    LinearLayout endtimelayout;

    /**
     * Each flag is true while its input holds any text, as set by the watchers in onLoadData; all
     * three must be true before a submit is sent.
     */
    boolean pwdFilled = false;
    boolean startTimeFilled = false;
    boolean endTimeFilled = false;
    /**
     * Says which field the picker fills: 0 for start, 1 for end. onClickView sets it just before
     * showTimePicker, and the listener reads it when a time is chosen, so one dialog serves both
     * fields.
     */
    int pickTimeIndex = 0;


    private String  lockKind;
    LockInfo lockInfo;

    private TimePickerDialog timePickerDialog;
    private String extra;


    /**
     * Only the background changes; the button stays clickable, and onClickView rechecks the same
     * three flags before submitting.
     */
    private void updateSubmitButton() {
        if (this.startTimeFilled && this.endTimeFilled && this.pwdFilled) {
            btnsetpwd.setBackgroundResource(R.drawable.btnback_selector);
        } else {
            btnsetpwd.setBackgroundResource(R.drawable.btn_register_background1);
        }
    }

    private void showTimePicker() {
        // The dialog is built once and reused, so its initial value is the start-time text from
        // the first opening, and its upper limit and pattern are set only then.
        if(this.timePickerDialog == null){
            this.timePickerDialog = new TimePickerDialog(
                    getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(String time) {
                            // Setting the text fires that field's watcher, which updates its
                            // filled flag and the button.
                            if(pickTimeIndex == 0){
                                tvstarttime.setText(time);
                            }else{
                                tvendtime.setText(time);
                            }
                        }
                    },
                    this.tvstarttime.getText().toString(),
                    "2030-12-31 23:59",
                    "yyyy-MM-dd HH:mm");
        }
        timePickerDialog.setDateTimeType(TimePickerDialog.DateTimeType.YMDHM);

        // The title is reset on every opening because the same dialog serves both fields.
        if(pickTimeIndex == 0){
            //StartTime
            timePickerDialog.setTitleText(getResources().getString(R.string.starttime));
        }else{
            //EndTime
            timePickerDialog.setTitleText(getResources().getString(R.string.endtime));
        }
        timePickerDialog.showPicker();
    }

    /**
     * Builds six independent digits 0–9; for example, drawing 0, 4, 8, 2, 1, 3 gives "048213". As
     * a string it keeps leading zeros and is always six characters long.
     */
    private void generateRandomPwd() {
        StringBuffer passNum = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            passNum.append(random.nextInt(10));
        }

        // Filling the field triggers the password watcher, so pwdFilled becomes true without any
        // typing.
        editpwd.setText(passNum.toString());
    }

    private  void submitAddPwd()
    {
        // Stays up until apiCallback dismisses it in onStatus for state 1, in onError or in
        // onSuccess.
        this.loadingDialog.show();

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        // lockInfo comes from the fragment arguments read in onCreate; it stays null when no
        // arguments were set.
        map.put("sn", this.lockInfo.getSn());

        map.put("type", "2");
        // The password is trimmed here, matching what onSuccess later shows in the message.
        map.put("password", editpwd.getText().toString().trim());
        map.put("times", "255");

        map.put("timeout", "5000");

        // Both times are read back from the text views and parsed with the same pattern the picker
        // writes. They are then converted by DateUtil.toTimestamp and sent as decimal strings.
        map.put("from",  "" + DateUtil.toTimestamp(DateUtil.parse(tvstarttime.getText().toString().trim(), "yyyy-MM-dd HH:mm")));
        map.put("to",  "" + DateUtil.toTimestamp(DateUtil.parse(tvendtime.getText().toString().trim(), "yyyy-MM-dd HH:mm")));

        map.put("mobile", "");


        // The reply arrives later through apiCallback, which handles both the dialog and the
        // result.
        HttpRequest.send(getActivity(), ApiUrls.ADD_PASSWORD, map, this.apiCallback, getActivity(), true);
    }

    private void dismissLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    HttpCallback apiCallback = new HttpCallback() {


        @Override
        public void onJson(JSONObject t) {

        }


        @Override
        public void onStatus(int status) {
            // Only state 1 is handled. Any other status leaves the loading dialog showing until
            // onError or onSuccess runs.
            switch (status) {
                case 1:
                    dismissLoading();
                    break;
            }
        }

        @Override
        public void onError(VolleyError error) {
            // A network failure shows a connection tip and releases the loading dialog.
            ToastUtil.show(getActivity(), R.string.connect_failed_tips);
            dismissLoading();
        }


        @Override
        public void onSuccess(String body) {
            // The dialog is dismissed before the body is checked, so a null or empty body ends the
            // request with no message at all.
            dismissLoading();
            if(body != null && !body.equals("")){
                PasswordResponse response = JsonUtil.getInstance().fromJson(body, PasswordResponse.class);

                // Code 0 is the only success case; any other code shows the add-failed tip.
                if (response.getCode() == 0) {
                    // The message holds the intro tip, then the password, start time and end time,
                    // each followed by CRLF, then a closing tip.
                    StringBuffer sb = new StringBuffer();
                    sb.append(getResources().getString(R.string.tips_allpwd));
                    sb.append(editpwd.getText().toString().trim() + "\r\n");
                    sb.append(getResources().getString(R.string.validtime) + tvstarttime.getText().toString() + "\r\n");
                    sb.append(getResources().getString(R.string.overtime) + tvendtime.getText().toString() + "\r\n");
                    sb.append(getResources().getString(R.string.tips_allpwd2));

                    final String smsBody = sb.toString();

                    DialogHelper.showShareDialog(getActivity(), sb.toString(), "", new DialogHelper.ShareDialogCallback(){
                        @Override
                        public void onConfirm() {
                            // An smsto: URI with no number opens a messaging app with sms_body
                            // prefilled, leaving the recipient for the user to choose.
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"));
                            sendIntent.putExtra("sms_body", smsBody);
                            startActivity(sendIntent);
                        }

                        @Override
                        public void onShare() {
                            // WeChat gets the same text as the SMS body.
                            shareToWeChat(sb.toString());
                        }
                    });
                } else {
                    ToastUtil.show(getActivity(), R.string.tips_add_failed);
                }


            }


        }
    };

    private IWXAPI wxApi;
    private int wxScene  = SendMessageToWX.Req.WXSceneSession;
    /**
     * Creates and registers the WeChat API on every call and stops with a tip when WeChat is not
     * installed. Otherwise it sends the text as a plain-text message to the scene in wxScene,
     * which starts as a chat session.
     */
    private void shareToWeChat(String info) {

        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // 检查手机或者模拟器是否安装了微信
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(getActivity(), R.string.nowxtips);
            return;
        }



        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = info;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = info;
        msg.mediaTagName = "我是mediaTagName啊";


        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = wxScene;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current milliseconds to the type, so "text" becomes "text" followed by the
        // millisecond count; a null type gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * lockKind ("nb" or empty) and lockInfo go into the arguments. submitAddPwd reads the serial
     * number from lockInfo.
     */
    public static TimePwdFragment newInstance(String lockKind, LockInfo lockInfo) {
        // The framework restores arguments when it recreates the fragment, which is why onCreate
        // reads these values back from the Bundle.
        TimePwdFragment fragment = new TimePwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, lockKind);
        args.putSerializable(ARG_PARAM2, lockInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One handler serves all four bound views and tells them apart by id.
     */
    @OnClick({R.id.btnsetpwd2,R.id.getCode,R.id.starttimelayout,R.id.endtimelayout})
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                generateRandomPwd();
                break;

            case R.id.starttimelayout:
                this.pickTimeIndex = 0;
                showTimePicker();
                break;
            case R.id.endtimelayout:
                this.pickTimeIndex = 1;
                showTimePicker();
                break;
            case R.id.btnsetpwd2:
                // A tap with any input empty does nothing; the other background set by
                // updateSubmitButton is the only sign of this.
                if(startTimeFilled && endTimeFilled && pwdFilled){
                    submitAddPwd();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lockKind = getArguments().getString(ARG_PARAM1);
            lockInfo = (LockInfo) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the window from now to 24 hours later: 1000 * 3600 * 24 = 86,400,000
        // ms, which still fits in an int. Any time picked before the fragment paused is replaced.
        long timeMillis= System.currentTimeMillis();
        tvstarttime.setText(DateUtil.formatDateTime(timeMillis));
        tvendtime.setText(DateUtil.formatDateTime(timeMillis + 1000 * 3600 * 24));
    }

    @Override
    protected void onPrepare() {
        // The layout named for the single-password screen is reused, so the same view ids are
        // bound here.
        layoutRes = R.layout.fragment_single_pwd;
    }

    @Override
    protected void onLoadData() {
        // The three watchers differ only in the flag they set. After every change, each recomputes
        // its flag from the current length and then restyles the submit button.
        this.editpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    pwdFilled = true;
                }else{
                    pwdFilled = false;
                }

                updateSubmitButton();
            }
        });

        this.tvstarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    startTimeFilled = true;
                }else{
                    startTimeFilled = false;
                }

                updateSubmitButton();
            }
        });
        this.tvendtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    endTimeFilled = true;
                }else{
                    endTimeFilled = false;
                }

                updateSubmitButton();
            }
        });
    }

    @Override
    protected void onBindViews(View contentView) {
        // Created once here, so every submitAddPwd call shows and hides the same dialog instance.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable2(false);    }
}
