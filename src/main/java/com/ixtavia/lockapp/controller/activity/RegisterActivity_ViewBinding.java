/*
 * Connects a RegisterActivity to the views of its registration layout. The two-argument
 * constructor finds each required view by id under a root view, casts it to the declared type and
 * stores it on the activity. Seven clickable views get a debouncing listener that forwards to
 * onViewClick, which tells them apart by view id. unbind nulls every activity field it filled and
 * removes those seven listeners. Each clickable view is also kept in a private field here, so
 * listener removal does not depend on the activity's fields.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value means the bindings are already released.
   */
  private RegisterActivity target;

  /**
   * One private field per clickable view, used only by unbind to detach its listener after the
   * activity's field is cleared.
   */
  private View btnleftView;

  private View leftlayoutView;

  private View clearView;

  private View showpassView;

  private View showpass1View;

  private View btnregisterView;

  /**
   * The field name drops the underscore that the id iv_back and the activity field keep.
   */
  private View ivBackView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the lookup root, so it works only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message string names both the field and onViewClick
    // so the error points at what needs the view.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onViewClick'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled; the others reach onViewClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onViewClick'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    leftlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single call, and no reference to them
    // is kept in this object.
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.editaccount = Utils.findRequiredViewAsType(source, R.id.editaccount, "field 'editaccount'", EditText.class);
    // The clear icon, both eye icons and the register button are wired the same way as the back
    // controls, all into the one onViewClick.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.editpassword = Utils.findRequiredViewAsType(source, R.id.editpassword, "field 'editpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.showpass, "field 'showpass' and method 'onViewClick'");
    target.showpass = Utils.castView(view, R.id.showpass, "field 'showpass'", ImageView.class);
    showpassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.editpasswordagain = Utils.findRequiredViewAsType(source, R.id.editpasswordagain, "field 'editpasswordagain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.showpass1, "field 'showpass1' and method 'onViewClick'");
    target.showpass1 = Utils.castView(view, R.id.showpass1, "field 'showpass1'", ImageView.class);
    showpass1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnregister, "field 'btnregister' and method 'onViewClick'");
    target.btnregister = Utils.castView(view, R.id.btnregister, "field 'btnregister'", Button.class);
    btnregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back image is a third control that onViewClick treats the same as btnleft and
    // leftlayout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including the views that have no click
    // handler.
    target.btnleft = null;
    target.leftlayout = null;
    target.tvtitle = null;
    target.editaccount = null;
    target.clear = null;
    target.editpassword = null;
    target.showpass = null;
    target.editpasswordagain = null;
    target.showpass1 = null;
    target.btnregister = null;
    target.iv_back = null;

    // The seven listeners are removed through the views held here, because the activity's fields
    // were already nulled above.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    showpassView.setOnClickListener(null);
    showpassView = null;
    showpass1View.setOnClickListener(null);
    showpass1View = null;
    btnregisterView.setOnClickListener(null);
    btnregisterView = null;
    ivBackView.setOnClickListener(null);
    // After this, the binding holds no views and no activity; it cannot be bound again and only
    // throws if unbound.
    ivBackView = null;
  }
}
