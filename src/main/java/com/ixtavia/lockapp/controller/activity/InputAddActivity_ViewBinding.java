/*
 * Binds the views of InputAddActivity's layout to the activity's fields by id, sends clicks on
 * three of them to its onClickView handler, and undoes both on unbind. The constructors look up
 * every view under the given root and fail at once if one is missing or has the wrong type. The
 * three clickable views are also kept in fields here, so unbind can detach their listeners after
 * it has nulled the activity's fields. unbind may run only once for each binding.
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

public class InputAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a repeated unbind is detected.
   */
  private InputAddActivity target;

  private View btnleftView;

  private View leftlayoutView;

  private View btnaddView;

  @UiThread
  public InputAddActivity_ViewBinding(InputAddActivity target) {
    // Lookups run against the window's decor view straight away, so the activity's content must
    // already be set before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAddActivity_ViewBinding(final InputAddActivity target, View source) {
    this.target = target;

    View view;
    // If btnleft is absent from the layout, the exception message includes this description, so
    // the failure shows up here and not at first use.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // This listener is debounced: a click that arrives before the listener re-enables itself on
    // the main thread is dropped, so a quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views without a listener use the combined find-and-cast call, and only views that also need
    // onClickView are kept as View references here.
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
    target.editname = Utils.findRequiredViewAsType(source, R.id.editname, "field 'editname'", EditText.class);
    target.next1 = Utils.findRequiredViewAsType(source, R.id.next1, "field 'next1'", ImageView.class);
    target.editsn = Utils.findRequiredViewAsType(source, R.id.editsn, "field 'editsn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnadd, "field 'btnadd' and method 'onClickView'");
    target.btnadd = Utils.castView(view, R.id.btnadd, "field 'btnadd'", Button.class);
    btnaddView = view;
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
    InputAddActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, so a double release is caught at
    // once.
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
    target.editname = null;
    target.next1 = null;
    target.editsn = null;
    target.btnadd = null;

    // Listeners are removed through the stored views rather than the activity fields, because
    // those fields were nulled just above.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    btnaddView.setOnClickListener(null);
    btnaddView = null;
  }
}
