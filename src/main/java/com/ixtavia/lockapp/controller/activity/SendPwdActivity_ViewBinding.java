/*
 * Wires the views of a SendPwdActivity layout into that activity's fields, sends clicks on two of
 * them to its onClickView method, and undoes both in unbind. The constructor finds each view by id
 * under the source view, casts it to the field's declared type and assigns it. Views that also get
 * a click listener are kept in this object's own fields so that unbind can detach the listener
 * later. unbind may run once per instance, and afterwards all ten activity fields are null.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.SlidingTabLayout;

public class SendPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SendPwdActivity target;

  /**
   * Kept only so unbind can clear the click listener set on this view; the same holds for
   * leftlayoutView.
   */
  private View btnleftView;

  private View leftlayoutView;

  @UiThread
  public SendPwdActivity_ViewBinding(SendPwdActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's view tree or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendPwdActivity_ViewBinding(final SendPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error message when the id is missing; castView
    // reports a view of the wrong class the same way.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // The anonymous listener captures target, which is why unbind must remove it; the debouncing
    // base class ignores a click that arrives right after another.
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
    target.slidinglayout = Utils.findRequiredViewAsType(source, R.id.slidinglayout, "field 'slidinglayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPwdActivity target = this.target;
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
    target.slidinglayout = null;
    target.viewpager = null;

    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
  }
}
