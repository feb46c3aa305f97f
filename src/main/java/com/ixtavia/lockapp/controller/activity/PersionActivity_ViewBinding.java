/*
 * Binds the activity's views by id and wires their click handling for Butterknife's Unbinder
 * contract. The constructor finds each required view in the source view, casts it to the field's
 * type and assigns it on the target. Four clickable views also get a debouncing listener that
 * forwards to onViewClick. unbind clears every bound field and detaches those listeners, and a
 * second call throws.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class PersionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private PersionActivity target;

  /**
   * Clickable views are kept here apart from the target's fields, so unbind can still reach them
   * to remove their listeners.
   */
  private View viewBtnleft;

  private View viewLeftlayout;

  private View viewNicklayout;

  private View viewModifypwdlayout;

  @UiThread
  public PersionActivity_ViewBinding(PersionActivity target) {
    // Uses the window's decor view as the source, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionActivity_ViewBinding(final PersionActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method in the error raised when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onViewClick'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    viewBtnleft = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the click to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onViewClick'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    viewLeftlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // btnright and btnRight are separate ids that differ only in case, bound to a Button and a
    // TextView.
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.tvaccount = Utils.findRequiredViewAsType(source, R.id.tvaccount, "field 'tvaccount'", TextView.class);
    target.next2 = Utils.findRequiredViewAsType(source, R.id.next2, "field 'next2'", ImageView.class);
    target.tvnick = Utils.findRequiredViewAsType(source, R.id.tvnick, "field 'tvnick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nicklayout, "field 'nicklayout' and method 'onViewClick'");
    target.nicklayout = Utils.castView(view, R.id.nicklayout, "field 'nicklayout'", RelativeLayout.class);
    viewNicklayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifypwdlayout, "field 'modifypwdlayout' and method 'onViewClick'");
    target.modifypwdlayout = Utils.castView(view, R.id.modifypwdlayout, "field 'modifypwdlayout'", RelativeLayout.class);
    viewModifypwdlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionActivity target = this.target;
    // This guard makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call fails at the guard.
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
    target.tvaccount = null;
    target.next2 = null;
    target.tvnick = null;
    target.nicklayout = null;
    target.modifypwdlayout = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    viewBtnleft.setOnClickListener(null);
    viewBtnleft = null;
    viewLeftlayout.setOnClickListener(null);
    viewLeftlayout = null;
    viewNicklayout.setOnClickListener(null);
    viewNicklayout = null;
    viewModifypwdlayout.setOnClickListener(null);
    viewModifypwdlayout = null;
  }
}
