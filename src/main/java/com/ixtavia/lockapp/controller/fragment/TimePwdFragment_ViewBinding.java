/*
 * Wires TimePwdFragment to the views of its inflated layout. Each required view is found by id,
 * cast and assigned to the matching fragment field. The get-code button, both time rows and the
 * submit button get listeners that forward to onClickView. References to those four clickable
 * views stay here so unbind can take their listeners off. unbind nulls the fragment fields and may
 * run only once per binding.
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

public class TimePwdFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means this binding was already released.
   */
  private TimePwdFragment target;

  /**
   * Kept only to detach its listener in unbind; the same holds for the three view fields below.
   */
  private View viewGetCode;

  private View viewStartTimeLayout;

  private View viewEndTimeLayout;

  private View viewSubmit;

  @UiThread
  public TimePwdFragment_ViewBinding(final TimePwdFragment target, View source) {
    this.target = target;

    target.editpwd = Utils.findRequiredViewAsType(source, R.id.editpwd, "field 'editpwd'", EditText.class);
    // The required-view lookup throws when the id is missing from source, and the description
    // string names the field and method in that error.
    View viewGetCode = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClickView'");
    target.getCode = Utils.castView(viewGetCode, R.id.getCode, "field 'getCode'", Button.class);
    this.viewGetCode = viewGetCode;
    // Taps pass through the debouncing listener, which skips a repeat click in quick succession,
    // before reaching onClickView with the tapped view.
    viewGetCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvstarttime = Utils.findRequiredViewAsType(source, R.id.tvstarttime, "field 'tvstarttime'", TextView.class);
    View viewStartTimeLayout = Utils.findRequiredView(source, R.id.starttimelayout, "field 'starttimelayout' and method 'onClickView'");
    target.starttimelayout = Utils.castView(viewStartTimeLayout, R.id.starttimelayout, "field 'starttimelayout'", LinearLayout.class);
    this.viewStartTimeLayout = viewStartTimeLayout;
    viewStartTimeLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tvendtime, "field 'tvendtime'", TextView.class);
    View viewEndTimeLayout = Utils.findRequiredView(source, R.id.endtimelayout, "field 'endtimelayout' and method 'onClickView'");
    target.endtimelayout = Utils.castView(viewEndTimeLayout, R.id.endtimelayout, "field 'endtimelayout'", LinearLayout.class);
    this.viewEndTimeLayout = viewEndTimeLayout;
    viewEndTimeLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Looked up by btnsetpwd2 and stored in the fragment's btnsetpwd field; onClickView compares
    // against that same id.
    View viewSubmit = Utils.findRequiredView(source, R.id.btnsetpwd2, "field 'btnsetpwd' and method 'onClickView'");
    target.btnsetpwd = Utils.castView(viewSubmit, R.id.btnsetpwd2, "field 'btnsetpwd'", Button.class);
    this.viewSubmit = viewSubmit;
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TimePwdFragment target = this.target;
    // target is nulled before the fields, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editpwd = null;
    target.getCode = null;
    target.tvstarttime = null;
    target.starttimelayout = null;
    target.tvendtime = null;
    target.endtimelayout = null;
    target.btnsetpwd = null;

    // Removing the listeners drops each view's hold on the fragment through the anonymous listener
    // classes.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewStartTimeLayout.setOnClickListener(null);
    viewStartTimeLayout = null;
    viewEndTimeLayout.setOnClickListener(null);
    viewEndTimeLayout = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
