/*
 * Looks up every view of a ModifyPWdActivity by id, either from a given root or from the window's
 * decor view, and stores each in the matching field. btnsure and iv_back get debounced listeners
 * that forward clicks to onClickView. unbind nulls the fields and detaches both listeners; a
 * second call throws because target has already been cleared.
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

public class ModifyPWdActivity_ViewBinding implements Unbinder {
  private ModifyPWdActivity target;

  private View btnsureView;

  /**
   * iv_back has no field in the activity, so this reference exists only so unbind can remove its
   * listener.
   */
  private View backView;

  @UiThread
  public ModifyPWdActivity_ViewBinding(ModifyPWdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPWdActivity_ViewBinding(final ModifyPWdActivity target, View source) {
    this.target = target;

    View view;
    // These title-bar views are bound without listeners. Each lookup throws if the id is missing
    // or the view is not of the stated class.
    target.btnleft = Utils.findRequiredViewAsType(source, R.id.btnleft, "field 'btnleft'", Button.class);
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    target.leftlayout = Utils.findRequiredViewAsType(source, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.editoldpwd = Utils.findRequiredViewAsType(source, R.id.editoldpwd, "field 'editoldpwd'", EditText.class);
    target.editnewpwd = Utils.findRequiredViewAsType(source, R.id.editnewpwd, "field 'editnewpwd'", EditText.class);
    // btnsure is both stored in a field and made clickable, so its error text names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClickView'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The back icon is only wired for clicks and is never cast or stored on the activity, so its
    // error text names only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backView = view;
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
    ModifyPWdActivity target = this.target;
    // Clearing target first turns a repeated unbind into an immediate exception.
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
    target.editoldpwd = null;
    target.editnewpwd = null;
    target.btnsure = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    btnsureView.setOnClickListener(null);
    btnsureView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
