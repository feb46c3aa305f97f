/*
 * Binds LanguageActivity's fields to views in its layout using Butter Knife. The constructor looks
 * up fourteen required views by id and stores each one in a field of the activity. Five of them
 * get a debouncing click listener, and every one of those listeners forwards to the activity's
 * onClickView. This class keeps the five clickable views so that unbind can null every activity
 * field and detach their listeners. A binding can be unbound only once.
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

public class LanguageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private LanguageActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. Each listener
   * captures target, so a listener left attached would keep the activity reachable from its view.
   */
  private View btnLeftView;
  private View leftLayoutView;
  private View systemLayoutView;
  private View cnLayoutView;
  private View enLayoutView;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when no view with this id exists under source,
    // and the description string is used only in that error message. The same view object becomes
    // both the field value and the click source.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnLeftView = view;
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // post, so a quick double tap reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClickView, which has to tell the tapped views apart
        // by v, for example by its id.
        target.onClickView(v);
      }
    });
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    // btnRight is a TextView with its own id, separate from the Button btnright above. In this
    // screen it gets no click listener.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.systemLayout, "field 'systemLayout' and method 'onClickView'");
    target.systemLayout = Utils.castView(view, R.id.systemLayout, "field 'systemLayout'", RelativeLayout.class);
    systemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cnLayout, "field 'cnLayout' and method 'onClickView'");
    target.cnLayout = Utils.castView(view, R.id.cnLayout, "field 'cnLayout'", RelativeLayout.class);
    cnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enlayout, "field 'enlayout' and method 'onClickView'");
    target.enlayout = Utils.castView(view, R.id.enlayout, "field 'enlayout'", RelativeLayout.class);
    enLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.systemtext = Utils.findRequiredViewAsType(source, R.id.systemtext, "field 'systemtext'", TextView.class);
    target.cntext = Utils.findRequiredViewAsType(source, R.id.cntext, "field 'cntext'", TextView.class);
    target.entext = Utils.findRequiredViewAsType(source, R.id.entext, "field 'entext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of nulling the fields twice.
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
    target.systemLayout = null;
    target.cnLayout = null;
    target.enlayout = null;
    target.systemtext = null;
    target.cntext = null;
    target.entext = null;

    // Removing the listeners drops their captured reference to the activity. These holder fields
    // are non-null after the constructor returns, because each required lookup either succeeds or
    // throws.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;
    systemLayoutView.setOnClickListener(null);
    systemLayoutView = null;
    cnLayoutView.setOnClickListener(null);
    cnLayoutView = null;
    enLayoutView.setOnClickListener(null);
    enLayoutView = null;
  }
}
