/*
 * Binds InputAddAirSwitchActivity's layout views to its fields by id and sends clicks on five of
 * them (back button, left area, QR image, scan label and add button) to its onClickView. Each
 * lookup fails at once, with a message naming the field, if the id is missing or the view has
 * another type. The five clickable views are kept here so unbind can detach their listeners after
 * nulling the activity's fields, and unbind may run only once.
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

public class InputAddAirSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private InputAddAirSwitchActivity target;

  private View btnleftView;

  private View leftlayoutView;

  /**
   * Holds the view for R.id.iv_qrcode, which the activity names qrcode, so its listener can be
   * removed later.
   */
  private View qrcodeView;

  private View tvScanView;

  private View btnaddView;

  @UiThread
  public InputAddAirSwitchActivity_ViewBinding(InputAddAirSwitchActivity target) {
    // Looks up views under the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAddAirSwitchActivity_ViewBinding(final InputAddAirSwitchActivity target, View source) {
    this.target = target;

    View view;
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
    target.editname = Utils.findRequiredViewAsType(source, R.id.editname, "field 'editname'", EditText.class);
    // The id and field names differ here: R.id.iv_qrcode fills the qrcode field, and the message
    // uses the field name, which is what appears if the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'qrcode' and method 'onClickView'");
    target.qrcode = Utils.castView(view, R.id.iv_qrcode, "field 'qrcode'", ImageView.class);
    qrcodeView = view;
    // Both scan views call the same onClickView, whose switch sends either id to startQRScan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tv_scan' and method 'onClickView'");
    target.tv_scan = Utils.castView(view, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnadd, "field 'btnadd' and method 'onClickView'");
    target.btnadd = Utils.castView(view, R.id.btnadd, "field 'btnadd'", Button.class);
    btnaddView = view;
    // Debounced like the others: a click that arrives before the listener re-enables on the main
    // thread is dropped, so a quick double tap does not submit twice.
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
    InputAddAirSwitchActivity target = this.target;
    // Throws on a second call instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled the activity must not touch the views, because its fields no
    // longer point to them.
    target.btnleft = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.editname = null;
    target.qrcode = null;
    target.tv_scan = null;
    target.btnadd = null;

    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    // Listeners are cleared through the stored references, because the activity's fields are
    // already null.
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    btnaddView.setOnClickListener(null);
    btnaddView = null;
  }
}
