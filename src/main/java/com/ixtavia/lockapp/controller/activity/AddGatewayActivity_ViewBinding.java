/*
 * Binds AddGatewayActivity's views by id and routes clicks on the back button, the left layout and
 * the confirm button to its onClickView. The constructor looks up each required view under the
 * given root (the window's decor view by default) and assigns it straight to the activity's
 * package-visible fields; a missing id or wrong type fails at once. unbind reverses this, nulling
 * those fields and removing the three click listeners, and may run only once.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class AddGatewayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private AddGatewayActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View btnleftView;
  private View leftlayoutView;
  private View btnsureView;

  @UiThread
  public AddGatewayActivity_ViewBinding(AddGatewayActivity target) {
    // Uses the whole window as the lookup root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGatewayActivity_ViewBinding(final AddGatewayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent; the same view is then cast
    // for the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched, so
    // a fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Views with no click binding are looked up and type-checked in a single call.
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
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.tvicname = Utils.findRequiredViewAsType(source, R.id.tvicname, "field 'tvicname'", EditText.class);
    target.next1 = Utils.findRequiredViewAsType(source, R.id.next1, "field 'next1'", ImageView.class);
    target.tvwifiaccount = Utils.findRequiredViewAsType(source, R.id.tvwifiaccount, "field 'tvwifiaccount'", EditText.class);
    target.next2 = Utils.findRequiredViewAsType(source, R.id.next2, "field 'next2'", ImageView.class);
    target.tvwifipwd = Utils.findRequiredViewAsType(source, R.id.tvwifipwd, "field 'tvwifipwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClickView'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvresult = Utils.findRequiredViewAsType(source, R.id.tvresult, "field 'tvresult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGatewayActivity target = this.target;
    // A second unbind throws instead of passing silently.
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
    target.next = null;
    target.tvicname = null;
    target.next1 = null;
    target.tvwifiaccount = null;
    target.next2 = null;
    target.tvwifipwd = null;
    target.btnsure = null;
    target.tvresult = null;

    // Listeners are cleared so the views no longer reference the activity through them.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
