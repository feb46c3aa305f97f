/*
 * Connects AuthLogActivity's fields to the views of its layout and sends clicks on btnleft and
 * leftlayout to the activity's onClickView. The constructor looks up each view by id under a root
 * view, which defaults to the window's decor view. It keeps the two clickable views so that unbind
 * can later detach their listeners. unbind clears the activity's fields and listeners, and it may
 * run only once per binding.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

public class AuthLogActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private AuthLogActivity target;

  /**
   * Held only so unbind can remove the click listener from btnleft; view7f0900fd does the same for
   * leftlayout.
   */
  private View view7f090052;

  private View view7f0900fd;

  @UiThread
  public AuthLogActivity_ViewBinding(AuthLogActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthLogActivity_ViewBinding(final AuthLogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, putting this description in the message; the
    // found view is then cast and stored in the field.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    view7f090052 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one press reaches onClickView once;
    // both clickable views share that handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.authrzlistview = Utils.findRequiredViewAsType(source, R.id.authrzlistview, "field 'authrzlistview'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLogActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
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
    target.authrzlistview = null;

    view7f090052.setOnClickListener(null);
    view7f090052 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
