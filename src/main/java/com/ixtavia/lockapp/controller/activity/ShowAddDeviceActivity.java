/*
 * Screen from which the user picks a device to add for a lock: a meter entry, plus an air-switch
 * entry made visible only for some lock types. Clicking either entry starts the matching input
 * screen for a result and passes the lock id along, while the back controls simply finish. When an
 * input screen returns, its result code decides whether this screen forwards a code to its own
 * caller and whether it closes.
 */
package com.ixtavia.lockapp.controller.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.LockInfo;

import com.ixtavia.lockapp.R;

public class ShowAddDeviceActivity extends BaseActivity {
    @BindView(R.id.btnleft)
    Button btnleft;
    @BindView(R.id.iv_back)
    ImageView iv_back;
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
    @BindView(R.id.tv_add_air_switch)
    TextView tv_add_airSwitch;
    private LockInfo bean;
    String lockId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10759 is forwarded to this screen's caller. Because 10759 is not RESULT_OK
        // (-1), this path then returns below without finishing, so the user stays on this screen.
        if (resultCode == 10759) {
            setResult(10759);
        }
        // Any other result that is not OK, such as the user backing out of the input screen, also
        // leaves this screen open; only RESULT_OK closes it.
        if (resultCode != RESULT_OK) {
            return;
        }
        finish();
    }


    /**
     * Maps 1 to the meter input screen and 2 to the air-switch input screen. Any other value
     * returns without starting anything. The started screen's result arrives in onActivityResult
     * with request code 101.
     */
    private void startInputActivity(int type) {
        Intent startDeviceList = null;
        switch (type) {
            case 1:
                startDeviceList = new Intent(this, InputAddMeterActivity.class);
                break;
            case 2:
                startDeviceList = new Intent(this, InputAddAirSwitchActivity.class);
                break;
            default:
                return;
        }

        // lockId is null if the launching intent carried no "lockId" extra, and that null is
        // passed on as is.
        startDeviceList.putExtra("LockId", lockId);
        startActivityForResult(startDeviceList, 101);
    }

    @OnClick({R.id.btnleft, R.id.iv_back, R.id.leftlayout, R.id.tv_add_meter, R.id.tv_add_air_switch})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnleft:
            case R.id.iv_back:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.tv_add_meter:
                startInputActivity(1);
                break;
            case R.id.tv_add_air_switch:
                startInputActivity(2);
                break;
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_show_add_device;
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.title_activity_add_device);
        bean = (LockInfo) getIntent().getSerializableExtra("bean");
        lockId = getIntent().getStringExtra("lockId");
        // The air switch entry is only offered for types "0" and "1"
        switch (bean.getType()) {
            case "0":

            case "1":
                tv_add_airSwitch.setVisibility(View.VISIBLE);
        }
    }
}
