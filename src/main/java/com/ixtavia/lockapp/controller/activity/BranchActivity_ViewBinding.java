/*
 * Wires BranchActivity's annotated fields to views found under a root view and routes clicks on
 * btnleft, leftlayout and btnRight to onClickView. Each lookup requires the view to exist with the
 * expected type and fails with an exception otherwise. The one-argument constructor uses the
 * window's decor view as the root. unbind reverses the work: it nulls the fields, detaches the
 * click listeners and can be called only once.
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

public class BranchActivity_ViewBinding implements Unbinder {
  private BranchActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View btnLeftView;
  private View leftLayoutView;
  private View rightButtonView;

  @UiThread
  public BranchActivity_ViewBinding(BranchActivity target) {
    // The decor view covers the whole window, so any id in the inflated content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BranchActivity_ViewBinding(final BranchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnLeftView = view;
    // Clicks are debounced before being forwarded, so a rapid double tap does not reach
    // onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClickView'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.housttypelistview = Utils.findRequiredViewAsType(source, R.id.housttypelistview, "field 'housttypelistview'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing twice.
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
    target.housttypelistview = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous click handlers.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
