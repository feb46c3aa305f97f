/*
 * Binds OperationActivity's view fields, including the text field and the list, to the views with
 * matching ids under a source view. Clicks on btnleft, leftlayout, btnget and btnadd are routed to
 * onClickView, where the view id picks the action. unbind clears each field, detaches those four
 * listeners and throws if the bindings are already gone.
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
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

public class OperationActivity_ViewBinding implements Unbinder {
  private OperationActivity target;

  /**
   * The clickable views are kept only so that unbind can detach the listeners set on them.
   */
  private View leftButtonView;
  private View leftLayoutView;
  private View getButtonView;
  private View addButtonView;

  @UiThread
  public OperationActivity_ViewBinding(OperationActivity target) {
    // Searches the window's decor view, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationActivity_ViewBinding(final OperationActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the error names the field and method given in
    // this description.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    leftButtonView = view;
    // Debounced, so a second tap that arrives before the first is handled does not run onClickView
    // again.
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
    target.editpassword = Utils.findRequiredViewAsType(source, R.id.editpassword, "field 'editpassword'", EditText.class);
    // btnget and btnadd share onClickView with the back controls; the view passed as p0 decides
    // between query, add and close.
    view = Utils.findRequiredView(source, R.id.btnget, "field 'btnget' and method 'onClickView'");
    target.btnget = Utils.castView(view, R.id.btnget, "field 'btnget'", Button.class);
    getButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnadd, "field 'btnadd' and method 'onClickView'");
    target.btnadd = Utils.castView(view, R.id.btnadd, "field 'btnadd'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.locklistview = Utils.findRequiredViewAsType(source, R.id.locklistview, "field 'locklistview'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationActivity target = this.target;
    // Clearing target first marks the binding as released, so a repeat call throws at the check
    // above.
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
    target.editpassword = null;
    target.btnget = null;
    target.btnadd = null;
    target.locklistview = null;

    // Listeners are removed through the stored views, because the target's fields are already
    // null.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
    getButtonView.setOnClickListener(null);
    getButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
