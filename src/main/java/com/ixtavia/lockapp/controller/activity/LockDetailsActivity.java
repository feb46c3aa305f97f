package com.ixtavia.lockapp.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.LockInfo;

import com.ixtavia.lockapp.R;

/**
 * One lock: its status and the entries to everything that can be done with it.
 */
public class LockDetailsActivity extends BaseActivity {
    Button btnleft;
    Button btnopertaion;
    LinearLayout leftlayout;
    Button btnright;
    TextView btnRight;
    LinearLayout rightlayout;
    TextView tvtitle;
    RelativeLayout titlelayout;
    TextView tv_Lock_BleStatus;
    TextView tv_Lock_BatteryStatus;
    TextView tv_BleLock_OpenLockTips;
    ImageView iv_Lock_Lock;
    TextView tv_BleLock_SendPassword;
    TextView tv_BleLock_GrantManagement;
    TextView tv_BleLock_CardManagement;
    TextView tv_BleLock_PasswordManagement;
    TextView tv_BleLock_GrantLog;
    TextView tv_BleLock_OperationLog;
    TextView tv_Lock_SeeHousePassword;
    TextView tv_Lock_Setting;
    TextView tv_BleLock_FingerManagement;
    LinearLayout layout_BleLock_SendPassword_Grant_CardManagement;
    RelativeLayout layout_BleLock_GrantLog;
    RelativeLayout layout_ParkLock_GrantLog;
    RelativeLayout layout_BleLock_PasswordManagement;
    TextView tv_Lock_ParkLock_UP_Status;
    TextView tv_Lock_ParkLock_DOWN_Status;
    LinearLayout layout_Lock_ParkLock_Status;
    LinearLayout layout_Lock_BleStatus_BatteryStatus;
    LinearLayout layout_Lock_BleLock_Status;
    LinearLayout layout_BleLock_FingerManagement_OtherManagement;
    TextView tv_ParkLock_FingerManagement;
    TextView tv_ParkLock_GrantLogs;
    TextView tv_ParkLock_Setting;
    LinearLayout layout_Lock_ParkLock_Operation;
    TextView tv_BleLock_OpenEmergency;
    LinearLayout layout_Lock_BleLock_Operation;
    RelativeLayout layout_BleLock_CardManagement;
    RelativeLayout layout_BleLock_FingerManagement;
    RelativeLayout layout_BleLock_OpenEmergency;
    RelativeLayout layout_BleLock_AddDevice;
    TextView tv_BleLock_AddDevice;
    RelativeLayout layout_Lock_Switch_Operation;
    ProgressBar progressBar_lock;
    TextView tv_BleLock_AirSwitch;
    TextView tv_BleLock_Meter;

    LockInfo bean;

    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.leftlayout:
            case R.id.btnleft:
                finish();
                break;
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_lock_details;
    }

    @Override
    protected void initViews() {
        bean = (LockInfo) getIntent().getSerializableExtra("bean");
        tvtitle.setText(bean.getNickname());
    }
}
