/*
 * Lists a lock's passwords from the server and deletes them by swipe. An item with an inner id is
 * removed in two steps: delete keeps it in deleting and sends a frame through lockCommand, which
 * gets the Bluetooth callbacks this activity forwards, and when the lock's answer carries 0x02 and
 * 0x45 at indexes 5 and 6 the kept item goes to the server delete. apiCallback serves both the
 * list and the delete request and tells them apart by whether the reply holds a list.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import app.ble.callback.BleCallbacks;
import app.ble.model.CharacteristicValues;
import app.http.HttpCallback;
import app.http.HttpRequest;
import app.model.LockInfo;
import app.model.PasswordItem;
import app.model.PasswordListResponse;
import app.protocol.CommandEncoder;
import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.StringUtils;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.PwdAdapter;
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
 * A lock's passwords, with swipe delete: a password the lock holds in a slot is first deleted from
 * the lock over Bluetooth (02 05), then from the server.
 */
public class ManagePwdActivity extends BaseActivity implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {
    Button btnleft;
    Button btnopertaion;
    LinearLayout leftlayout;
    Button btnright;
    TextView btnRight;
    LinearLayout rightlayout;
    TextView tvtitle;
    RelativeLayout titlelayout;
    SwipeMenuListView managepwdlistview;

    LockInfo device;
    /**
     * Backs the adapter; it is cleared and refilled in place, never replaced, so the adapter
     * always sees the current rows.
     */
    final List<PasswordItem> passwords = new ArrayList<>();
    PwdAdapter adapter;
    /** The password being deleted from the lock. */
    PasswordItem deleting;
    /** Deletes the slot over Bluetooth; the lock's answer (02 45) sends the delete to the server. */
    LockCommandSender lockCommand;

    HttpCallback apiCallback = new HttpCallback() {
        @Override
        public void onSuccess(String body) {
            loadingDialog.dismiss();
            PasswordListResponse list = JsonUtil.getInstance().fromJson(body, PasswordListResponse.class);
            // A reply with a list replaces the rows; a null parse or a non-zero code gives the
            // delete-failed toast; any other reply is a successful delete, so the list is
            // reloaded.
            if (list != null && list.getList() != null) {
                passwords.clear();
                passwords.addAll(list.getList());
                adapter.notifyDataSetChanged();
            } else if (list == null || list.getCode() != 0) {
                ToastUtil.show(ManagePwdActivity.this, R.string.tips_delete_failed);
            } else {
                ToastUtil.show(ManagePwdActivity.this, R.string.tips_delete_success);
                // Reloading shows the dialog again, and the list reply closes it.
                loadPasswords();
            }
        }

        @Override
        public void onJson(JSONObject json) {
        }

        @Override
        public void onStatus(int status) {
            if (status == 1) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(VolleyError error) {
            ToastUtil.show(ManagePwdActivity.this, R.string.connect_failed_tips);
        }
    };

    /**
     * Reads device, so it runs only after initViews has taken the lock from the intent; the token
     * is the one saved at login.
     */
    private void loadPasswords() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", device.getSn());
        HttpRequest.send(this, ApiUrls.PASSWORD_LIST, params, apiCallback, this, true);
    }

    private void deleteOnServer(PasswordItem item) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("passwordid", item.getPasswordId());
        params.put("sn", device.getSn());
        HttpRequest.send(this, ApiUrls.DELETE_PASSWORD, params, apiCallback, this, true);
    }

    /**
     * Items with no inner id skip Bluetooth and go straight to the server. Otherwise the inner id
     * is parsed as a decimal int for the frame, so "3" passes 3 to buildDelayFrame.
     */
    private void delete(PasswordItem item) {
        if (StringUtils.isEmpty(item.getInnerId())) {
            deleteOnServer(item);
            return;
        }
        // Only one pending lock delete is held; the lock's answer or a failure clears it.
        deleting = item;
        loadingDialog.show();
        lockCommand.send(CommandEncoder.buildDelayFrame(Integer.parseInt(item.getInnerId())));
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onDevicesFound(List<BluetoothDevice> devices) {
    }

    /**
     * The Bluetooth callbacks only forward to lockCommand, which follows the connection steps;
     * found devices, sent commands and reads are not used here.
     */
    @Override
    public void onConnectionChanged(boolean connected, Object tag) {
        lockCommand.onConnectionChanged(connected);
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> services, Object tag) {
        lockCommand.onServicesDiscovered(tag);
    }

    @Override
    public void onNotifyEnabled(boolean success, Object tag) {
        lockCommand.onNotifyEnabled(success, tag);
    }

    @Override
    public void onDataReceived(CharacteristicValues value, Object tag) {
        lockCommand.onDataReceived(value.getByteValue());
    }

    @Override
    public void onCommandSent(boolean success, Object tag) {
    }

    @Override
    public void onDataRead(CharacteristicValues value, Object tag) {
    }

    /**
     * Back and its layout close the screen; the add text opens SendPwdActivity for the same lock.
     */
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            case R.id.btnRight:
                Intent intent = new Intent(this, SendPwdActivity.class);
                intent.putExtra("bean", device);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returning from another screen, such as the add screen, reloads the list so new passwords
     * show.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadPasswords();
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_manage_pwd;
    }

    @Override
    protected void initViews() {
        device = (LockInfo) getIntent().getSerializableExtra("bean");
        // Built after device is read, since the sender takes the lock; it is given the
        // delete-failed message id, and onFailed gets the message id to show.
        lockCommand = new LockCommandSender(device, R.string.tips_delete_failed, new LockCommandSender.Listener() {
            public boolean onAnswer(byte[] data) {
                // Frames without 0x02 at index 5 and 0x45 at index 6 are not this answer, so false
                // is returned and nothing changes.
                if (data[5] != 0x02 || data[6] != 0x45) {
                    return false;
                }
                // The pending item is taken and cleared before its server delete starts.
                PasswordItem item = deleting;
                deleting = null;
                deleteOnServer(item);
                return true;
            }

            public void onFailed(int tips) {
                // A failed Bluetooth step drops the pending item without any server call, so the
                // row stays.
                deleting = null;
                loadingDialog.dismiss();
                ToastUtil.show(ManagePwdActivity.this, tips);
            }
        });
        tvtitle.setText(R.string.managepwd);
        btnRight.setText(R.string.add);
        adapter = new PwdAdapter(this, passwords);
        managepwdlistview.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ManagePwdActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // 90 dp converted to pixels for the screen density.
                deleteItem.setWidth(DensityUtils.dp2px(ManagePwdActivity.this, 90));
                deleteItem.setTitle(getString(R.string.delete));
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        });
        managepwdlistview.setAdapter(adapter);
        managepwdlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes passwords, the list the adapter shows; index is not read since
                // the menu has one item.
                delete(passwords.get(position));
            }
        });
        loadPasswords();
    }
}
