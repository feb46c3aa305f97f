/*
 * Binds the fragment's view fields from an inflated layout and routes clicks on five of those
 * views to onClickView. The constructor looks each id up in source and casts it to the field's
 * type, and it fails when an id is missing. The clickable views are also kept in private fields so
 * that unbind can detach their listeners. unbind nulls every field on the fragment and on this
 * object, and a second call throws.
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

public class CirclePwdFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what lets the second call be detected.
   */
  private CirclePwdFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View viewGetCode;

  private View viewEndTime;

  private View viewCircleType;

  private View viewStartTime;

  private View viewSetPwd;

  @UiThread
  public CirclePwdFragment_ViewBinding(final CirclePwdFragment target, View source) {
    this.target = target;

    View view;
    target.editpwd = Utils.findRequiredViewAsType(source, R.id.editpwd, "field 'editpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClickView'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", Button.class);
    viewGetCode = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvcirvletype = Utils.findRequiredViewAsType(source, R.id.tvcirvletype, "field 'tvcirvletype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circletypelayout, "field 'circletypelayout' and method 'onClickView'");
    target.circletypelayout = Utils.castView(view, R.id.circletypelayout, "field 'circletypelayout'", LinearLayout.class);
    viewCircleType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvstarttime = Utils.findRequiredViewAsType(source, R.id.tvstarttime, "field 'tvstarttime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.starttimelayout, "field 'starttimelayout' and method 'onClickView'");
    target.starttimelayout = Utils.castView(view, R.id.starttimelayout, "field 'starttimelayout'", LinearLayout.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tvendtime, "field 'tvendtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endtimelayout, "field 'endtimelayout' and method 'onClickView'");
    target.endtimelayout = Utils.castView(view, R.id.endtimelayout, "field 'endtimelayout'", LinearLayout.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The submit button is bound like the other clickable views; tvresult, criclepwdlayout and
    // tvpwdname below get no listener.
    view = Utils.findRequiredView(source, R.id.btnsetpwd2, "field 'btnsetpwd2' and method 'onClickView'");
    target.btnsetpwd2 = Utils.castView(view, R.id.btnsetpwd2, "field 'btnsetpwd2'", Button.class);
    viewSetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvresult = Utils.findRequiredViewAsType(source, R.id.tvresult, "field 'tvresult'", TextView.class);
    target.criclepwdlayout = Utils.findRequiredViewAsType(source, R.id.criclepwdlayout, "field 'criclepwdlayout'", LinearLayout.class);
    target.tvpwdname = Utils.findRequiredViewAsType(source, R.id.tvpwdname, "field 'tvpwdname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePwdFragment target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editpwd = null;
    target.getCode = null;
    target.tvcirvletype = null;
    target.circletypelayout = null;
    target.tvstarttime = null;
    target.starttimelayout = null;
    target.tvendtime = null;
    target.endtimelayout = null;
    target.btnsetpwd2 = null;
    target.tvresult = null;
    target.criclepwdlayout = null;
    target.tvpwdname = null;

    // Removing the listeners releases the anonymous listeners, which hold the fragment, from views
    // that may outlive it.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewCircleType.setOnClickListener(null);
    viewCircleType = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewSetPwd.setOnClickListener(null);
    viewSetPwd = null;
  }
}
