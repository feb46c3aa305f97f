/*
 * Lets the user view and change one air switch's timer, turn the switch on or off, and delete it.
 * initViews reads the device id, air switch number and lock bean from the launching intent, then
 * queries the stored timer so both time fields are filled. Each action method records its kind in
 * requestType, shows the loading dialog and posts a form map carrying the saved token. The single
 * requestCallback then branches on requestType. One time picker serves both fields, and timeTarget
 * chooses which field it writes.
 */
package com.ixtavia.lockapp.controller.activity;

import android.util.Log;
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

import app.model.BaseResponse;
import app.model.EntryListResponse;
import app.model.LockInfo;
import app.model.RecordItem;

import app.protocol.DateUtil;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.TimePickerDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能 :空开定时设置界面
 */
public class EditAirSwitchActivity extends BaseActivity {
    /**
     * Request kinds stored in requestType before each send; on success only ACTION_DELETE and
     * ACTION_QUERY get extra handling, and the others just show the success toast.
     */
    static final int ACTION_DELETE = 1;//删除空开
    static final int ACTION_SWITCH = 2;//设置空开开关
    static final int ACTION_QUERY = 3;//查询定时
    static final int ACTION_SAVE = 4;//设置定时时间
    /**
     * Passed to setResult after a successful delete so the launching screen can tell that the air
     * switch is gone.
     */
    public static final int RESULT_CODE_DELETED = 10759;//已经删除空开
    private TimePickerDialog timePicker;
    /**
     * 0 means the picker writes the start field and 1 the end field; the click handler sets it
     * just before showTimePicker, and it is read again when a time is chosen.
     */
    int timeTarget = 0;
    /**
     * Kind of the request last sent; requestCallback reads it when the reply arrives to decide
     * what to do.
     */
    int requestType = 0;
    @BindView(R.id.btnleft)
    Button btnleft;
    @BindView(R.id.btnopertaion)
    Button btnopertaion;
    @BindView(R.id.leftlayout)
    LinearLayout leftlayout;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.et_startTime)
    EditText et_startTime;
    @BindView(R.id.et_endTime)
    EditText et_endTime;
    @BindView(R.id.btn_submitAirSwitch)
    Button btn_submitAirSwitch;
    LockInfo bean;
    private String deviceId;
    private String airSwitchId;

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btn_deleteAirSwitch, R.id.btn_submitAirSwitch,
            R.id.tv_airSwitch_Off, R.id.tv_airSwitch_On, R.id.tv_selectStartTime, R.id.tv_selectEndTime})
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.tv_selectStartTime:
                timeTarget = 0;
                showTimePicker();
                break;
            case R.id.tv_selectEndTime:
                timeTarget = 1;
                showTimePicker();
                break;
            case R.id.tv_airSwitch_Off:
                switchAirSwitch(2);
                break;
            case R.id.tv_airSwitch_On:
                switchAirSwitch(1);
                break;
            case R.id.btn_deleteAirSwitch:
                // Deleting goes through a confirmation dialog; deleteAirSwitch runs only from its
                // callback, and the text value passed back is ignored.
                DialogHelper.showExitDialog(this, R.string.tips_delete_airSwitch, new DialogHelper.TextCallback() {
                    @Override
                    public void onText(String value) {
                        deleteAirSwitch();
                    }
                });
                break;
            case R.id.btn_submitAirSwitch:
                submitAirSwitchTime();
                break;
        }

    }

    //删除空开
    private void deleteAirSwitch() {
        // Set before sending so that a successful reply makes the shared callback set
        // RESULT_CODE_DELETED and finish the screen.
        requestType = ACTION_DELETE;
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("deviceId", deviceId);
        map.put("airSwitchNo", airSwitchId);
        HttpRequest.send(this, ApiUrls.DELETE_AIR_SWITCH, map, requestCallback, this, true);
    }

    //空开开关设置
    private void switchAirSwitch(int type) {
        requestType = ACTION_SWITCH;
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("deviceId", deviceId);
        map.put("airSwitchNo", airSwitchId);
        map.put("type", type + "");//1-打开空开电源，2-关闭空开电源
        map.put("time", "");
        HttpRequest.send(this, ApiUrls.SWITCH_AIR_SWITCH, map, requestCallback, this, true);
    }

    //查询空开定时
    private void queryAirSwitchTime() {
        // Unlike the other requests, this query sends no deviceId, only the token and airSwitchNo.
        requestType = ACTION_QUERY;
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("airSwitchNo", airSwitchId);
        HttpRequest.send(this, ApiUrls.QUERY_AIR_SWITCH_TIME, map, requestCallback, this, true);
    }

    //设置空开定时
    private void submitAirSwitchTime() {
        // The text in the two fields is sent as it stands after trimming, whether the picker or
        // the query reply wrote it.
        String startTime = et_startTime.getText().toString().trim();
        String endTime = et_endTime.getText().toString().trim();
        requestType = ACTION_SAVE;
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("deviceId", deviceId);
        map.put("airSwitchNo", airSwitchId);
        map.put("openTime", startTime);
        map.put("closeTime", endTime);
        HttpRequest.send(this, ApiUrls.SET_AIR_SWITCH_TIME, map, requestCallback, this, true);
    }


    //选择时间
    private void showTimePicker() {
        //时间选择器
        if (timePicker == null) {
            // The picker is built only once, so it takes its starting value from the start field,
            // or from the current time when that field is empty, on the first opening only; later
            // openings reuse the same dialog.
            String startTime = et_startTime.getText().toString();
            if (StringUtils.isEmpty(startTime)) {
                startTime = DateUtil.formatTime(System.currentTimeMillis());
            }
            timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(String timestamp) {
                    // timeTarget is read when a time is set, not when the dialog was built, so one
                    // listener serves both fields.
                    if (timeTarget == 0)
                        et_startTime.setText(timestamp);
                    else
                        et_endTime.setText(timestamp);
                }
            }, startTime, "2060-12-31 23:59:00", "yyyy-MM-dd HH:mm:ss");
        }
        //设置日期类型
        timePicker.setDateTimeType(TimePickerDialog.DateTimeType.YMDHM);
        // Only the title changes from one field to the other; the date-time type is set again on
        // every opening.
        if (timeTarget == 0)
            timePicker.setTitleText(getResources().getString(R.string.starttime));
        else
            timePicker.setTitleText(getResources().getString(R.string.endtime));
        timePicker.showPicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initLayoutConfig() {
        this.customTitle = true;
        this.layoutId = R.layout.activity_edit_air_switch;
    }

    @Override
    protected void initViews() {
        // The dialog must exist here because queryAirSwitchTime, called at the end of this method,
        // shows it.
        loadingDialog = new LoadingDialog(this, getResources().getString(R.string.tips_load_message));
        loadingDialog.setCancelable2(false);
        tvtitle.setText(R.string.title_AirSwitch_Control);
        bean = (LockInfo) getIntent().getSerializableExtra("bean");
        airSwitchId = getIntent().getStringExtra("airSwitchId");
        deviceId = getIntent().getStringExtra("deviceId");
        initDefaults();
        // Runs at once so the fields show the stored timer; the views must already be bound
        // because the reply writes into them.
        queryAirSwitchTime();
    }

    private void initDefaults() {

    }

    private void dismissLoading() {
        if (null != loadingDialog)
            loadingDialog.dismiss();
    }

    /**
     * One callback serves all four requests; it reads requestType when the reply arrives to pick
     * the branch.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onSuccess(String strResponse) {
            Log.d("strResponse-->", strResponse);
            dismissLoading();
            // The reply is parsed twice: first as BaseResponse for the code and message, then, for
            // a query only, as EntryListResponse for the entries.
            BaseResponse response = JsonUtil.getInstance().fromJson(strResponse, BaseResponse.class);
            if (response.getCode() == 0) {
                // A code of 0 shows the success toast for every request type, the timer query
                // included.
                ToastUtil.show(EditAirSwitchActivity.this, "操作成功");
                if (requestType == ACTION_DELETE) {
                    setResult(RESULT_CODE_DELETED);
                    finish();
                } else if (requestType == ACTION_QUERY) {
                    EntryListResponse data = JsonUtil.getInstance().fromJson(strResponse, EntryListResponse.class);
                    // Only the first entry is used; an empty list leaves both fields unchanged.
                    if (data.getEntries().size() > 0) {
                        RecordItem item = (RecordItem) data.getEntries().get(0);
                        try {
                            // Times arrive as strings of epoch milliseconds, the same unit
                            // formatTime gets from System.currentTimeMillis() in showTimePicker;
                            // each field has its own try, so a bad start time still lets the end
                            // time be filled.
                            String startTime = DateUtil.formatTime(Long.parseLong(item.getStartTime()));
                            et_startTime.setText(startTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String endTime = DateUtil.formatTime(Long.parseLong(item.getEndTime()));
                            et_endTime.setText(endTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else
                ToastUtil.show(EditAirSwitchActivity.this, "操作失败,errMsg=" + response.getMsg());
        }

        @Override
        public void onError(VolleyError exception) {
            // A network failure keeps the screen open and leaves the fields as they were.
            ToastUtil.show(EditAirSwitchActivity.this, R.string.connect_failed_tips);
            dismissLoading();
        }

        @Override
        public void onStatus(int status) {
            // A status of 1 also closes the loading dialog; other values are ignored.
            if (status == 1)
                dismissLoading();
        }

        @Override
        public void onJson(JSONObject response) {

        }
    };
}
