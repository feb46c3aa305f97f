/*
 * Lists the user's locks from the server and binds the device named by the "sn" and "mac" intent
 * extras to whichever lock is tapped. initViews reads those extras, attaches LockAdapter to
 * deviceList, sends the list request and installs the item click handler. Both the list and bind
 * requests report to the single requestCallback, and requestType, set just before each send, tells
 * onSuccess whether to parse a group list or a bind result. A successful bind, or either back
 * control, ends the screen with RESULT_OK.
 */
package com.ixtavia.lockapp.controller.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.model.BaseResponse;
import app.model.GroupListResponse;
import app.model.LockInfo;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.LockAdapter;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShowListActivity extends BaseActivity {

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
    @BindView(R.id.locklistview)
    SwipeMenuListView locklistview;

    //锁列表
    List<LockInfo> deviceList = new ArrayList<>();
    LockAdapter lockAdapter;
    /**
     * Taken from the "sn" extra in initViews and sent unchanged as the "sn" parameter of every
     * bind request; it stays null when the extra is absent.
     */
    String snNo;
    String macAddress;
    //0:表示加载锁列表，1:表示绑定锁
    int requestType = 0;

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_show_list;
    }

    @OnClick({R.id.btnleft, R.id.leftlayout})
    protected void onClickView(View v) {

        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:

                // The arrow button and its surrounding layout both return RESULT_OK although
                // nothing was bound, so the caller gets the same code as after a successful bind.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initViews() {

        // Read before the first request so that any later bindDevice call already has the serial
        // number and MAC to send.
        snNo = getIntent().getStringExtra("sn");
        macAddress = getIntent().getStringExtra("mac");

        tvtitle.setText(R.string.selectemerdevice);

        //创建并设置Adapter
        lockAdapter = new LockAdapter(this, deviceList);
        // onSuccess refills this same deviceList instance in place and then calls
        // notifyDataSetChanged, so the list must not be reassigned elsewhere.
        locklistview.setAdapter(lockAdapter);

        // The list starts empty, so no item can be tapped until the list response has filled
        // deviceList.
        loadLockList();
        setupItemClick();
    }

    private void setupItemClick() {
        // 监听某一项被点击的事件
        locklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the adapter's rows, and the tapped lock's deviceId becomes the
                // "deviceid" parameter of the bind request.
                LockInfo itemDevice = (LockInfo) lockAdapter.getItem(position);

                bindDevice(itemDevice.getDeviceId());
            }
        });

    }

    /**
     * Shared by loadLockList and bindDevice; onSuccess chooses its parsing branch from requestType
     * rather than from the request itself.
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int status) {

            // Only status 1 hides the dialog; other values leave it showing until success or
            // failure.
            if (status == 1) {
                dismissLoading();
            }

        }

        @Override
        public void onError(VolleyError e) {

            ToastUtil.show(ShowListActivity.this, R.string.connect_failed_tips);
            dismissLoading();
        }

        @Override
        public void onSuccess(String t) {
            dismissLoading();

            // An empty or null body is ignored, and the dialog has already been dismissed on the
            // line above.
            if (t == null || t.equals("")) {
                return;
            }

            // requestType is read when the response arrives, so the branch taken follows whichever
            // request was started most recently.
            switch (requestType) {
                case 0: {
                    GroupListResponse groupListResponse = JsonUtil.getInstance().fromJson(t, GroupListResponse.class);
                    // A non-zero code leaves the current list unchanged and shows no message.
                    if (groupListResponse.getCode() == 0) {
                        // Groups are flattened in order, so two groups holding 3 and 1 locks give
                        // 4 rows, the first group's locks first.
                        deviceList.clear();
                        for (int i = 0; i < groupListResponse.getGroups().size(); i++) {

                            deviceList.addAll(groupListResponse.getGroups().get(i).getLocks());
                        }

                        lockAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case 1: {
                    BaseResponse baseResponse = JsonUtil.getInstance().fromJson(t, BaseResponse.class);
                    if (baseResponse.getCode() == 0) {
                        ToastUtil.show(ShowListActivity.this, R.string.operationsuccess);
                        // The caller receives RESULT_OK only when the server answers code 0; any
                        // other code shows a toast and keeps the list open for another try.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(ShowListActivity.this, R.string.operationfailed);
                    }
                }
                break;
            }
        }

        @Override
        public void onJson(JSONObject jsonObject) {

        }
    };


    private void dismissLoading() {

        // The null check lets callbacks dismiss safely even when no dialog was ever assigned.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    public void bindDevice(String lockId) {

        // Must be set before sending, because the shared callback reads it to parse the reply as a
        // BaseResponse.
        requestType = 1;

        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        // Every request carries the token stored under AppConfig.KEY_TOKEN.
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", snNo);
        params.put("mac", macAddress);
        params.put("deviceid", lockId);

        HttpRequest.send(this, ApiUrls.BIND_DEVICE, params, requestCallback, this, true);
    }


    public void loadLockList() {
        // Resets the shared mode so the reply is parsed as a GroupListResponse.
        requestType = 0;

        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));

        HttpRequest.send(this, ApiUrls.LOCK_LIST, params, requestCallback, this, true);
    }


}
