/*
 * Gives every screen a common start-up sequence plus shared helpers for the keyboard, messages,
 * SMS, Bluetooth checks and location permission. onCreate applies the saved locale and gets the
 * layout from the subclass through initLayoutConfig. It then sets the layout, binds views with
 * ButterKnife and creates a non-cancelable loading dialog before calling initViews. While started,
 * the activity is registered on the event bus and passes Bluetooth notifications to BleManager
 * when it is a BleCallbacks.
 */
package com.ixtavia.lockapp.controller.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.devspark.appmsg.AppMsg;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.LoadingDialog;

import app.ble.BleManager;
import app.ble.callback.BleCallbacks;
import app.ble.event.EventBusHelper;

import app.ble.model.NotifyMessage;
import app.protocol.LocaleUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Passed to requestPermissions; the result arrives in onRequestPermissionsResult with this code.
   */
  public static final int REQUEST_CODE_LOCATION = 16;//定位权限回调码
  /**
   * Must be set in initLayoutConfig; 0 makes onCreate stop before content, binding and initViews.
   */
  public int layoutId;
  protected boolean customTitle = true;
  protected LoadingDialog loadingDialog;
  protected Button leftButton;
  protected TextView titleView;
  protected Button rightButton;

  public void hideInputPanel(View v) {
    InputMethodManager imm = (InputMethodManager) getSystemService(
        INPUT_METHOD_SERVICE);
    // A null v falls back to the focused view; with no focus nothing is hidden.
    if (imm.isActive()) {
      View view = v;
      if (v == null) {
        view = getCurrentFocus();
      }
      if (view == null) {
        return;
      }
      imm.hideSoftInputFromWindow(view.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  protected void hideSoftInput(View view) {
    InputMethodManager inputMethodManager =
        (InputMethodManager) getSystemService(
            INPUT_METHOD_SERVICE);
    if (inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
          0);
    }
  }

  public void showSnackbar(Object object) {
    // Shows object.toString() at the bottom with duration 1000; a null object throws.
    AppMsg.Style config = new AppMsg
        .Style(1000,
        R.color.titleback);
    AppMsg snackbar =
        AppMsg.makeText(this,
            object.toString(),
            config);
    snackbar.setLayoutGravity(Gravity.BOTTOM);
    snackbar.show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LocaleUtils.applySaved(this);
    initLayoutConfig();
    if(layoutId == 0) {
      return;
    }
    // requestWindowFeature must run before setContentView; customTitle true removes the title bar
    // and false asks for a custom title.
    if (!customTitle) {
      requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    } else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    setContentView(layoutId);
    // Fills the @BindView fields after setContentView, so initViews finds them set.
    ButterKnife.bind(this);

    loadingDialog = new LoadingDialog(this);
    loadingDialog.setCancelable2(false);
    initViews();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with the unregister in onStop, so onBleEvent fires only between onStart and onStop.
    EventBusHelper.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    EventBusHelper.getDefault().unregister(this);
  }

  /**
   * 初始化布局
   */
  protected abstract void initLayoutConfig();

  /**
   * 初始化显示
   */
  protected abstract void initViews();

  /**
   * 调用系统发短信界面
   *
   * @param phoneNumber 电话号码
   * @param msg 短信内容
   */
  public void sendSms(String phoneNumber, String msg) {
    // Numbers that fail the global-format check are dropped without any message.
    if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
      Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
          Uri.parse("smsto:" + phoneNumber));
      smsIntent.putExtra("sms_body", msg);
      startActivity(smsIntent);
    }
  }

  /**
   * Returns false after a long toast; requireBle closes the screen instead.
   */
  protected boolean checkBleSupported() {
    if (!getPackageManager()
        .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      Toast.makeText(this, R.string.ble_not_supported,
          Toast.LENGTH_LONG).show();
      return false;
    }
    return true;
  }

  /**
   * 蓝牙是否打开
   */
  public boolean isBluetoothEnabled() {
    final BluetoothManager bluetoothManager =
        (BluetoothManager) getSystemService(
            Context.BLUETOOTH_SERVICE);
    BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
    // A device without an adapter counts as disabled.
    if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
      return false;
    }
    return true;
  }

  /**
   * 按需设备蓝牙支持，如果不支持则直接退出。
   */
  public void requireBle() {
    PackageManager pm = getPackageManager();
    if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      Toast.makeText(this, R.string.ble_not_supported,
          Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  protected void requestLocationPermission() {
    // When coarse location is not granted, requests coarse and fine together, showing the
    // rationale toast first if the system suggests it.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission
        .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.ACCESS_COARSE_LOCATION)) {
        Toast.makeText(this, R.string.ble_need_location,
            Toast.LENGTH_LONG).show();
      }
      ActivityCompat.requestPermissions(this, new String[] {
              Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
          .ACCESS_FINE_LOCATION},
          REQUEST_CODE_LOCATION);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBleEvent(
      NotifyMessage message) {
    // Runs on the main thread; activities that are not BleCallbacks ignore the message.
    if (this instanceof BleCallbacks) {
      BleManager.dispatch((BleCallbacks) this, message);
    }
  }

  /**
   * 设置标题文字
   */
  protected void setTitleText(int resId) {
    // Does nothing while titleView is unset.
    if (titleView != null) {
      titleView.setText(resId);
    }
  }

  /**
   * 请求开启蓝牙
   */
  public void requestEnableBluetooth() {
    // Uses request code 0; the answer comes back through onActivityResult.
    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
        0);
  }

  /**
   * 弹出输入错误，获取焦点
   */
  protected void showInputError(TextInputLayout textInputLayout, String errorText) {
    textInputLayout.setError(errorText);
    textInputLayout.getEditText().setFocusable(true);
    textInputLayout.getEditText().setFocusableInTouchMode(true);
    textInputLayout.getEditText().requestFocus();
  }

}
