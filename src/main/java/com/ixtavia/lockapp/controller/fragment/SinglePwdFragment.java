/*
 * Lets the user create a single-use lock password with a validity window, send it to the server,
 * and then pass it on by SMS. onResume fills the start time with the current moment and the end
 * time with one day later. Three text watchers turn the contents of the password field and both
 * time labels into flags, and updateSubmitButton restyles the submit button from those flags.
 * onClickView routes the submit button, a random six-digit generator and two rows that open a
 * shared date-time picker. submitPassword posts the form, and requestCallback shows either a share
 * dialog with the password and times or a failure toast.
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

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Should be created through newInstance, because submitPassword reads the serial number from the
 * LockInfo passed there.
 */
public class SinglePwdFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String lockKind;
    private String mExtra;
    @BindView(R.id.starttimelayout)
    LinearLayout starttimelayout;
    @BindView(R.id.tvstarttime)
    TextView tvstarttime;
    @BindView(R.id.endtimelayout)
    LinearLayout endtimelayout;
    @BindView(R.id.tvendtime)
    TextView tvendtime;
    @BindView(R.id.editpwd)
    EditText editpwd;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.btnsetpwd2)
    Button btnsetpwd;
    LoadingDialog loadingDialog;
    LockInfo lockInfo;
    /**
     * Each flag mirrors whether its field currently holds any text. All three must be true before
     * a submit is sent.
     */
    boolean hasPassword = false;
    boolean hasStartTime = false;
    boolean hasEndTime = false;
    /**
     * Selects which label the shared picker writes to: 0 for start, 1 for end. It is set just
     * before the picker opens and read when a time is chosen.
     */
    int timeIndex = 0;

    /**
     * 日期时间选择框
     **/
    private TimePickerDialog dateTimePicker;

    /**
     * Shared by every submit. The loading dialog is closed on error, on success, and when onStatus
     * reports code 1.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int code) {
            if (code == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError ex) {
            ToastUtil.show(getActivity(), R.string.connect_failed_tips);
            dismissLoading();
        }

        @Override
        public void onSuccess(String t) {
            dismissLoading();
            // A null or empty body only closes the loading dialog, with no message. The body is
            // parsed as PasswordResponse, and code 0 counts as success.
            if (t != null && !t.equals("")) {
                PasswordResponse result = JsonUtil.getInstance().fromJson(t, PasswordResponse.class);
                if (result.getCode() == 0) {
                    final StringBuffer tips = new StringBuffer();
                    tips.append(getResources().getString(R.string.tips_allpwd));
                    // The message repeats the password and times as they appear in the form when
                    // the response arrives, not as they were sent, so edits made during the
                    // request change it.
                    tips.append(editpwd.getText().toString().trim() + "\r\n");
                    tips.append(getResources().getString(R.string.validtime) + tvstarttime.getText().toString() + "\r\n");
                    tips.append(getResources().getString(R.string.overtime) + tvendtime.getText().toString() + "\r\n");
                    tips.append(getResources().getString(R.string.tips_allpwd2));

                    final String body = tips.toString();

                    DialogHelper.showShareDialog(getActivity(), tips.toString(), "", new DialogHelper.ShareDialogCallback() {
                        @Override
                        public void onConfirm() {
                            // The smsto: URI has no number, so the SMS app opens with the body
                            // filled in and the recipient left for the user to choose.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                            intent.putExtra("sms_body", body);
                            startActivity(intent);
                        }

                        @Override
                        public void onShare() {

                        }
                    });

                } else {
                    ToastUtil.show(getActivity(), R.string.tips_add_failed);
                }
            }
        }

        @Override
        public void onJson(JSONObject object) {

        }
    };


    /**
     * Only changes the button's look; onClickView repeats the same three-flag check before
     * submitting.
     */
    private void updateSubmitButton() {
        if (hasStartTime && hasEndTime && hasPassword) {
            btnsetpwd.setBackgroundResource(R.drawable.btnback_selector);
        } else {
            btnsetpwd.setBackgroundResource(R.drawable.btn_register_background1);
        }
    }

    /**
     * The lock kind and the LockInfo travel in the argument bundle, so they come back when the
     * system recreates the fragment. LockInfo has to be Serializable for putSerializable.
     */
    public static SinglePwdFragment newInstance(String lockKind, LockInfo lockInfo) {
        SinglePwdFragment fragment = new SinglePwdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, lockKind);
        args.putSerializable(ARG_PARAM2, lockInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, lockInfo stays null, and submitPassword depends on it.
        if (getArguments() != null) {
            lockKind = getArguments().getString(ARG_PARAM1);
            lockInfo = (LockInfo) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    protected void onPrepare() {
        layoutRes = R.layout.fragment_single_pwd;
    }

    @Override
    protected void onLoadData() {
        // Setting either label's text, whether from onResume or the picker, runs these watchers.
        // The flags therefore follow the fields without any other bookkeeping.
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

        tvstarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    hasStartTime = true;
                } else {
                    hasStartTime = false;
                }

                updateSubmitButton();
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
                if (s.length() > 0) {
                    hasEndTime = true;
                } else {
                    hasEndTime = false;
                }

                updateSubmitButton();
            }
        });
    }

    @Override
    protected void onBindViews(View view) {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable2(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment, for example from the SMS app,
        // resets both times.
        long startTimeMillis = System.currentTimeMillis();

        tvstarttime.setText(DateUtil.formatDateTime(startTimeMillis));
        // 24 * 3600 * 1000 = 86,400,000 ms, which is one day. The product fits in an int and is
        // then added to the long start time.
        tvendtime.setText(DateUtil.formatDateTime(startTimeMillis + 24 * 3600 * 1000));
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.btnsetpwd2, R.id.endtimelayout, R.id.starttimelayout, R.id.getCode})
    protected void onClickView(View v) {
        // The submit id is ignored unless all three flags are set, so a tap on the greyed button
        // does nothing.
        switch (v.getId()) {
            case R.id.btnsetpwd2:
                if (hasStartTime && hasEndTime && hasPassword) {
                    submitPassword();
                }
                break;
            case R.id.endtimelayout:
                timeIndex = 1;
                showDateTimePicker();
                break;
            case R.id.starttimelayout:
                timeIndex = 0;
                showDateTimePicker();
                break;
            case R.id.getCode:
                generateRandomPassword();
                break;
        }
    }


    private void submitPassword() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", lockInfo.getSn());
        params.put("type", "3");    //3：单次
        params.put("password", editpwd.getText().toString().trim());
        params.put("times", "0");
        params.put("timeout", "5000");
        params.put("mobile", "");
        // Both times are parsed with the pattern yyyy-MM-dd HH:mm, the same one the picker is
        // given, so the labels must hold text in that form. The resulting timestamps are sent as
        // strings.
        params.put("from", "" + DateUtil.toTimestamp(DateUtil.parse(tvstarttime.getText().toString().trim(), "yyyy-MM-dd HH:mm")));
        params.put("to", "" + DateUtil.toTimestamp(DateUtil.parse(tvendtime.getText().toString().trim(), "yyyy-MM-dd HH:mm")));
        HttpRequest.send(getActivity(), ApiUrls.ADD_PASSWORD, params, requestCallback, getActivity(), true);
    }

    private void dismissLoading() {
        // Guards against a response arriving when onBindViews has not created the dialog.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }


    /**
     * 显示日期时间选择框
     */
    private void showDateTimePicker() {

        // The picker is built once and reused. Its starting value is the start label's text at the
        // first open; later opens only change the title.
        if (dateTimePicker == null) {
            dateTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(String time) {
                    // timeIndex is read when a time is chosen, so the result goes to whichever row
                    // opened the picker last.
                    if (timeIndex == 0)
                        tvstarttime.setText(time);
                    else
                        tvendtime.setText(time);
                }
            }, tvstarttime.getText().toString(), "2030-12-31 23:59", "yyyy-MM-dd HH:mm");
        }

        dateTimePicker.setDateTimeType(TimePickerDialog.DateTimeType.YMDHM);
        if (timeIndex == 0)
            dateTimePicker.setTitleText(getResources().getString(R.string.starttime));
        else
            dateTimePicker.setTitleText(getResources().getString(R.string.endtime));

        dateTimePicker.showPicker();
    }

    /**
     * Appends six draws of 0 to 9 as text, so leading zeros survive: draws 0, 4, 7, 1, 9, 2 give
     * 047192. Setting the field fires its watcher, which sets hasPassword.
     */
    private void generateRandomPassword() {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < 6; i++) {
            buffer.append(new SecureRandom().nextInt(10));
        }

        editpwd.setText(buffer.toString());
    }

}
