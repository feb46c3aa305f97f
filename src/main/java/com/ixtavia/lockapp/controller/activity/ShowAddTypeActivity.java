/*
 * Lets the user choose which kind of lock to add to a group. Three type rows and an add-all row
 * each open the lock list screen with the group id and a numeric type, while the back controls
 * finish. The lock list is started for a result; when it returns RESULT_OK, this screen reports
 * success to its own caller and closes. initViews takes the group id from the launching intent;
 * without that extra the id passed on is null.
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

import com.ixtavia.lockapp.R;

public class ShowAddTypeActivity extends BaseActivity {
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
    @BindView(R.id.relativelayout1)
    RelativeLayout relativelayout1;
    @BindView(R.id.relativelayout2)
    RelativeLayout relativelayout2;
    @BindView(R.id.relativelayout3)
    RelativeLayout relativelayout3;
    @BindView(R.id.addalllocklayout)
    LinearLayout addalllocklayout;
    String groupId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed lock list leaves this screen open so another type can be chosen.
        if (resultCode !=  RESULT_OK) {
            return;
        }
        // 101 is the request code used by startLockListActivity, so a successful pick is passed up
        // as RESULT_OK; an OK result under any other code closes the screen without setting one.
        if (requestCode == 101) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void startLockListActivity(int type) {
        Intent startDeviceList = new Intent(this, LockListActivity.class);
        startDeviceList.putExtra("groupid", groupId);
        // The type travels as a string: for example 3 becomes "3" through concatenation with an
        // empty string.
        startDeviceList.putExtra("type", type + "");
        startActivityForResult(startDeviceList, 101);
    }


    @OnClick({R.id.btnleft, R.id.iv_back, R.id.leftlayout, R.id.relativelayout1, R.id.relativelayout2,
            R.id.relativelayout3, R.id.addalllocklayout})
    protected void onClickView(View view) {
        switch (view.getId()) {
            // The add-all row sends type 4, and rows 1 to 3 send their own number.
            case R.id.addalllocklayout:
                startLockListActivity(4);
                break;
            case R.id.btnleft:
            case R.id.iv_back:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.relativelayout1:
                startLockListActivity(1);
                break;
            case R.id.relativelayout2:
                startLockListActivity(2);
                break;
            case R.id.relativelayout3:
                startLockListActivity(3);
                break;
        }
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_show_add_type;
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.selectlocktype);
        groupId = getIntent().getStringExtra("groupid");
    }
}
