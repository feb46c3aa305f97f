/*
 * Lets the user name a new fingerprint for a lock and registers it through two HTTP steps with a
 * Bluetooth exchange between them. Tapping btnsure with a name fetches an inner id from the
 * server, then a payload frame is written to the lock, connecting first if the device store lacks
 * it. The lock's reply is answered with an id frame, and the lock's confirmation triggers a post
 * of the name and id. The shared step field tells the single HTTP callback which reply type to
 * parse. Two handlers schedule frame resends and a reply timeout.
 */
package com.ixtavia.lockapp.controller.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import app.model.InnerIdResponse;
import app.model.LockInfo;
import app.protocol.CommandEncoder;
import app.protocol.JsonUtil;
import app.protocol.ToastUtil;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.base.ApiUrls;
import com.ixtavia.lockapp.view.LoadingDialog;

import app.ble.BleManager;
import app.ble.model.CharacteristicValues;
import app.ble.model.UuidMessage;
import app.ble.callback.BleCallbacks;
import app.ble.event.BleDeviceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddFingerActivity
    extends BaseActivity
    implements BleCallbacks.BleDeviceListener, BleCallbacks.BleDataListener {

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
  @BindView(R.id.next)
  ImageView next;
  @BindView(R.id.tvfingername)
  EditText tvfingername;
  @BindView(R.id.btnsure)
  Button btnsure;

  /**
   * True while the name field has any text. It sets the save button's look and gates the btnsure
   * request.
   */
  boolean hasName = false;

  /**
   * The lock passed in the intent. Its sn addresses both the BLE writes and the HTTP calls, and
   * its key goes into the payload frame.
   */
  LockInfo device;
  int retryCount = 0;
  /**
   * The inner id from the first HTTP step. It is later parsed as an int for the id frame and sent
   * back in the second step.
   */
  String lockId;

  /**
   * Holds 0 while the inner id is being fetched and 1 while the finger is being submitted. It is
   * set just before each request so onSuccess parses the matching reply.
   */
  int step = 0;
  HttpCallback requestCallback = new HttpCallback() {
    @Override
    public void onStatus(int status) {
      // Status 1 closes the loading dialog whatever the request result.
      if (status == 1) {
        dismissLoading();
      }
    }

    @Override
    public void onError(VolleyError error) {
      ToastUtil.show(AddFingerActivity.this, R.string.connect_failed_tips);
      dismissLoading();
      addRequested = false;
    }

    @Override
    public void onSuccess(String responseText) {
      // A null or empty reply changes nothing here.
      if (responseText != null && !responseText.equals("")) {
        // A step 0 success goes straight on to the Bluetooth exchange through sendAddCommand.
        if (step == 0) {
          InnerIdResponse response = JsonUtil.getInstance().fromJson(responseText, InnerIdResponse.class);
          if (response.getCode() == 0) {
            lockId = response.getInnerId();
            sendAddCommand();
          } else {
            dismissLoading();
            ToastUtil.show(AddFingerActivity.this, R.string.tips_add_failed);
          }
        } else if (step == 1) {
          // Cleared so a later confirmation from the lock can submit again after this result
          // arrives; onError clears it too.
          addRequested = false;
          dismissLoading();
          BaseResponse response = JsonUtil.getInstance().fromJson(responseText, BaseResponse.class);
          if (response.getCode() == 0) {
            ToastUtil.show(AddFingerActivity.this, R.string.tips_add_success);
            setResult(RESULT_OK);
            finish();
          } else {
            ToastUtil.show(AddFingerActivity.this, R.string.tips_add_failed);
          }
        }
      }
    }

    @Override
    public void onJson(JSONObject jsonObject) {
    }
  };

  /**
   * Set when a lock confirmation starts the server submit. Later confirmations are ignored until
   * the HTTP result or error clears it.
   */
  boolean addRequested = false;
  /**
   * Seconds counted by timeoutHandler since the id frame was sent.
   */
  int waitSeconds = 0;
  /**
   * Set by the lock's confirmation. Once it is true, a pending tick only resets the counter and
   * stops rescheduling.
   */
  boolean ackReceived = false;
  // Ticks once a second until the lock answers; gives up after 30 ticks.
  Handler timeoutHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (!ackReceived) {
        // Trace: the id frame sets waitSeconds to 0 and queues a tick 1 s later. The ticks at 1 to
        // 30 s each reschedule and count up to 30, so the tick at about 31 s closes the dialog and
        // stops.
        if (waitSeconds == 30) {
          dismissLoading();
          waitSeconds = 0;
        } else {
          timeoutHandler.sendEmptyMessageDelayed(1, 1000);
          waitSeconds++;
        }
      } else {
        waitSeconds = 0;
      }
    }
  };

  // Resends the frame until the device store reports the device as done; onDestroy stops both
  // handlers.
  Handler pollHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Each tick rebuilds the frame from the lock's key and writes it. The next tick is queued 10
      // s later only while the store's write result for this sn is false.
      byte[] sendMsg = CommandEncoder.buildPayloadFrame(device.getKey());
      BleManager.write(sendMsg, device.getSn());
      if (!BleDeviceStore.get(device.getSn()).getWriteResult()) {
        pollHandler.sendEmptyMessageDelayed(0, 10000);
      }
    }
  };

  @Override
  protected void initLayoutConfig() {
    customTitle = true;
    layoutId = R.layout.activity_add_finger;
  }

  @Override
  protected void initViews() {
    loadingDialog = new LoadingDialog(this);
    loadingDialog.setCancelable2(false);

    // The extra under "bean" must be a LockInfo, or the cast throws.
    device = (LockInfo) getIntent().getSerializableExtra("bean");

    tvtitle.setText(R.string.addfinger);

    tvfingername.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only length is checked, so a name of spaces sets hasName, though submitFinger sends it
        // trimmed.
        if (editable.length() > 0) {
          hasName = true;
        } else {
          hasName = false;
        }
        updateSaveButton();
      }
    });
  }

  @Override
  public void onDevicesFound(List<BluetoothDevice> devices) {

  }

  @Override
  public void onServicesDiscovered(List<BluetoothGattService> gattServices, Object tag) {
    // The discovered services are not inspected. The fixed UUIDs from BleUuids are registered for
    // the connection named by tag.
    UuidMessage msg = new UuidMessage();
    msg.setServiceUuid(BleUuids.SERVICE_UUID);
    msg.setWriteUuid(BleUuids.WRITE_UUID);
    msg.setReadUuid(BleUuids.READ_UUID);
    msg.setNotifyUuid(BleUuids.NOTIFY_UUID);
    BleManager.setUuids(msg, tag);
  }

  @Override
  public void onDeviceFound(BluetoothDevice bluetoothDevice) {

  }

  @Override
  public void onConnectionChanged(boolean connectionState, Object tag) {
    // A dropped connection ends the wait shown by the loading dialog.
    if (!connectionState) {
      dismissLoading();
    }
  }

  @Override
  public void onCommandSent(boolean state, Object tag) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing both queues keeps resends and timeout ticks from reaching the lock or the dialog
    // after the activity is gone.
    pollHandler.removeCallbacksAndMessages(null);
    timeoutHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onNotifyEnabled(boolean writeState, Object tag) {
    // Once notifications are on, the poll loop sends the first frame after 200 ms.
    if (writeState) {
      // Default (acknowledged) writes are selected before the first frame is queued.
      BleManager.setMode(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, tag);
      pollHandler.sendEmptyMessageDelayed(0, 200);
    }
  }

  @Override
  public void onDataRead(CharacteristicValues value, Object tag) {

  }

  @Override
  public void onDataReceived(CharacteristicValues charValue, Object tag) {
    handleBleData(charValue.getByteValue());
  }

  /**
   * Posts the token, sn, trimmed name and inner id. The reply returns to requestCallback and is
   * parsed as step 1.
   */
  private void submitFinger(String innerId) {
    step = 1;
    Map<String, String> param = new HashMap();
    param.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
    param.put("sn", device.getSn());
    param.put("name", tvfingername.getText().toString().trim());
    param.put("innerId", "" + innerId);
    HttpRequest.send(this, ApiUrls.ADD_FINGER, param, requestCallback, this, true);
  }

  private void sendAddCommand() {
    // If the lock is already in the device store, the frame is written at once. Otherwise connect
    // starts the path through onServicesDiscovered and onNotifyEnabled, where pollHandler sends
    // the same frame. The sn serves as both address and tag.
    if (BleDeviceStore.devices.containsKey(device.getSn())) {
      byte[] sendMsg = CommandEncoder.buildPayloadFrame(device.getKey());
      BleManager.write(sendMsg, device.getSn());
    } else {
      BleManager.connect(device.getSn(), device.getSn());
    }
  }

  private void handleBleData(byte[] datas) {
    // Bytes 5 and 6 together pick the reply kind: 16 with 'A' answers the payload frame, and 2
    // with 'b' confirms the id frame. The array must hold at least 7 bytes, or 8 for the
    // confirmation.
    if (datas[5] == 16) {
      if (datas[6] == 'A') {
        // When byte 1 is not 1, the id frame is sent and the one-second timeout ticks start. When
        // it is 1, the wait simply ends.
        if (datas[1] != 1) {
          // lockId must be a decimal integer string here, because parseInt throws otherwise.
          byte[] sendMsg = CommandEncoder.buildIdFrame(Integer.parseInt(lockId));
          BleManager.write(sendMsg, device.getSn());
          waitSeconds = 0;
          timeoutHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
          dismissLoading();
        }
      }
    } else if (datas[5] == 2 && datas[6] == 'b') {
      timeoutHandler.removeMessages(1);
      ackReceived = true;
      // Bytes are signed, so 0xFF in byte 7 reads as -1 and marks the add as failed.
      if (datas[7] == -1) {
        dismissLoading();
        ToastUtil.show(this, R.string.tips_add_failed);
      } else {
        // Keeps a repeated confirmation from posting the finger a second time.
        if (addRequested) {
          return;
        }
        addRequested = true;
        submitFinger(lockId);
      }
    }
  }

  private void requestAddCode() {
    // Setting step before sending makes onSuccess parse an InnerIdResponse.
    step = 0;
    loadingDialog.show();
    Map<String, String> param = new HashMap();
    param.put("token", AppConfig2.tokenStore.getString(AppConfig.KEY_TOKEN));
    param.put("sn", device.getSn());
    HttpRequest.send(this, ApiUrls.FINGER_INNER_ID, param, requestCallback, this, true);
  }

  private void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  private void updateSaveButton() {
    // The drawable only changes the button's look. Taps still arrive, and onClickView checks
    // hasName itself.
    if (hasName) {
      btnsure.setBackgroundResource(R.drawable.btnback_selector);
    } else {
      btnsure.setBackgroundResource(R.drawable.btn_register_background1);
    }
  }

  @OnClick({R.id.btnleft, R.id.leftlayout, R.id.btnsure}) protected void onClickView(View v) {
    switch (v.getId()) {
      // Both back controls close the activity without setting a result.
      case R.id.btnleft:
      case R.id.leftlayout:
        finish();
        break;
      case R.id.btnsure:
        // Without a name, the tap does nothing.
        if (hasName) {
          requestAddCode();
        }
        break;
    }
  }
}
