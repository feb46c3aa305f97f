/*
 * Connects OffLineFragment's fields to views found by id in the given root view, and sends clicks
 * on the start-time layout, end-time layout and password button to the fragment's onClickView.
 * Each lookup uses the required-view helpers, so a missing id or a view of the wrong type fails
 * while this object is being built. The three clickable views are also kept here so that unbind
 * can detach their listeners after nulling the fragment's fields, and unbind may run only once.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class OffLineFragment_ViewBinding implements Unbinder {
  private OffLineFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the two view fields below serve the
   * same purpose.
   */
  private View starttimelayoutView;

  private View endtimelayoutView;

  private View btnsetpwdView;

  @UiThread
  public OffLineFragment_ViewBinding(final OffLineFragment target, View source) {
    this.target = target;

    target.editpwd = Utils.findRequiredViewAsType(source, R.id.editpwd, "field 'editpwd'", EditText.class);
    target.tvstarttime = Utils.findRequiredViewAsType(source, R.id.tvstarttime, "field 'tvstarttime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.starttimelayout, "field 'starttimelayout' and method 'onClickView'");
    target.starttimelayout = Utils.castView(view, R.id.starttimelayout, "field 'starttimelayout'", LinearLayout.class);
    starttimelayoutView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not call
    // onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tvendtime, "field 'tvendtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endtimelayout, "field 'endtimelayout' and method 'onClickView'");
    target.endtimelayout = Utils.castView(view, R.id.endtimelayout, "field 'endtimelayout'", LinearLayout.class);
    endtimelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The view is looked up under btnsetpwd1 while the field is btnsetpwd; the quoted label
    // appears only in the error raised when the lookup fails.
    view = Utils.findRequiredView(source, R.id.btnsetpwd1, "field 'btnsetpwd' and method 'onClickView'");
    target.btnsetpwd = Utils.castView(view, R.id.btnsetpwd1, "field 'btnsetpwd'", Button.class);
    btnsetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvpwdname = Utils.findRequiredViewAsType(source, R.id.tvpwdname, "field 'tvpwdname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editpwd = null;
    target.tvstarttime = null;
    target.starttimelayout = null;
    target.tvendtime = null;
    target.endtimelayout = null;
    target.btnsetpwd = null;
    target.tvpwdname = null;

    // Removing the listeners means these views no longer hold a reference to the fragment through
    // the anonymous click handlers.
    starttimelayoutView.setOnClickListener(null);
    starttimelayoutView = null;
    endtimelayoutView.setOnClickListener(null);
    endtimelayoutView = null;
    btnsetpwdView.setOnClickListener(null);
    btnsetpwdView = null;
  }
}
