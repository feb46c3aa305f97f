/*
 * Binds the six row views of a DeviceAdapter.ViewHolder from an inflated row and clears them
 * again. The constructor looks up each view by id in the given source and casts it to the field's
 * type, so a missing id or a wrong type fails at bind time; unbind nulls every field and may be
 * called only once.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

/**
 * Used when the holder's constructor calls ButterKnife.bind, which pairs the holder with this
 * class.
 */
public class MoveDeviceActivity$DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoveDeviceActivity.DeviceAdapter.ViewHolder target;

  @UiThread
  public MoveDeviceActivity$DeviceAdapter$ViewHolder_ViewBinding(
      MoveDeviceActivity.DeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
    target.lockname = Utils.findRequiredViewAsType(source, R.id.lockname, "field 'lockname'", TextView.class);
    target.lockpower = Utils.findRequiredViewAsType(source, R.id.lockpower, "field 'lockpower'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.lockitemlayout = Utils.findRequiredViewAsType(source, R.id.lockitemlayout, "field 'lockitemlayout'", RelativeLayout.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveDeviceActivity.DeviceAdapter.ViewHolder target = this.target;
    // A second unbind throws here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockimage = null;
    target.lockname = null;
    target.lockpower = null;
    target.next = null;
    target.lockitemlayout = null;
    target.iv_select = null;
  }
}
