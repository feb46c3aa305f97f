/*
 * Looks up AddFingerActivity's widgets inside a root view, casts each to its field's type and
 * assigns it. Taps on the back button, the back layout and btnsure are sent to onClickView. Those
 * three clickable views are kept so that unbind can remove their listeners after it nulls every
 * field, and unbind works only once.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class AddFingerActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  private AddFingerActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View btnleftView;
  private View leftlayoutView;
  private View btnsureView;

  /**
   * The window's decor view is the search root, so the activity's content must already be in
   * place.
   */
  @UiThread
  public AddFingerActivity_ViewBinding(AddFingerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFingerActivity_ViewBinding(final AddFingerActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup: a missing id throws IllegalStateException naming the field and
    // method from this text, and castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // The debouncing listener passes the tapped view, so onClickView tells btnleft, leftlayout and
    // btnsure apart by id. Taps that arrive before its posted re-enable runs are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    leftlayoutView = view;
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
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    // This is the EditText whose text watcher, added in initViews, drives hasName.
    target.tvfingername = Utils.findRequiredViewAsType(source, R.id.tvfingername, "field 'tvfingername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClickView'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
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
    // target is read and cleared before anything else, so a repeat call fails at once.
    AddFingerActivity target = this.target;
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
    target.next = null;
    target.tvfingername = null;
    target.btnsure = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
