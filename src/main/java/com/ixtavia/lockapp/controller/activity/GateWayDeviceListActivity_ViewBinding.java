/*
 * Binds the gateway device list screen's title-bar views and list view into the activity's fields,
 * looking each one up by id under a root view. Clicks on btnleft and leftlayout both go to the
 * activity's onClickView through debouncing listeners, which pass one of several quick repeated
 * taps. unbind undoes all of this and can run only once per binding.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class GateWayDeviceListActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, so a null value means the
   * bindings were already released.
   */
  private GateWayDeviceListActivity target;

  /**
   * Kept so that unbind removes the click listener from the same view that received it.
   */
  private View btnleftView;

  private View leftlayoutView;

  /**
   * Searches the window's decor view, so an id anywhere in the activity's view tree is found.
   */
  @UiThread
  public GateWayDeviceListActivity_ViewBinding(GateWayDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GateWayDeviceListActivity_ViewBinding(final GateWayDeviceListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the quoted text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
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
    target.gatewaylocklistview = Utils.findRequiredViewAsType(source, R.id.gatewaylocklistview, "field 'gatewaylocklistview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GateWayDeviceListActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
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
    target.gatewaylocklistview = null;

    // Removing the listeners drops their anonymous classes' reference to the activity.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
  }
}
