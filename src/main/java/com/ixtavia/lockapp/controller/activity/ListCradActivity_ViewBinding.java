/*
 * Binds ListCradActivity's fields to its layout views using Butter Knife. The constructor resolves
 * nine required views, including a SwipeMenuListView. Four of those views get a debouncing click
 * listener that forwards to the activity's onClickView. unbind nulls those fields and detaches the
 * four listeners, and it throws if the binding was already cleared.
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

public class ListCradActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a repeated unbind call hits the IllegalStateException.
   */
  private ListCradActivity target;

  /**
   * Only the four clickable views are held here. Views without listeners have nothing to detach,
   * so they need no holder.
   */
  private View btnLeftView;
  private View leftLayoutView;
  private View btnRightView;
  private View rightLayoutView;

  @UiThread
  public ListCradActivity_ViewBinding(ListCradActivity target) {
    // Searches from the decor view, so setContentView must already have run. Otherwise
    // findRequiredView throws for the first id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListCradActivity_ViewBinding(final ListCradActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnLeftView = view;
    // Repeat taps are dropped until the main thread re-enables clicks, so each tap on btnleft
    // leads to at most one onClickView call per cycle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    // Taps on btnRight and on rightlayout both go to onClickView, which receives the tapped view
    // and must branch on it.
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClickView'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightlayout, "field 'rightlayout' and method 'onClickView'");
    target.rightlayout = Utils.castView(view, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    // If the view with this id is not a SwipeMenuListView, the typed lookup throws
    // IllegalStateException that names the field, rather than failing later with a class cast
    // error.
    target.cardlistview = Utils.findRequiredViewAsType(source, R.id.cardlistview, "field 'cardlistview'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCradActivity target = this.target;
    // Reading and clearing target before touching anything else means a second call fails at once
    // and changes nothing.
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
    target.cardlistview = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
    // Detaching each listener releases the activity reference it captured. Then the holder field
    // is nulled so this binding keeps no views either.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
