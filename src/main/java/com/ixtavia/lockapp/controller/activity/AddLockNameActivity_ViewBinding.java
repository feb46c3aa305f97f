/*
 * Binds AddLockNameActivity's title-bar views, the name field and the confirm button by id, and
 * sends clicks on the back button, the left layout and the confirm button to onClickView. Binding
 * runs in the constructor against the given root or the window's decor view. unbind clears every
 * bound field and the three click listeners, and throws if it runs a second time.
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

public class AddLockNameActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to reject a repeat call.
   */
  private AddLockNameActivity target;

  /**
   * References to the clickable views, held only so their listeners can be removed on unbind.
   */
  private View btnleftView;
  private View leftlayoutView;
  private View btnsureView;

  @UiThread
  public AddLockNameActivity_ViewBinding(AddLockNameActivity target) {
    // Defaults the root to the window's decor view, which requires setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLockNameActivity_ViewBinding(final AddLockNameActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails with this description when the id is missing; the found view is then cast for
    // the field and wired to a listener.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // Debounced, so rapid repeat taps on one of these views reach onClickView once, which limits
    // duplicate rename requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    leftlayoutView = view;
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
    // The name field has no click binding and is looked up and type-checked in one step.
    target.editlockname = Utils.findRequiredViewAsType(source, R.id.editlockname, "field 'editlockname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClickView'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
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
    AddLockNameActivity target = this.target;
    // Throws on a repeat unbind instead of clearing twice.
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

    // Removing the listeners drops the views' indirect references to the activity.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
