/*
 * Lets the user view and change the power and water prices of one device. initViews reads a bit
 * mask and a device id from the launching intent, reveals one or both price fields, attaches
 * watchers that track whether each field has text, and then calls loadPrice. A single shared
 * callback handles both the price fetch and the save. The requestType field, set just before each
 * send, tells it whether to fill the fields from a DataResponse or to check a BaseResponse and
 * close. The submit button's look and the click gate both use the same mask-and-flag test.
 */
package com.ixtavia.lockapp.controller.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.model.ObjectPayload;
import app.model.DataResponse;
import app.model.LockInfo;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class EditMeterPriceActivity extends BaseActivity {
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
    @BindView(R.id.et_powerPrice)
    EditText et_powerPrice;
    @BindView(R.id.et_waterPrice)
    EditText et_waterPrice;
    @BindView(R.id.layout_waterPrice)
    LinearLayout layout_waterPrice;
    @BindView(R.id.layout_powerPrice)
    LinearLayout layout_powerPrice;
    @BindView(R.id.btnsure)
    Button btnsure;

    LockInfo priceInfo;
    // editType is a bit mask of TYPE_POWER and TYPE_WATER
    final static int TYPE_POWER = 1;
    final static int TYPE_WATER = 2;
    /**
     * Value 3 is the default when the intent carries no editType; both fields are shown and both
     * must be filled.
     */
    final static int TYPE_BOTH = TYPE_POWER | TYPE_WATER;

    /**
     * These values are stored in requestType: MODE_WATER marks the price fetch in loadPrice and
     * MODE_POWER marks the save in submitPrice, whatever the edit type is.
     */
    static final int MODE_POWER = 1;
    static final int MODE_WATER = 2;
    /**
     * True while the matching EditText holds at least one character, so a field of only spaces
     * counts as filled here although submitPrice trims it. A flag stays false when its field has
     * no watcher attached.
     */
    boolean powerFilled = false;
    boolean waterFilled = false;
    private int editType = TYPE_BOTH;
    private String deviceId;
    /**
     * The callback reads this to pick how to parse the reply; each send overwrites it, so it
     * reflects only the most recently started request.
     */
    int requestType;

    private void loadPrice() {
        //get
        loadingDialog.show();
        // Set before sending so that onSuccess parses the reply as a DataResponse and fills the
        // fields.
        requestType = MODE_WATER;
        Map map = new HashMap();
        map.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        map.put("deviceId", deviceId);
        map.put("Rnd", "" + (new Random()).nextInt());
        HttpRequest.send(this, ApiUrls.GET_METER_PRICE, map, callback, this, true);


    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shared by loadPrice and submitPrice; onError and onSuccess both dismiss the loading dialog.
     */
    HttpCallback callback = new HttpCallback() {
        @Override
        public void onJson(JSONObject json) {

        }

        @Override
        public void onStatus(int status) {
            // A status value of 1 also closes the loading dialog, in addition to success and
            // failure.
            if (status == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError error) {
            ToastUtil.show(EditMeterPriceActivity.this, R.string.connect_failed_tips);
            dismissLoading();
        }

        @Override
        public void onSuccess(String string) {
            dismissLoading();
            // An empty reply ends here with no toast, so the fields keep their text and the screen
            // stays open.
            if (StringUtils.isEmpty(string)) {
                return;
            }
            switch (requestType) {
                case MODE_POWER: {
                    // For a save reply, code 0 shows a success toast, returns result code 10759 to
                    // the caller and closes. Any other code shows the server message and keeps the
                    // screen open.
                    BaseResponse baseResponse = JsonUtil.getInstance().fromJson(string, BaseResponse.class);
                    if (baseResponse.getCode() == 0) {
                        ToastUtil.show(EditMeterPriceActivity.this, "设置成功");
                        setResult(10759);
                        finish();
                    } else {
                        ToastUtil.show(EditMeterPriceActivity.this, "设置失败,msg=" + baseResponse.getMsg());
                    }
                    break;
                }
                case MODE_WATER: {
                    DataResponse dataResponse = JsonUtil.getInstance().fromJson(string, DataResponse.class);
                    // On code 0 both fields are filled, even one hidden by editType. setText fires
                    // any attached watchers, so the filled flags and the button background follow
                    // the loaded values.
                    if (dataResponse.getCode() != 0) {
                        ToastUtil.show(EditMeterPriceActivity.this, "获取数据失败,msg=" + dataResponse.getMsg());

                    } else {
                        ObjectPayload payload = dataResponse.getData();
                        et_powerPrice.setText(payload.getPowerPrice());
                        et_waterPrice.setText(payload.getWaterPrice());
                    }
                    break;
                }
            }
        }
    };

    /**
     * Greys out the submit button when a required price is empty; with editType 3 both are
     * required. Only the background changes; the button stays clickable.
     */
    private void updateSubmitButton() {
        // Worked example: with editType 2 the power term is true, since 2 & 1 is 0, so the result
        // equals waterFilled; editType 1 likewise reduces to powerFilled.
        boolean isEnabled = ((editType & TYPE_POWER) != TYPE_POWER || powerFilled)
                && ((editType & TYPE_WATER) != TYPE_WATER || waterFilled);
        if (isEnabled) {
            btnsure.setBackgroundResource(R.drawable.btnback_selector);
        } else {
            btnsure.setBackgroundResource(R.drawable.btn_register_background1);
        }
    }

    private void submitPrice() {
        //set
        String strWaterPrice = et_waterPrice.getText().toString().trim();
        String strPowerPrice = et_powerPrice.getText().toString().trim();
        // This check tests water before power; the button check has required both already. With
        // editType 3 an empty water price stops the save. Nothing is sent in that case.
        if (((editType & TYPE_WATER) == TYPE_WATER) ?
                StringUtils.isEmpty(strWaterPrice) :
                ((editType & TYPE_POWER) == TYPE_POWER ? StringUtils.isEmpty(strPowerPrice) : false)) {
            // Refreshes the button look before returning; no toast says why nothing was sent.
            updateSubmitButton();
            return;
        }
        loadingDialog.show();
        // Set only after the empty-field check, so an aborted save leaves requestType unchanged.
        requestType = MODE_POWER;
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("deviceId", deviceId);
        // Both prices are sent whatever editType is; a hidden field contributes whatever text
        // loadPrice left in it.
        params.put("powerPrice", strPowerPrice);
        params.put("waterPrice", strWaterPrice);
        HttpRequest.send(this, ApiUrls.SET_METER_PRICE, params, callback, this, true);

    }

    @OnClick({R.id.leftlayout, R.id.btnleft, R.id.btnsure})
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.leftlayout:
            case R.id.btnleft: {
                finish();
                break;
            }
            case R.id.btnsure: {
                // Same test as updateSubmitButton; because a greyed button can still be clicked,
                // this check is what keeps an incomplete form from reaching submitPrice.
                boolean isEnabled = ((editType & TYPE_POWER) != TYPE_POWER || powerFilled)
                        && ((editType & TYPE_WATER) != TYPE_WATER || waterFilled);
                if (isEnabled) {
                    submitPrice();
                }
                break;
            }
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        // The layout must define every id bound in EditMeterPriceActivity_ViewBinding, since each
        // of those lookups is required.
        layoutId = R.layout.activity_edit_price_meter;
    }

    @Override
    protected void initViews() {
        tvtitle.setText("编辑价格");
        // A missing extra falls back to TYPE_BOTH; a missing deviceId stays null and goes into
        // both request maps as null.
        editType = this.getIntent().getIntExtra("editType", TYPE_BOTH);
        deviceId = this.getIntent().getStringExtra("deviceId");

        if ((editType & TYPE_POWER) == TYPE_POWER) {
            layout_powerPrice.setVisibility(View.VISIBLE);
            // Watchers are attached only for fields the mask enables, so the other flag keeps its
            // initial false, which the isEnabled test ignores for that field.
            et_powerPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        powerFilled = true;
                    } else {
                        powerFilled = false;
                    }
                    updateSubmitButton();

                }
            });
        }

        if ((editType & TYPE_WATER) == TYPE_WATER) {
            layout_waterPrice.setVisibility(View.VISIBLE);
            et_waterPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        waterFilled = true;
                    } else {
                        waterFilled = false;
                    }
                    updateSubmitButton();

                }
            });
        }
        // Called last, after the watchers are attached, so the text set from the fetch reply
        // updates the filled flags.
        loadPrice();
    }
}
