/*
 * Shows the fingerprints enrolled on one lock, as fetched from the server, and lets the user
 * rename them, delete them, clear them or open the add screen. All server replies arrive through
 * one HTTP callback and all lock notifications through handleResponse. Both branch on the shared
 * requestType field, so it must be set before each request or connection. A delete runs a password
 * check, a confirmation, a Bluetooth connect, the payload frame, a lock reply, the cancel frame, a
 * second lock reply and then the server delete. selectedPosition carries the chosen row through
 * these steps, and deleting keeps repeated notifications from starting the server delete twice.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import app.BleUuids;
import app.http.HttpCallback;
import app.http.HttpRequest;

import app.model.BaseResponse;
import app.model.FingerListResponse;
import app.model.FingerRecord;
import app.model.LockInfo;
import app.protocol.CommandEncoder;
import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;
import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;

import app.ble.BleManager;
import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.FingerAdapter;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.swipe.SwipeMenu;
import com.ixtavia.lockapp.view.swipe.SwipeMenuCreator;
import com.ixtavia.lockapp.view.swipe.SwipeMenuItem;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  指纹列表
 */
public class ListFingerActivity extends BaseActivity implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {

    /**
     * These views are filled in by ListFingerActivity_ViewBinding from the layout set in
     * initLayoutConfig; onClickView handles clicks on btnleft, leftlayout, btnRight, add, del and
     * clear.
     */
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
    @BindView(R.id.fingerlistview)
    SwipeMenuListView fingerlistview;
    @BindView(R.id.tv_BleLock_AddDevice)
    Button add;
    @BindView(R.id.del)
    Button del;
    @BindView(R.id.clear)
    Button clear;

    /**
     * 指纹
     */
    List<FingerRecord> fingers = new ArrayList<>();

    /**
     * 选择的位置
     */
    int selectedPosition = -1;
    /**
     * 指纹适配器
     */
    FingerAdapter fingerAdapter;

    /**
     * 当前锁设备
     */
    LockInfo device;

    /**
     * 请求回调
     */
    HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStatus(int state) {
            // Only state 1 closes the loading dialog; any other state leaves it showing.
            if (state == 1) {
                dismissLoading();
            }
        }

        @Override
        public void onError(VolleyError exception) {
            // Whatever requestType is, a failed request shows the connection toast and closes the
            // dialog.
            ToastUtil.show(ListFingerActivity.this, R.string.connect_failed_tips);
            dismissLoading();
            deleting = false;
        }

        @Override
        public void onJson(JSONObject response) {

        }

