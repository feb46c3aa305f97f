/*
 * Looks up each view of the meter statistics screen in a source view, casts it to its field's type
 * and assigns it to the activity, and gives six of them a click listener that passes the tapped
 * view to the activity's onClickView. The constructor does all of this at once; unbind reverses it
 * by clearing the target, nulling each field it set, detaching the six listeners and dropping the
 * views it kept. Those six views are held here only so unbind can reach their listeners.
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

/**
 * Binds the meter statistics screen's fields, and routes its six click targets to onClickView.
 */
public class ShowMeterStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind.
   */
  private ShowMeterStatisticsActivity target;

  private View btnleftView;

  private View leftlayoutView;

  private View btn_del_waterMeterView;

  private View btn_del_powerMeterView;

  private View btnRightView;

  private View rightlayoutView;

  /**
   * Uses the window's decor view as the source, so the activity's layout must already be set when
   * this runs.
   */
  @UiThread
  public ShowMeterStatisticsActivity_ViewBinding(ShowMeterStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowMeterStatisticsActivity_ViewBinding(final ShowMeterStatisticsActivity target, View source) {
    // target is kept so unbind can null the same fields later.
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with the id, and the text passed names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    // castView throws on a view of another type, naming the field.
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views with no click target are found and cast in one call.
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
    // btnright and btnRight are separate ids: the first is a plain Button field, the second a
    // TextView that takes clicks.
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClickView'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightlayout, "field 'rightlayout' and method 'onClickView'");
    target.rightlayout = Utils.castView(view, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    rightlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    // The ten text fields and two layouts below have no listeners and are only assigned.
    target.tv_waterCurrent = Utils.findRequiredViewAsType(source, R.id.tv_waterCurrent, "field 'tv_waterCurrent'", TextView.class);
    target.tv_waterMonth = Utils.findRequiredViewAsType(source, R.id.tv_waterMonth, "field 'tv_waterMonth'", TextView.class);
    target.tv_waterYesterday = Utils.findRequiredViewAsType(source, R.id.tv_waterYesterday, "field 'tv_waterYesterday'", TextView.class);
    target.tv_waterMonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_waterMonthPrice, "field 'tv_waterMonthPrice'", TextView.class);
    target.tv_waterPrice = Utils.findRequiredViewAsType(source, R.id.tv_waterPrice, "field 'tv_waterPrice'", TextView.class);
    target.tv_powerCurrent = Utils.findRequiredViewAsType(source, R.id.tv_powerCurrent, "field 'tv_powerCurrent'", TextView.class);
    target.tv_powerMonth = Utils.findRequiredViewAsType(source, R.id.tv_powerMonth, "field 'tv_powerMonth'", TextView.class);
    target.tv_powerYesterday = Utils.findRequiredViewAsType(source, R.id.tv_powerYesterday, "field 'tv_powerYesterday'", TextView.class);
    target.tv_powerMonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_powerMonthPrice, "field 'tv_powerMonthPrice'", TextView.class);
    target.tv_powerPrice = Utils.findRequiredViewAsType(source, R.id.tv_powerPrice, "field 'tv_powerPrice'", TextView.class);
    target.layout_waterMeter = Utils.findRequiredViewAsType(source, R.id.layout_waterMeter, "field 'layout_waterMeter'", LinearLayout.class);
    target.layout_powerMeter = Utils.findRequiredViewAsType(source, R.id.layout_powerMeter, "field 'layout_powerMeter'", LinearLayout.class);
    // The two delete buttons use the same onClickView as the title buttons, so the view passed in
    // is what tells the taps apart.
    view = Utils.findRequiredView(source, R.id.btn_del_waterMeter, "field 'btn_del_waterMeter' and method 'onClickView'");
    target.btn_del_waterMeter = Utils.castView(view, R.id.btn_del_waterMeter, "field 'btn_del_waterMeter'", Button.class);
    btn_del_waterMeterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del_powerMeter, "field 'btn_del_powerMeter' and method 'onClickView'");
    target.btn_del_powerMeter = Utils.castView(view, R.id.btn_del_powerMeter, "field 'btn_del_powerMeter'", Button.class);
    btn_del_powerMeterView = view;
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
    ShowMeterStatisticsActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-two fields set by the constructor are nulled, so the activity no longer holds
    // these views.
    target.btnleft = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.tv_waterCurrent = null;
    target.tv_waterMonth = null;
    target.tv_waterYesterday = null;
    target.tv_waterMonthPrice = null;
    target.tv_waterPrice = null;
    target.tv_powerCurrent = null;
    target.tv_powerMonth = null;
    target.tv_powerYesterday = null;
    target.tv_powerMonthPrice = null;
    target.tv_powerPrice = null;
    target.layout_waterMeter = null;
    target.layout_powerMeter = null;
    target.btn_del_waterMeter = null;
    target.btn_del_powerMeter = null;

    // Each listener is removed before its reference is dropped, so taps on a still-attached view
    // no longer reach the activity.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    btn_del_waterMeterView.setOnClickListener(null);
    btn_del_waterMeterView = null;
    btn_del_powerMeterView.setOnClickListener(null);
    btn_del_powerMeterView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    rightlayoutView.setOnClickListener(null);
    rightlayoutView = null;
  }
}
