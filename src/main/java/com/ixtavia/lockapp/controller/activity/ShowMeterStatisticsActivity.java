/*
 * Shows water and electricity meter readings and prices for one lock, and lets users whose
 * userType is "0" or "1" delete a meter or open the price editor. meterType is a bit mask (power
 * 1, water 2, both 3) taken from the intent; initViews shows a panel for each set bit and, for
 * those user types, the delete buttons and the "价格" title action. loadMeterStatistics fills the
 * ten reading views from the server, while deleteMeter removes one meter, clears its bit and
 * finishes once no bit remains. Result code 10759 is set after a successful delete, or when the
 * price editor returns 10759, which also triggers a reload.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.model.LockInfo;
import app.model.ObjectPayload;
import app.model.ObjectResponse;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class ShowMeterStatisticsActivity extends BaseActivity {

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

    @BindView(R.id.tv_waterCurrent)
    TextView tv_waterCurrent;
    @BindView(R.id.tv_waterMonth)
    TextView tv_waterMonth;
    @BindView(R.id.tv_waterYesterday)
    TextView tv_waterYesterday;
    @BindView(R.id.tv_waterMonthPrice)
    TextView tv_waterMonthPrice;
    @BindView(R.id.tv_waterPrice)
    TextView tv_waterPrice;
    @BindView(R.id.tv_powerCurrent)
    TextView tv_powerCurrent;
    @BindView(R.id.tv_powerMonth)
    TextView tv_powerMonth;
    @BindView(R.id.tv_powerYesterday)
    TextView tv_powerYesterday;
    @BindView(R.id.tv_powerMonthPrice)
    TextView tv_powerMonthPrice;
    @BindView(R.id.tv_powerPrice)
    TextView tv_powerPrice;
    @BindView(R.id.layout_waterMeter)
    LinearLayout layout_waterMeter;
    @BindView(R.id.layout_powerMeter)
    LinearLayout layout_powerMeter;
    @BindView(R.id.btn_del_waterMeter)
    Button btn_del_waterMeter;
    @BindView(R.id.btn_del_powerMeter)
    Button btn_del_powerMeter;

    /**
     * Comes from the serializable "bean" extra; its userType gates the edit controls, and its
     * deviceId is the one sent by deleteMeter.
     */
    private LockInfo lockBean;
    /**
     * Taken from the "lockId" extra; used by loadMeterStatistics and passed to the price editor,
     * unlike deleteMeter, which sends lockBean's deviceId.
     */
    private String lockId;

    /**
     * 编辑类型：1 - 电，2 - 水，3 - 水电
     */
    private int meterType;
    /**
     * Sent as "meterNo" when the water meter is deleted; powerMeterNo plays the same role for the
     * power meter.
     */
    private String waterMeterNo;
    private String powerMeterNo;

    /**
     * 编辑类型：1 - 电，2 - 水，3 - 水电
     */
    public static final int TYPE_POWER = 1;
    public static final int TYPE_WATER = 2;
    /**
     * TYPE_ALL equals TYPE_POWER | TYPE_WATER, so every mask test below treats 3 as both meters
     * present.
     */
    public static final int TYPE_ALL = 3;

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_show_meter_statistics;
    }

    @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btn_del_waterMeter, R.id.btn_del_powerMeter, R.id.btnRight,
            R.id.rightlayout})
    protected void onClickView(View v) {

        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                // No result is set here, so the caller gets 10759 if a delete or price edit
                // already set it, and RESULT_CANCELED otherwise.
                this.finish();
                break;

            case R.id.btnRight:
            case R.id.rightlayout:
                openEditPrice();
                break;

            case R.id.btn_del_waterMeter:
                confirmDeleteWater();
                break;
            case R.id.btn_del_powerMeter:
                confirmDeletePower();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initViews() {

        tvtitle.setText("水电");
        Bundle bundle = this.getIntent().getExtras();
        // A "bean" extra is required, because its userType is switched on below.
        lockBean = (LockInfo) bundle.getSerializable("bean");
        lockId = this.getIntent().getStringExtra("lockId");
        // Missing the extra means both meters are shown.
        this.meterType = this.getIntent().getIntExtra("showMeterType", TYPE_ALL);
        this.waterMeterNo = this.getIntent().getStringExtra("waterMeterNo");
        this.powerMeterNo = this.getIntent().getStringExtra("powerMeterNo");

        // Assigned here, so every later show and dismiss in this activity works on this dialog.
        loadingDialog = new LoadingDialog(this, "正在获取数据");
        loadingDialog.setCancelable2(false);

        btnright.setVisibility(View.GONE);
        btnRight.setText("价格");
        btnRight.setTextColor(getResources().getColor(R.color.titleback));

        // Each panel depends on its own bit: for meterType 2, 2 & 2 = 2 shows water, while 2 & 1 =
        // 0 leaves power hidden.
        if ((meterType & TYPE_WATER) == TYPE_WATER) {
            layout_waterMeter.setVisibility(View.VISIBLE);
        }

        if ((meterType & TYPE_POWER) == TYPE_POWER) {
            layout_powerMeter.setVisibility(View.VISIBLE);
        }

        // Only userType "0" or "1" gets the delete buttons and the price action; any other value
        // leaves the screen read-only.
        switch (lockBean.getUserType()) {
            case "0":
            case "1":
                if ((meterType & TYPE_WATER) == TYPE_WATER) {
                    btn_del_waterMeter.setVisibility(View.VISIBLE);
                }
                if ((meterType & TYPE_POWER) == TYPE_POWER) {
                    btn_del_powerMeter.setVisibility(View.VISIBLE);
                }
                btnRight.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        loadMeterStatistics();
    }


    private void confirmDeletePower() {
        // The text passed to the callback is ignored; confirming simply starts the delete for the
        // power meter.
        DialogHelper.showExitDialog(this, R.string.tips_delete_powerMeter, new DialogHelper.TextCallback() {
            @Override
            public void onText(String text) {
                // The dialog is shown here because deleteMeter does not show it itself.
                loadingDialog.show();
                deleteMeter(powerMeterNo, TYPE_POWER);
            }
        });
    }

    private void confirmDeleteWater() {
        DialogHelper.showExitDialog(this, R.string.tips_delete_waterMeter, new DialogHelper.TextCallback() {
            @Override
            public void onText(String text) {
                loadingDialog.show();
                deleteMeter(waterMeterNo, TYPE_WATER);
            }
        });
    }

    private void deleteMeter(String meterNo, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceId", lockBean.getDeviceId());
        params.put("meterNo", meterNo);
        // Each request carries a freshly drawn random "rnd" value.
        params.put("rnd", "" + new Random().nextInt());

        HttpRequest.send(this, ApiUrls.DELETE_METER, params, new HttpCallback() {
            @Override
            public void onStatus(int status) {
                // Only status 1 hides the dialog; onSuccess and onError also dismiss it.
                if (status == 1) {
                    dismissLoading();
                }
            }

            @Override
            public void onError(VolleyError e) {
                ToastUtil.show(ShowMeterStatisticsActivity.this, R.string.connect_failed_tips);
                dismissLoading();
            }

            @Override
            public void onSuccess(String t) {
                dismissLoading();

                if (StringUtils.isEmpty(t)) {
                    return;
                }

                BaseResponse result = JsonUtil.getInstance().fromJson(t, BaseResponse.class);
                if (result.getCode() == 0) {
                    // Set at once, so the caller learns of the change even if this screen stays
                    // open for the other meter.
                    ShowMeterStatisticsActivity.this.setResult(10759);

                    switch (type) {
                        case TYPE_POWER:
                            layout_powerMeter.setVisibility(View.GONE);
                            btn_del_powerMeter.setVisibility(View.GONE);
                            // The delete button is made visible only while this bit is set, so the
                            // XOR clears it: 3 ^ 1 = 2 leaves only water.
                            meterType = meterType ^ TYPE_POWER;
                            break;

                        case TYPE_WATER:
                            layout_waterMeter.setVisibility(View.GONE);
                            btn_del_waterMeter.setVisibility(View.GONE);
                            meterType = meterType ^ TYPE_WATER;
                            break;

                        default:
                            break;
                    }

                    // With both meters gone, for example 3 → 2 → 0, nothing is left to show and
                    // the screen closes with 10759 already set.
                    if (meterType == 0) {
                        btnRight.setVisibility(View.GONE);
                        finish();
                    }

                } else {
                    // The server's message is appended so the failure reason is visible to the
                    // user.
                    ToastUtil.show(ShowMeterStatisticsActivity.this, "删除失败，errMsg=" + result.getMsg());
                }
            }

            @Override
            public void onJson(JSONObject jsonObject) {

            }
        }, this, true);
    }

    private void loadMeterStatistics() {
        // This method shows the dialog itself, so it can be called both from initViews and after
        // the price editor returns.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        // Uses the lockId extra as deviceId, not lockBean's deviceId.
        params.put("deviceId", lockId);
        params.put("rnd", "" + new Random().nextInt());

        HttpRequest.send(this, ApiUrls.METER_STATISTICS, params, requestCallback, this, true);
    }

    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int status) {
            // Unlike the delete callback, any status hides the dialog here.
            dismissLoading();
        }

        @Override
        public void onError(VolleyError e) {

            ToastUtil.show(ShowMeterStatisticsActivity.this, R.string.connect_failed_tips);
            dismissLoading();
        }

        @Override
        public void onSuccess(String t) {
            dismissLoading();

            if (StringUtils.isEmpty(t)) {
                return;
            }

            ObjectResponse result = JsonUtil.getInstance().fromJson(t, ObjectResponse.class);
            // Any non-zero code keeps the previous values and shows the server's message instead.
            if (result.getCode() == 0) {
                ObjectPayload data = result.getData();
                // Server strings go straight into the views, with no formatting or unit conversion
                // applied here.
                tv_powerCurrent.setText(data.getPowerCurrent());
                tv_powerMonth.setText(data.getPowerMonth());
                tv_powerMonthPrice.setText(data.getPowerMonthPrice());
                tv_powerPrice.setText(data.getPowerPrice());
                tv_powerYesterday.setText(data.getPowerYesterday());
                tv_waterCurrent.setText(data.getWaterCurrent());
                tv_waterMonth.setText(data.getWaterMonth());
                tv_waterMonthPrice.setText(data.getWaterMonthPrice());
                tv_waterPrice.setText(data.getWaterPrice());
                tv_waterYesterday.setText(data.getWaterYesterday());
            } else {
                ToastUtil.show(ShowMeterStatisticsActivity.this, "获取数据失败，msg=" + result.getMsg());
            }
        }

        @Override
        public void onJson(JSONObject jsonObject) {

        }
    };


    private void dismissLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void openEditPrice() {
        Intent intent = new Intent(this, EditMeterPriceActivity.class);
        // Passing the current mask lets the editor see which meters remain after any deletes on
        // this screen.
        intent.putExtra("editType", this.meterType);
        intent.putExtra("deviceId", lockId);
        // requestCode 101 is not checked in onActivityResult; only the result code matters there.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 10759 is handled: it is passed on to this screen's caller, and the readings are
        // reloaded to show the new prices.
        if (resultCode == 10759) {
            this.setResult(10759);
            loadMeterStatistics();
        }
    }

}