        @Override
        public void onSuccess(String httpmsgs) {
            dismissLoading();
            // A null or empty body is ignored, which leaves the list, deleting and
            // selectedPosition as they were.
            if (httpmsgs != null&&!httpmsgs.equals("")){
                // requestType says which request this reply answers, and the branch parses the
                // body with the matching response type.
                if (requestType==0){
                    FingerListResponse fingerListResponse = JsonUtil.getInstance().fromJson(httpmsgs, FingerListResponse.class);
                    // Only code 0 replaces the list; the whole list is swapped, so rows removed on
                    // the server also disappear here.
                    if (fingerListResponse.getCode()==0){
                        fingers.clear();
                        fingers.addAll(fingerListResponse.getFingers());
                        fingerAdapter.notifyDataSetChanged();
                    }
                }else if (requestType==1){
                    BaseResponse baseResponse = JsonUtil.getInstance().fromJson(httpmsgs, BaseResponse.class);
                    if (baseResponse.getCode()==0){
                        ToastUtil.show(ListFingerActivity.this,R.string.tips_delete_success);
                        // selectedPosition still names the row whose id deleteFinger sent, so that
                        // same row is removed here; the rows after it shift up by one.
                        fingers.remove(selectedPosition);
                        fingerAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.show(ListFingerActivity.this,R.string.tips_delete_failed);
                    }
                    // Cleared on both outcomes, and on a failed request, so the next lock
                    // notification can start a new delete.
                    deleting = false;
                    selectedPosition = -1;
                }
                if (requestType==2){
                    BaseResponse baseResponse = JsonUtil.getInstance().fromJson(httpmsgs, BaseResponse.class);
                    if (baseResponse.getCode()==0){
                        ToastUtil.show(ListFingerActivity.this,R.string.tips_modify_success);
                        // The name is written to the record only after the server accepts it, so a
                        // rejected rename leaves the old name showing.
                        renamedFinger.setName(newFingerName);
                        fingerAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.show(ListFingerActivity.this,R.string.tips_modify_failed );
                    }
                }
            }
        }
    };

    /**
     * 指纹是否添加过
     */
    boolean fingerAdded = false;

    /**
     * 请求类型
     * 0-查询列表
     * 1-删除
     * 2-修改名称/清空
     */
    int requestType = 0;

    /**
     * 连接设备
     */
    private void connectDevice() {
        // If BleDeviceStore already holds this lock's serial, the payload frame built from the
        // lock key is written at once; otherwise connect starts the chain onServicesDiscovered,
        // onNotifyEnabled, then the handler, which writes the same frame.
        loadingDialog.show();
        if (BleDeviceStore.devices.containsKey(device.getSn())) {
            BleManager.write(CommandEncoder.buildPayloadFrame(device.getKey()), device.getSn());
        }else {
            BleManager.connect(device.getSn(), device.getSn());
        }
    }

    /**
     * 是否正在删除
     */
    boolean deleting = false;

    /**
     * 处理通知信息
     * @param bytes
     */
    private void handleResponse(byte[] bytes) {
        // Expects at least 7 bytes, and 8 when byte 5 is 0x02 and byte 6 is 0x63; the frame sent
        // next depends on requestType.
        if (bytes[5] == (byte) 0x10) {
            if (bytes[6] == (byte) 0x41) {
                // When this reply has 0x01 in byte 1, the flow ends with the delete-failed toast
                // whatever requestType is.
                if (bytes[1] == (byte) 0x01) {
                    dismissLoading();
                    ToastUtil.show(ListFingerActivity.this, R.string.tips_delete_failed);
                } else {
                   if (requestType==1){//表示删除指纹
                       // deleting is true once the server delete is under way, so a repeat of this
                       // reply sends no second cancel frame.
                       if (deleting){
                           return;
                       }
                       // The cancel frame carries the selected row's inner id parsed as an int;
                       // for example, inner id "3" gives buildCancelFrame(3), and a non-numeric id
                       // makes parseInt throw NumberFormatException.
                       BleManager.write(CommandEncoder.buildCancelFrame(Integer.parseInt(((FingerRecord)fingerAdapter.getItem(selectedPosition)).getInnerId())), device.getSn());
                   }else if (requestType==2){
                       // Clear (requestType 2) answers the same reply with the close frame
                       // instead; with requestType 0 nothing is written.
                       BleManager.write(CommandEncoder.buildCloseFrame(), device.getSn());
                   }
                }
            }
        } else if (bytes[5] == (byte) 0x02) {
            if (bytes[6] == (byte) 0x63) {
                // A value of 0xff in byte 7 ends the flow with the failure toast; any other value
                // goes on to the server delete.
                if (bytes[7] == (byte) 0xff) {
                    dismissLoading();
                    ToastUtil.show(ListFingerActivity.this, R.string.tips_delete_failed);
                }else {
                    if (deleting){
                        return;
                    }
                    // deleting is set before the request goes out, so a duplicate notification
                    // that arrives before the reply returns early; the HTTP callback clears it
                    // again.
                    deleting = true;
                    deleteFinger();
                }
            }else if (bytes[6] == (byte) 0x64) {
                // This reply only shows a toast and does not reload the list.
                ToastUtil.show(ListFingerActivity.this, R.string.clearsuccess);
            }
        }
    }
    /**
     * 处理handler逻辑
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("lockdebug","handler--------->");
            // Rewrites the payload frame each time; while the device is not ready this repeats
            // every 10 seconds, and stops once the write goes out or the screen is gone.
            BleManager.write(CommandEncoder.buildPayloadFrame(device.getKey()), device.getSn());
            // 设备未就绪时10秒后重发
            if (!(BleDeviceStore.get(device.getSn()).getWriteResult())) {
                handler.sendEmptyMessageDelayed(0, 10000);
            }
        }
    };

    /** The finger being renamed and its new name, which the list shows once the server has it. */
    FingerRecord renamedFinger;
    String newFingerName;

    /**
     * 修改指纹名称
     * @param fingerRecord
     */
    private void modifyFingerName(FingerRecord fingerRecord,String name) {
        // The record and name are stored so the success branch of requestCallback can apply the
        // name; a second rename before the reply overwrites both.
        loadingDialog.show();
        requestType = 2;
        renamedFinger = fingerRecord;
        newFingerName = name;
        Map<String,String> params = new HashMap<>();
        params.put("token",AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn",device.getSn());
        // The finger is identified by its server id (getId), not by the inner id that goes into
        // the lock frames.
        params.put("fingerid",fingerRecord.getId());
        params.put("name",name);
        HttpRequest.send(this, ApiUrls.MODIFY_FINGER_NAME, params, requestCallback, this,true);
    }
    /**
     * 设置菜单监听
     */
    private void setMenuListener(){
        fingerlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index follows the order in which initViews added the items: 0 is the rename item
                // and 1 the delete item.
                FingerRecord fingerRecord = (FingerRecord) fingerAdapter.getItem(position);
                switch (index) {
                    case 0://修改名称
                        DialogHelper.showInputDialogCancelOnly(ListFingerActivity.this, R.string.intputfingername, R.string.lockfingername, fingerRecord.getName(), false, new DialogHelper.TextCallback() {
                            @Override
                            public void onText(String name) {
                                requestType = 2;
                                modifyFingerName(fingerRecord,name);
                            }
                        });
                        break;
                    case 1://删除

                        // The row is remembered here because the password and confirm dialogs, the
                        // lock replies and the HTTP reply all read it later.
                        selectedPosition = position;
                        verifyPasswordThenDelete();
                        break;
                }
            }
        });
    }

    /**
     * 加载指纹列表
     */
    private void loadFingers( ) {
        // Besides the call in initViews, this also runs from onActivityResult after a successful
        // add.
        loadingDialog.show();
        requestType = 0;
        Map<String,String> params = new HashMap<>();
        params.put("token",AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn",device.getSn());
        HttpRequest.send(this, ApiUrls.FINGER_LIST, params, requestCallback, this,true);
    }

    /**
     * 加载框消失
     */
    private void dismissLoading() {
        // The null check covers callbacks that arrive before initViews creates the dialog.
        if (loadingDialog!=null)
        loadingDialog.dismiss();
    }

    /**
     * 当点击了某个View之后触发
     *
     * @param view 被点击的View
     */
    @OnClick({R.id.btnleft, R.id.btnRight,R.id.leftlayout,R.id.tv_BleLock_AddDevice,R.id.del,R.id.clear})
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                // Both the back button and the layout around it close the screen.
                finish();
                break;
            case R.id.tv_BleLock_AddDevice:
                // With requestType 0, handleResponse writes nothing after the lock replies, so
                // this button only connects and sends the payload frame.
                requestType = 0;
                connectDevice();
                break;
            case R.id.btnRight://添加指纹
                startAddFinger();
                break;
            case R.id.del://删除
                // Deletes the row last chosen in the swipe menu, after the same password check;
                // with none chosen there is nothing to delete.
                if (selectedPosition >= 0) {
                    verifyPasswordThenDelete();
                }
                break;
            case R.id.clear://清空
                // Clear sets requestType before connecting, because handleResponse picks its next
                // frame from that value.
                requestType = 2;
                connectDevice();
                break;
        }
    }

    /**
     * 显示确定删除
     */
    private void confirmDelete() {
        DialogHelper.showExitDialog(this, R.string.tips_delfingerornot, new DialogHelper.TextCallback() {
            @Override
            public void onText(String text) {
                // requestType is set to 1 before connecting, so the lock reply leads to the cancel
                // frame and the later HTTP reply is parsed as a delete.
                requestType = 1;
                connectDevice();
            }
        });
    }

    /**
     * 输入密码删除
     */
    private void verifyPasswordThenDelete() {
        DialogHelper.showInputDialogCancelOnly(this, R.string.tips_pwd_hint, R.string.tips_inputloginpwd, "", false, new DialogHelper.TextCallback() {
            @Override
            public void onText(String text) {
                // The typed text is compared with the login password stored on the device; a
                // mismatch shows a toast and stops the flow but leaves selectedPosition set.
                if (AppConfig2.loginStore.getString(AppConfig.LOGIN_PASSWORD).equals(text)) {
                    confirmDelete();
                } else {
                    ToastUtil.show(ListFingerActivity.this, R.string.tips_password_noequre);
                }
            }
        });

    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_list_finger;
    }

    @Override
    protected void initViews() {
        loadingDialog  = new LoadingDialog(this,getResources().getString(R.string.tips_load_message));
        loadingDialog.setCancelable2(false);
        // The lock comes from the "bean" extra, and every request and Bluetooth call below uses
        // its serial or key, so the extra must be present.
        device = (LockInfo) getIntent().getSerializableExtra("bean");
        tvtitle.setText(R.string.managefinger);
        btnright.setVisibility(View.GONE);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.add);
        // Each row gets two swipe items, each 90 dp wide, converted to pixels for this screen's
        // density.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "renote" item
                SwipeMenuItem renoteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                renoteItem.setBackground(new ColorDrawable(Color.parseColor("#C7C7C7")));
                // set item width
                renoteItem.setWidth(DensityUtils.dp2px(ListFingerActivity.this, 90));
                // set item title
                renoteItem.setTitle(getResources().getString(R.string.renote));
                // set item title fontsize
                renoteItem.setTitleSize(16);
                // set item title font color
                renoteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(renoteItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils.dp2px(ListFingerActivity.this, 90));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        fingerlistview.setMenuCreator(creator);
        // The adapter wraps the same fingers list, so the callbacks change that list and then call
        // notifyDataSetChanged.
        fingerAdapter = new FingerAdapter<>(this,fingers);
        fingerlistview.setAdapter(fingerAdapter);
        setMenuListener();
        // The list is fetched once here; any later fetch comes from onActivityResult.
        loadFingers();
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
    }

    @Override
    public void onConnectionChanged(boolean status, Object tag) {
        if (!status){
            // Once an add has succeeded, fingerAdded stays true for the rest of this screen, so
            // disconnects no longer show the failure toast.
            if (!fingerAdded)
                ToastUtil.show(ListFingerActivity.this, R.string.tips_connectblefailed);
            dismissLoading();
        }
    }

    @Override
    public void onCommandSent(boolean status, Object tag) {
        Log.e("lockdebug","指令发送状态:"+status);
    }

    @Override
    public void onNotifyEnabled(boolean status, Object tag) {
        // Once notifications are on, notify mode 2 is set and the payload frame is sent after
        // 200 ms through the handler.
        if (status){
            BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
            handler.sendEmptyMessageDelayed(0, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, including the payload retry
        // loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDataReceived(CharacteristicValues values, Object tag) {
        // Every notification from the lock goes to handleResponse; the tag is not used.
        handleResponse(values.getByteValue());
    }

    @Override
    public void onDataRead(CharacteristicValues characteristicValues, Object tag) {

    }

    @Override
    public void onDevicesFound(List<BluetoothDevice> deviceList) {

    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services, Object tag) {
        // Registers the service, write, read and notify UUIDs for this link before notifications
        // and writes are set up on it.
        final UuidMessage message = new UuidMessage();
        message.setServiceUuid(BleUuids.SERVICE_UUID);
        message.setWriteUuid(BleUuids.WRITE_UUID);
        message.setReadUuid(BleUuids.READ_UUID);
        message.setNotifyUuid(BleUuids.NOTIFY_UUID);
        BleManager.setUuids(message, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode first; only RESULT_OK together with request code 101, the
        // code startAddFinger uses, reloads the list.
        switch(resultCode){
            case RESULT_OK:
                if(requestCode == 101){//添加成功
                    fingerAdded = true;
                    loadFingers();
                }
            break;
        }
    }

    private void startAddFinger(){
        Intent intent = new Intent(this,AddFingerActivity.class);
        Bundle bundle = new Bundle();
        // The same lock object is passed on under "bean", the key that initViews reads.
        bundle.putSerializable("bean",device);
        intent.putExtras(bundle);
        startActivityForResult(intent,101);
    }

    private void deleteFinger(){
        // Reads the row at selectedPosition, which must still be valid; the success branch later
        // removes that same index.
        requestType = 1;
        FingerRecord record = (FingerRecord) fingerAdapter.getItem(selectedPosition);
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", device.getSn());
        // Sends the server id of the same record whose inner id went to the lock in the cancel
        // frame.
        params.put("fingerid", record.getId());

        HttpRequest.send(ListFingerActivity.this, ApiUrls.DELETE_FINGER, params, requestCallback, ListFingerActivity.this, true);
    }
}
