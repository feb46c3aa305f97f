/*
 * Connects ListFingerActivity to its layout. The constructor finds each bound view under the
 * source view, casts it to the field's type, and attaches debounced click listeners that send
 * clicks on six views to onClickView. unbind then clears the fields and listeners, and it may run
 * only once per binding.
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

public class ListFingerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private ListFingerActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the target fields
   * are cleared.
   */
  private View btnleftView;
  private View leftlayoutView;
  private View btnRightView;
  private View addView;
  private View delView;
  private View clearView;

  @UiThread
  public ListFingerActivity_ViewBinding(ListFingerActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListFingerActivity_ViewBinding(final ListFingerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and the method when the id is not
    // found under the source view.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // quick double tap runs onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    leftlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClickView'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.fingerlistview = Utils.findRequiredViewAsType(source, R.id.fingerlistview, "field 'fingerlistview'", SwipeMenuListView.class);
    // The field is named add while its id is tv_BleLock_AddDevice; onClickView switches on that
    // id.
    view = Utils.findRequiredView(source, R.id.tv_BleLock_AddDevice, "field 'add' and method 'onClickView'");
    target.add = Utils.castView(view, R.id.tv_BleLock_AddDevice, "field 'add'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del, "field 'del' and method 'onClickView'");
    target.del = Utils.castView(view, R.id.del, "field 'del'", Button.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClickView'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", Button.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFingerActivity target = this.target;
    // This check runs first, so a second call fails before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released even if this binding object is
    // kept.
    target.btnleft = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.fingerlistview = null;
    target.add = null;
    target.del = null;
    target.clear = null;

    // The listeners are removed so the views stop calling into the cleared target.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    addView.setOnClickListener(null);
    addView = null;
    delView.setOnClickListener(null);
    delView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
