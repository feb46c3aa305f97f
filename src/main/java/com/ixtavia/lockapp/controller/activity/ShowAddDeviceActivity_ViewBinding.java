/*
 * Connects ShowAddDeviceActivity's annotated fields to the views of its layout and sends clicks on
 * five views to the activity's onClickView, which decides what to do by view id. Each view is
 * found by id under a source view and cast to its field's type. Each of the five clickable views
 * is also held here so unbind can remove its listener. tv_add_meter gets a listener but no field,
 * because the activity declares none for it. unbind clears every field it set, detaches the
 * listeners and may run only once.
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

public class ShowAddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; null after unbind, which lets a repeated unbind be caught.
   */
  private ShowAddDeviceActivity target;

  private View btnleftView;

  private View ivBackView;

  private View leftlayoutView;

  private View tvAddAirSwitchView;

  /**
   * The only clickable view with no matching activity field, so this reference is the sole handle
   * unbind has on it.
   */
  private View tvAddMeterView;

  @UiThread
  public ShowAddDeviceActivity_ViewBinding(ShowAddDeviceActivity target) {
    // Searches from the decor view, so each required id must be present in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAddDeviceActivity_ViewBinding(final ShowAddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // The description is used only in the exception message if the id is missing or the view has
    // the wrong class.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // The listener captures target, so it must be removed in unbind; the debouncing base class
    // drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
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
    // The lookup uses the id tv_add_air_switch while the messages use the field name
    // tv_add_airSwitch, so an error names the field, not the id.
    view = Utils.findRequiredView(source, R.id.tv_add_air_switch, "field 'tv_add_airSwitch' and method 'onClickView'");
    target.tv_add_airSwitch = Utils.castView(view, R.id.tv_add_air_switch, "field 'tv_add_airSwitch'", TextView.class);
    tvAddAirSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Found only for its click handler, so the error text mentions the method alone.
    view = Utils.findRequiredView(source, R.id.tv_add_meter, "method 'onClickView'");
    tvAddMeterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAddDeviceActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnleft = null;
    target.iv_back = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.tv_add_airSwitch = null;

    // Removing each listener drops the anonymous object that holds target, breaking the path from
    // these views back to the activity.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    tvAddAirSwitchView.setOnClickListener(null);
    tvAddAirSwitchView = null;
    tvAddMeterView.setOnClickListener(null);
    tvAddMeterView = null;
  }
}
