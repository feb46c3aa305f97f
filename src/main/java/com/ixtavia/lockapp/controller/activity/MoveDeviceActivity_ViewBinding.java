/*
 * Binds the activity's six views into its fields and clears them on unbind. Each lookup is by id
 * with a cast to the field's type, so a layout that lacks one of these ids, or holds a different
 * type, fails during binding before initViews can use the fields.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class MoveDeviceActivity_ViewBinding implements Unbinder {
  private MoveDeviceActivity target;

  @UiThread
  public MoveDeviceActivity_ViewBinding(MoveDeviceActivity target) {
    // With no view given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveDeviceActivity_ViewBinding(MoveDeviceActivity target, View source) {
    this.target = target;

    target.lv_device = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lv_device'", ListView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.txt_number = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txt_number'", TextView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    target.edt_lock = Utils.findRequiredViewAsType(source, R.id.edt_lock, "field 'edt_lock'", EditText.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveDeviceActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_device = null;
    target.iv_back = null;
    target.txt_number = null;
    target.btn_add = null;
    target.edt_lock = null;
    target.btn_search = null;
  }
}
