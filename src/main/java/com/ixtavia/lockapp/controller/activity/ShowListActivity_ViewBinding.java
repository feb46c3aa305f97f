/*
 * Connects ShowListActivity's annotated fields and click handlers to the views of a layout, and
 * undoes that wiring when unbind is called. The one-argument constructor searches the activity
 * window's decor view; the two-argument one looks up each id, casts it to the field's type and
 * assigns it to the activity. btnleft and leftlayout also get debounced listeners that both
 * forward to onClickView, and those two views are kept so unbind can detach the listeners. unbind
 * clears every field and listener and may run only once.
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

public class ShowListActivity_ViewBinding implements Unbinder {
  private ShowListActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View btnLeftView;

  private View leftLayoutView;

  @UiThread
  public ShowListActivity_ViewBinding(ShowListActivity target) {
    // Searching from the decor view finds every view the activity has inflated into its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowListActivity_ViewBinding(final ShowListActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is missing, with this description in the
    // message, so a layout lacking any bound id fails during construction.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnLeftView = view;
    // The debouncing listener drops clicks that follow too closely on another, so a quick double
    // tap cannot finish the activity twice.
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
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.locklistview = Utils.findRequiredViewAsType(source, R.id.locklistview, "field 'locklistview'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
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
    target.locklistview = null;

    // Detaching the listeners drops their references to the activity, whose fields were cleared
    // above.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
  }
}
