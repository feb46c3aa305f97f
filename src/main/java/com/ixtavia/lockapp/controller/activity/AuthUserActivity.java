/*
 * Lists the users authorised on one lock and revokes an authorisation when a row's swipe-menu
 * delete item is chosen, combining server requests with Bluetooth commands. All requests share
 * requestCallback, which reads each reply according to the operation field, so each sender sets
 * operation just before sending and only one request can be handled at a time. When the user's
 * cards must be cleared too, the cards are fetched first; each one is then sent to the lock in
 * turn and, after the lock answers, deleted on the server. After the last card the authorisation
 * itself is removed.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import app.model.CardListResponse;
import app.model.CardRecord;
import app.model.ConditionListResponse;
import app.model.DeviceUser;
import app.model.LockInfo;

import app.protocol.CommandEncoder;
import app.protocol.DensityUtils;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.controller.adapter.AuthUserAdapter;
import com.ixtavia.lockapp.view.DialogHelper;
import com.ixtavia.lockapp.view.LoadingDialog;
import com.ixtavia.lockapp.view.swipe.SwipeMenu;
import com.ixtavia.lockapp.view.swipe.SwipeMenuCreator;
import com.ixtavia.lockapp.view.swipe.SwipeMenuItem;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

import app.ble.BleManager;
import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthUserActivity extends BaseActivity
    implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {
  /**
   * Values for operation; requestCallback branches on them to parse each reply.
   */
  private static final int OP_LOAD_AUTH = 0;
  private static final int OP_DEL_AUTH = 1;
  private static final int OP_LOAD_CARD = 2;
  private static final int OP_DEL_CARD = 3;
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
  @BindView(R.id.authuserlistview)
  SwipeMenuListView authuserlistview;
  LockInfo lockInfo;
  AuthUserAdapter adapter;
  List<DeviceUser> authUsers = new ArrayList<>();
  List<CardRecord> cards = new ArrayList<>();
  int retryCount = 0;
  int operation = OP_LOAD_AUTH;
  boolean isAdmin;
  /**
   * Adapter row picked from the swipe menu; it is read again when the revoke chain finishes and is
   * set to -1 after the removal reply.
   */
  int selectedPosition;
  boolean busy = false;
  /**
   * Index into cards of the card in progress; it advances only after that card's server delete
   * succeeds.
   */
  int cardIndex = 0;
  /**
   * Follows onResume/onPause; lock replies that would send the next frame are acted on only while
   * the screen is in the foreground.
   */
  boolean resumed = false;
  boolean sending = false;
  HttpCallback requestCallback = new HttpCallback() {
    @Override
    public void onStatus(int status) {
      // Only status 1 closes the loading dialog here; with other values the reply branches close
      // it.
      if (status == 1) {
        dismissLoading();
      }
    }

    @Override
    public void onError(VolleyError e) {
      ToastUtil.show(AuthUserActivity.this, R.string.connect_failed_tips);
      dismissLoading();
    }

    @Override
    public void onSuccess(String s) {
      // A null or empty body is dropped and the loading dialog stays open.
      if (s == null || s.equals("")) {
        return;
      }
      Log.e("dfc", "<string------->" + s);
      if (operation == OP_LOAD_AUTH) {
        dismissLoading();
        ConditionListResponse conditionListResponse = JsonUtil.getInstance()
            .fromJson(s, ConditionListResponse.class);
        // A non-zero code leaves the shown list unchanged.
        if (conditionListResponse.getCode() == 0) {
          authUsers.clear();
          authUsers.addAll(conditionListResponse.getConditions());
          adapter.notifyDataSetChanged();
        }
      } else if (operation == OP_DEL_AUTH) { //删除用户

        dismissLoading();
        BaseResponse baseResponse = JsonUtil.getInstance().fromJson(s, BaseResponse.class);
        if (baseResponse.getCode() == 0) {
          Log.e("dfc", "selecpos----<>" + selectedPosition);
          // Removes the row chosen before the request, so selectedPosition must still point at the
          // same user when the reply arrives.
          authUsers.remove(selectedPosition);
          adapter.notifyDataSetChanged();
          ToastUtil.show(AuthUserActivity.this, R.string.tips_modify_success);
          selectedPosition = -1;
        } else {
          ToastUtil.show(AuthUserActivity.this, R.string.tips_delete_failed);
          selectedPosition = -1;
        }
      } else if (operation == OP_LOAD_CARD) {
        CardListResponse cardListResponse = JsonUtil.getInstance()
            .fromJson(s, CardListResponse.class);
        if (cardListResponse.getCode() == 0) {
          //如果此用户没有关联卡片，直接撤销授权即可。
          if (cardListResponse.getCards().size() == 0) {
            DeviceUser user = (DeviceUser) adapter.getItem(selectedPosition);
            removeUser(user);
          } else {

            // The loading dialog stays open while the cards are processed; work starts at index 0.
            cards.clear();
            cards.addAll(cardListResponse.getCards());
            cardIndex = 0;
            sendNextCard();

          }
        }
      } else if (operation == OP_DEL_CARD) {
        // A refused card delete stops the revoke.
        if (JsonUtil.getInstance().fromJson(s, BaseResponse.class).getCode() != 0) {
          dismissLoading();
          ToastUtil.show(AuthUserActivity.this, R.string.tips_delete_failed);
          return;
        }
        // Example with three cards: replies for indices 0 and 1 increment cardIndex and call
        // sendNextCard, while the reply for index 2 equals size - 1, triggers removeUser and
        // resets cardIndex to 0.
        if (cardIndex == cards.size() - 1) {
          DeviceUser user = (DeviceUser) adapter.getItem(selectedPosition);
          removeUser(user);
          cardIndex = 0;
        } else {
          cardIndex++;
          sendNextCard();
        }
      }
    }

    @Override
    public void onJson(JSONObject jsonObject) {

    }
  };

  /**
   * Resends the payload frame to the lock and, while the device is still not connected, retries
   * every 10 s until the screen is gone.
   */
  Handler timeoutHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Runs on the looper of the creating thread, here the main thread. After each write it
      // schedules itself again while the store's write result is false, and it stops once that
      // result turns true or onDestroy clears the queue. BleDeviceStore must hold an entry for the
      // lock's sn at this point.
      super.handleMessage(msg);
      BleManager.write(CommandEncoder.buildPayloadFrame(lockInfo.getKey()),
          lockInfo.getSn());
      if (!BleDeviceStore.get(lockInfo.getSn()).getWriteResult()) {
        timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
      }
    }
  };

  @Override
  protected void initLayoutConfig() {
    // With customTitle true, BaseActivity requests a window without a title bar.
    customTitle = true;
    layoutId = R.layout.activity_auth_user;
  }

  @Override
  protected void initViews() {
    // Replaces the dialog that BaseActivity created in onCreate, again as non-cancelable.
    loadingDialog = new LoadingDialog(this);
    loadingDialog.setCancelable2(false);
    tvtitle.setText(R.string.authusersee);
    // The lock comes from the "bean" extra and isAdmin from "auth", which defaults to false; every
    // request and Bluetooth write below reads lockInfo.
    lockInfo = (LockInfo) getIntent().getSerializableExtra("bean");
    isAdmin = getIntent().getBooleanExtra("auth", false);
    // Each row gets a single red delete item 90 dp wide, which is index 0 in onMenuItemClick.
    SwipeMenuCreator creator = new SwipeMenuCreator() {
      @Override
      public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
            getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(
            Color.rgb(0xF9,
                0x3F, 0x25)));
        deleteItem.setWidth(
            DensityUtils.dp2px(
                AuthUserActivity.this, 90));
        deleteItem.setTitle(getResources().getString(R.string.delete));
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
      }
    };
    authuserlistview.setMenuCreator(creator);
    adapter = new AuthUserAdapter<>(this,
        authUsers);
    authuserlistview.setAdapter(adapter);
    initMenuListeners();
    loadAuthUsers();
  }

  @Override
  public void onDeviceFound(BluetoothDevice device) {

  }

  @Override
  public void onDevicesFound(List<BluetoothDevice> devices) {

  }

  /**
   * Registers the service, write, read and notify UUIDs for the connection given by tag, so later
   * writes go through them.
   */
  @Override
  public void onServicesDiscovered(List<BluetoothGattService> services,
      Object tag) {
    UuidMessage message = new UuidMessage();
    message.setServiceUuid(BleUuids.SERVICE_UUID);
    message.setWriteUuid(BleUuids.WRITE_UUID);
    message.setReadUuid(BleUuids.READ_UUID);
    message.setNotifyUuid(BleUuids.NOTIFY_UUID);
    BleManager.setUuids(message, tag);
  }

  @Override
  public void onConnectionChanged(boolean isSuccess, Object tag) {
    // A failed connection ends the revoke by closing the loading dialog; no retry follows.
    if (!isSuccess) {
      ToastUtil.show(this, R.string.tips_connectblefailed);
      dismissLoading();
    }
  }

  @Override
  public void onNotifyEnabled(boolean isSuccess, Object tag) {
    // Once notifications are on, writes use the default write type and the first payload frame
    // leaves through timeoutHandler after 200 ms.
    if (isSuccess) {
      BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
      timeoutHandler.sendEmptyMessageDelayed(0, 200);
    }
  }

  @Override
  public void onDataReceived(CharacteristicValues values, Object tag) {
    byte[] data = values.getByteValue();
    onBleData(data);
  }

  @Override
  public void onDataRead(CharacteristicValues values, Object tag) {

  }

  @Override
  public void onCommandSent(boolean isSuccess, Object tag) {
    Log.e("dfc", "指令发送状态:" + isSuccess);
  }

  private void loadAuthUsers() {
    operation = OP_LOAD_AUTH;
    loadingDialog.show();
    Map<String, String> params = new HashMap<>();
    params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
    params.put("deviceid", lockInfo.getDeviceId());
    // Admin views request with permission 1, all others with 2.
    if (isAdmin)
    {
      params.put("permission", "1");
    } else
    {
      params.put("permission", "2");
    }
    HttpRequest.send(this, ApiUrls.AUTH_USERS_URL,
        params, requestCallback, this, true);
  }

  private void initMenuListeners() {
    authuserlistview.setOnMenuItemClickListener(
        new SwipeMenuListView.OnMenuItemClickListener() {
          @Override
          public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Stored before confirmDelete because the reply handlers read this row again by index.
            selectedPosition = position;
            DeviceUser user = (DeviceUser) adapter.getItem(position);
            confirmDelete(user);
          }
        });
    authuserlistview.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view,
              int position, long id) {

          }
        });
    authuserlistview.setOnSwipeListener(
        new SwipeMenuListView.OnSwipeListener() {
          @Override
          public void onSwipeStart(int position) {
            Log.e("TAG", "positio2n=" + position);
          }

          @Override
          public void onSwipeEnd(int position) {
            Log.e("TAG", "position=" + position);
          }
        });
  }

  /**
   * Does nothing once cardIndex reaches cards.size(), so an exhausted list sends no further
   * frames.
   */
  private void sendNextCard() {
    if (cardIndex < cards.size()) {
      syncLockData();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears queued timeoutHandler messages; without this the 10 s loop would keep writing to the
    // lock after the activity is destroyed.
    timeoutHandler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
  }

  /**
   * 为防止连接超出限制，在发送控制指令前需要先进行断开连接和重新连接。
   */
  private void syncLockData() {

    /**
     * 如果已连接蓝牙数达到规定的最大个数，则发送断开所有蓝牙指令，并延时1000毫秒以上才进行接发指令。
     */
    if (BleDeviceStore.devices.size() >= 6) {
      // busy is raised only around the disconnect-and-wait step and is cleared before the lock is
      // contacted.
      this.busy = true;
      //所有蓝牙中断连接
      BleManager.disconnectAll();
      try {
        // This sleep runs on the calling thread and blocks it for 1.5 s, only after a disconnect.
        Thread.sleep(1500);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    this.busy = false;
    /**
     * 如果连接池中存在该连接，则直接进行操作，否则重新连接。
     */
    if (BleDeviceStore.devices.containsKey(lockInfo.getSn())) {
      BleManager.write(
          CommandEncoder.buildPayloadFrame(
              lockInfo.getKey()),
          lockInfo.getSn());
    } else {
      // After a new connection the payload frame is not written here but from onNotifyEnabled
      // through timeoutHandler.
      BleManager.connect(
          lockInfo.getSn(),
          lockInfo.getSn());

    }
  }

  /**
   * Reads bytes 1, 5 and 6, so frames must be at least 7 bytes long. For a 0x10/0x41 reply, byte 1
   * equal to 0x01 reports a failure. Otherwise, while resumed and not sending, the handler answers
   * with an on-frame carrying the current card's inner id, which must parse as an int. A 0x02/0x48
   * reply then starts the server delete of that same card.
   */
  private void onBleData(byte[] data) {
    if (data[5] == (byte) 0x10) {
      if (data[6] == (byte) 0x41) {
        if (data[1] == 0x01)//删除失败的情况
        {
          dismissLoading();
          ToastUtil.show(AuthUserActivity.this,
              R.string.tips_delete_failed);
        } else {
          if (resumed) {
            if (sending) {
              return;
            }
            BleManager.write(
                CommandEncoder.buildOnFrame(
                    Integer.parseInt(cards.get(cardIndex).getInnerId())),
                lockInfo.getSn());
          }
        }
      }
    } else if (data[5] == 0x02) {
      if (data[6] == (byte) 0x48)
      {
        deleteCard(cards.get(cardIndex).getId());
      }
    }
  }

  private void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  private void deleteCard(String cardid) {
    // Sets OP_DEL_CARD so that the reply either moves to the next card or finishes the revoke.
    operation = OP_DEL_CARD;
    Map<String, String> params = new HashMap<>();
    params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
    params.put("cardid", cardid);
    params.put("sn", lockInfo.getSn());
    HttpRequest.send(this, ApiUrls.DELETE_CARD_URL,
        params, requestCallback, this, true);
  }

  @OnClick({ R.id.btnleft, R.id.leftlayout })
  protected void onClickView(View v) {
    // The back button and the left layout both close the screen.
    switch (v.getId()) {
      case R.id.btnleft:
      case R.id.leftlayout:
        finish();
        break;
    }
  }

  /**
   * Fetches cards filtered by the lock's sn, permission 1 and the chosen user's userId as
   * createuserid. Its reply branch either removes the user at once or starts the per-card loop.
   */
  private void sendPermissionRequest(DeviceUser user) {
    loadingDialog.show();
    operation = OP_LOAD_CARD;
    Map<String, String> params = new HashMap<>();
    params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
    params.put("sn", lockInfo.getSn());
    params.put("permission", "1");
    params.put("createuserid", user.getUserId());
    HttpRequest.send(this, ApiUrls.CARD_LIST_URL,
        params, requestCallback, this, true);
  }

  private void confirmDelete(DeviceUser user) {
    // The null check sends a lock with no permission value to the dialog branch.
    if (lockInfo.getPermission() != null
        && lockInfo.getPermission().equals("1"))//当前用户是管理用户，直接删除用户即可。
    {
      removeUser(user);
    } else {
      DialogHelper.showConfirmDialog(this,
          R.string.tips_delauthshow,
          new DialogHelper.TextCallback() {
            @Override
            public void onText(String text) {
              // Any answer other than "sure" goes through the card cleanup before the user is
              // removed; text must not be null.
              if (text.equals("sure"))
              {
                loadingDialog.show();
                removeUser(user);
              } else {
                Log.e("dfc", "<--delete---------->");
                sendPermissionRequest(user);
              }
            }
          });
    }
  }

  private void removeUser(DeviceUser user) {
    // The reply lands in the OP_DEL_AUTH branch, which removes selectedPosition from the list.
    // permission here is the lock's own value, not the 1 or 2 chosen in loadAuthUsers.
    operation = OP_DEL_AUTH;
    Map<String, String> params = new HashMap<>();
    params.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
    params.put("deviceid", lockInfo.getDeviceId());
    params.put("id", user.getId());
    params.put("permission", lockInfo.getPermission());
    params.put("createuserid", user.getCreateUserId());
    params.put("userId", user.getUserId());
    HttpRequest.send(this, ApiUrls.REMOVE_AUTH_URL,
        params, requestCallback, this, true);
  }
}
