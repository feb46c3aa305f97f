/*
 * Lists a lock's cards from the server and lets the user add, edit or delete them. Adding and
 * editing open AddCardActivity, and the list reloads on any return. A delete stores the card in
 * deleting and hands a frame to LockCommandSender, which every Bluetooth callback feeds; when the
 * lock answers 02 48, the card is deleted on the server. That answer comes back through the same
 * callback as the list, which shows a toast and reloads.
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
import app.model.CardListResponse;
import app.model.CardRecord;
import app.protocol.CommandEncoder;
import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.adapter.CardAdapter;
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
 * A lock's cards. Adding and editing go to AddCardActivity; a swipe delete removes the card from
 * its slot in the lock over Bluetooth (02 08) first, then from the server.
 */
public class ListCradActivity extends BaseActivity implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {
    Button btnleft;
    Button btnopertaion;
    LinearLayout leftlayout;
    Button btnright;
    TextView btnRight;
    LinearLayout rightlayout;
    TextView tvtitle;
    RelativeLayout titlelayout;
    SwipeMenuListView cardlistview;

    LockInfo device;
    /**
     * Filled in place from each list answer; the adapter holds this same list, so positions from
     * the swipe menu index straight into it.
     */
    final List<CardRecord> cards = new ArrayList<>();
    CardAdapter<CardRecord> adapter;
    /** The card being deleted from the lock. */
    CardRecord deleting;
    /** Deletes the slot over Bluetooth; the lock's answer (02 48) sends the delete to the server. */
    LockCommandSender lockCommand;

    /**
     * Serves both the list request and the server delete and tells them apart by the body: a card
     * list means a list answer; otherwise an unparsable body or a non-zero code counts as a failed
     * delete, and code 0 as a successful one that triggers a reload.
     */
    HttpCallback apiCallback = new HttpCallback() {
        @Override
        public void onSuccess(String body) {
            loadingDialog.dismiss();
            CardListResponse list = JsonUtil.getInstance().fromJson(body, CardListResponse.class);
            if (list != null && list.getCards() != null) {
                cards.clear();
                cards.addAll(list.getCards());
                adapter.notifyDataSetChanged();
            } else if (list == null || list.getCode() != 0) {
                ToastUtil.show(ListCradActivity.this, R.string.tips_delete_failed);
            } else {
                ToastUtil.show(ListCradActivity.this, R.string.tips_delete_success);
                loadCards();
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
            ToastUtil.show(ListCradActivity.this, R.string.connect_failed_tips);
        }
    };

    private void loadCards() {
        // The loading dialog is dismissed by the callback, either on success or on status 1.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        params.put("sn", device.getSn());
        params.put("permission", "1");
        HttpRequest.send(this, ApiUrls.CARD_LIST_URL, params, apiCallback, this, true);
    }

    private void deleteOnServer(CardRecord card) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
        // The server delete goes by the card's id, while the lock delete used its inner id.
        params.put("cardid", card.getId());
        params.put("sn", device.getSn());
        HttpRequest.send(this, ApiUrls.DELETE_CARD_URL, params, apiCallback, this, true);
    }

    private void delete(CardRecord card) {
        // Remembered before the frame goes out, so the answer handler knows which card to delete
        // on the server.
        deleting = card;
        loadingDialog.show();
        // The inner id must parse as a decimal integer; a non-numeric value throws
        // NumberFormatException before anything is sent.
        lockCommand.send(CommandEncoder.buildOnFrame(Integer.parseInt(card.getInnerId())));
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void onDevicesFound(List<BluetoothDevice> devices) {
    }

    @Override
    public void onConnectionChanged(boolean connected, Object tag) {
        // The connection, services, notify and data callbacks are all forwarded; without them the
        // connection, key check and answer never reach LockCommandSender.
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
        // Raw notification bytes; the sender drops frames shorter than 8 bytes before any listener
        // sees them, so onAnswer can read data[5] and data[6].
        lockCommand.onDataReceived(value.getByteValue());
    }

    @Override
    public void onCommandSent(boolean success, Object tag) {
    }

    @Override
    public void onDataRead(CharacteristicValues value, Object tag) {
    }

    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btnleft:
            case R.id.leftlayout:
                finish();
                break;
            // The right title button adds a new card.
            case R.id.btnRight:
            case R.id.rightlayout:
                edit(null);
                break;
        }
    }

    /** Adds a card (null) or edits one; the list reloads on the way back. */
    private void edit(CardRecord card) {
        Intent intent = new Intent(this, AddCardActivity.class);
        intent.putExtra("bean", device);
        intent.putExtra("type", card == null ? "add" : "edit");
        // bean1 is null when adding.
        intent.putExtra("bean1", card);
        startActivityForResult(intent, 101);
    }

    /**
     * Reloads after any return, including a cancel, so additions and edits show up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadCards();
    }

    @Override
    protected void initLayoutConfig() {
        customTitle = true;
        layoutId = R.layout.activity_list_card;
    }

    @Override
    protected void initViews() {
        device = (LockInfo) getIntent().getSerializableExtra("bean");
        lockCommand = new LockCommandSender(device, R.string.tips_delete_failed, new LockCommandSender.Listener() {
            public boolean onAnswer(byte[] data) {
                // Frames other than 02 48 return false, so the sender keeps the command pending
                // and waits for further frames.
                if (data[5] != 0x02 || data[6] != 0x48) {
                    return false;
                }
                // The card is taken and deleting cleared before the server request goes out.
                CardRecord item = deleting;
                deleting = null;
                deleteOnServer(item);
                return true;
            }

            public void onFailed(int tips) {
                // A dropped link or a refused key clears the card and shows the toast passed in;
                // for a refused key that is tips_delete_failed, given to the constructor above.
                deleting = null;
                loadingDialog.dismiss();
                ToastUtil.show(ListCradActivity.this, tips);
            }
        });
        tvtitle.setText(R.string.icCard);
        btnRight.setText(R.string.add);
        adapter = new CardAdapter<>(this, cards);
        // The order of addMenuItem sets the index the click listener sees: 0 for the edit item, 1
        // for delete.
        cardlistview.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editItem = new SwipeMenuItem(ListCradActivity.this);
                editItem.setBackground(new ColorDrawable(Color.rgb(0xC7, 0xC7, 0xCC)));
                editItem.setWidth(DensityUtils.dp2px(ListCradActivity.this, 90));
                editItem.setTitle(getString(R.string.renote));
                editItem.setTitleSize(16);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(ListCradActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(DensityUtils.dp2px(ListCradActivity.this, 90));
                deleteItem.setTitle(getString(R.string.delete));
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        });
        cardlistview.setAdapter(adapter);
        cardlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Any index other than 0 is treated as delete.
                if (index == 0) {
                    edit(cards.get(position));
                } else {
                    delete(cards.get(position));
                }
            }
        });
        // The first load, run after the adapter and lockCommand exist so both the list and a later
        // delete answer have somewhere to go.
        loadCards();
    }
}
