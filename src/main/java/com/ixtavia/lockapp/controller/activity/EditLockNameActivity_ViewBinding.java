/*
 * Connects EditLockNameActivity's annotated fields to the views of its layout. Clicks on the back
 * button, the back area and the confirm button go to onClickView through debouncing listeners.
 * Those three clickable views are also kept privately, so unbind can detach their listeners after
 * clearing every field. unbind fails if the bindings were already cleared.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class EditLockNameActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value marks the bindings as already released.
   */
  private EditLockNameActivity target;

  private View viewBtnLeft;
  private View viewLeftLayout;
  private View viewBtnSure;

  @UiThread
  public EditLockNameActivity_ViewBinding(EditLockNameActivity target) {
    // Uses the window's decor view as root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLockNameActivity_ViewBinding(final EditLockNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at once for a missing id, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The title-bar views from btnopertaion to titlelayout are bound as fields only, with no click
    // handling.
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    viewLeftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.editlockname = Utils.findRequiredViewAsType(source, R.id.editlockname, "field 'editlockname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClickView'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    viewBtnSure = view;
    // The debouncing listener ignores clicks in quick succession, which helps keep a double tap on
    // confirm from sending two rename requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLockNameActivity target = this.target;
    // Calling unbind twice throws here instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnleft = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.editlockname = null;
    target.btnsure = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewLeftLayout.setOnClickListener(null);
    viewLeftLayout = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
