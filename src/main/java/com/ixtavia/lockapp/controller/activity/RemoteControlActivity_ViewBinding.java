/*
 * Binds RemoteControlActivity's annotated fields to views found under a root view and routes
 * clicks on btnleft, leftlayout and btnOpen to onClickView. The constructor looks up each id,
 * casts it to the field's type and keeps the three clickable views so that unbind can later detach
 * their listeners. unbind nulls every bound field and may be called only once.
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

public class RemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; cleared by unbind, which also marks the binding as used up.
   */
  private RemoteControlActivity target;

  private View btnleftView;

  private View leftlayoutView;

  private View btnOpenView;

  @UiThread
  public RemoteControlActivity_ViewBinding(RemoteControlActivity target) {
    // Uses the window's decor view as root, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteControlActivity_ViewBinding(final RemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing from the layout, naming the field and
    // the method that needed it.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // Filters rapid repeat clicks before forwarding the clicked view to onClickView, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept by the
    // binding.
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
    view = Utils.findRequiredView(source, R.id.btnOpen, "field 'btnOpen' and method 'onClickView'");
    target.btnOpen = Utils.castView(view, R.id.btnOpen, "field 'btnOpen'", Button.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteControlActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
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
    target.btnOpen = null;
    target.tvstatus = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
  }
}
