/*
 * Looks up the login screen's widgets in a view tree, stores them in the given LoginActivity's
 * fields, and sends clicks on seven of them to that activity's single onViewClick method. The
 * constructor must run after the activity's layout is in place, because any required id it cannot
 * find makes the lookup fail. unbind reverses the work once: it clears the activity's fields and
 * removes the click listeners through view references this class keeps for that purpose.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private LoginActivity target;

  /**
   * Each saved view lets unbind detach its listener after the matching activity field has been
   * cleared.
   */
  private View viewClear;

  private View viewShowpass;

  private View viewTvforget;

  private View viewBtnlogin;

  private View viewTvregister;

  private View viewBtnwx;

  private View viewTvcontrol;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable widget: it is found once, cast into the typed field, saved, and
    // then given its listener.
    View view;
    // Butter Knife's Utils throws if the id is absent or has the wrong type; the quoted text names
    // the field in that error.
    target.editaccount = Utils.findRequiredViewAsType(source, R.id.editaccount, "field 'editaccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    viewClear = view;
    // All seven listeners call the same onViewClick, so that method has to tell the widgets apart
    // by the view it receives; the debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.editpassword = Utils.findRequiredViewAsType(source, R.id.editpassword, "field 'editpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.showpass, "field 'showpass' and method 'onViewClick'");
    target.showpass = Utils.castView(view, R.id.showpass, "field 'showpass'", ImageView.class);
    viewShowpass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvforget, "field 'tvforget' and method 'onViewClick'");
    target.tvforget = Utils.castView(view, R.id.tvforget, "field 'tvforget'", TextView.class);
    viewTvforget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlogin, "field 'btnlogin' and method 'onViewClick'");
    target.btnlogin = Utils.castView(view, R.id.btnlogin, "field 'btnlogin'", Button.class);
    viewBtnlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvregister, "field 'tvregister' and method 'onViewClick'");
    target.tvregister = Utils.castView(view, R.id.tvregister, "field 'tvregister'", TextView.class);
    viewTvregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These two layouts have no click handler, so only the activity fields hold them and no view
    // is saved here.
    target.layoutcontent = Utils.findRequiredViewAsType(source, R.id.layoutcontent, "field 'layoutcontent'", LinearLayout.class);
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnwx, "field 'btnwx' and method 'onViewClick'");
    target.btnwx = Utils.castView(view, R.id.btnwx, "field 'btnwx'", ImageButton.class);
    viewBtnwx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvcontrol, "field 'tvcontrol' and method 'onViewClick'");
    target.tvcontrol = Utils.castView(view, R.id.tvcontrol, "field 'tvcontrol'", TextView.class);
    viewTvcontrol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared first while the old target's fields are
    // still reachable.
    LoginActivity target = this.target;
    // A second unbind fails at this point instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editaccount = null;
    target.clear = null;
    target.editpassword = null;
    target.showpass = null;
    target.tvforget = null;
    target.btnlogin = null;
    target.tvregister = null;
    target.layoutcontent = null;
    target.activityLogin = null;
    target.btnwx = null;
    target.tvcontrol = null;

    // The saved views are needed here because the activity's own references were nulled above.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewShowpass.setOnClickListener(null);
    viewShowpass = null;
    viewTvforget.setOnClickListener(null);
    viewTvforget = null;
    viewBtnlogin.setOnClickListener(null);
    viewBtnlogin = null;
    viewTvregister.setOnClickListener(null);
    viewTvregister = null;
    viewBtnwx.setOnClickListener(null);
    viewBtnwx = null;
    viewTvcontrol.setOnClickListener(null);
    viewTvcontrol = null;
  }
}
