/*
 * Binds ShowAddTypeActivity's view fields and hooks seven views to its onClickView, which chooses
 * what to do by the clicked view's id. The constructor finds each id under the source view, casts
 * it to the field's declared type and stores it on the activity. Every clickable view is also kept
 * here so unbind can later remove its listener. unbind nulls the thirteen activity fields,
 * detaches the seven listeners and throws if called again.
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

public class ShowAddTypeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private ShowAddTypeActivity target;

  /**
   * Each of the seven View fields below exists only so unbind can clear the listener set on that
   * view.
   */
  private View btnleftView;

  private View ivBackView;

  private View leftlayoutView;

  private View relativelayout1View;

  private View relativelayout2View;

  private View relativelayout3View;

  private View addalllocklayoutView;

  @UiThread
  public ShowAddTypeActivity_ViewBinding(ShowAddTypeActivity target) {
    // Uses the decor view as the root, so the lookup covers the activity's entire view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowAddTypeActivity_ViewBinding(final ShowAddTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView does the
    // same if the view is not of the expected class.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // The listener holds target through the captured parameter, which is why unbind detaches it;
    // the debouncing base class ignores clicks that follow another too quickly.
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
    // Bound as a field only; clicks on it are not routed to the activity.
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
    // These five title-bar views get fields but no click handling; findRequiredViewAsType finds
    // and casts in one step.
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    // The three type rows and the add-all row share one handler; onClickView tells them apart by
    // id and maps them to types 1 to 4.
    view = Utils.findRequiredView(source, R.id.relativelayout1, "field 'relativelayout1' and method 'onClickView'");
    target.relativelayout1 = Utils.castView(view, R.id.relativelayout1, "field 'relativelayout1'", RelativeLayout.class);
    relativelayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout2, "field 'relativelayout2' and method 'onClickView'");
    target.relativelayout2 = Utils.castView(view, R.id.relativelayout2, "field 'relativelayout2'", RelativeLayout.class);
    relativelayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout3, "field 'relativelayout3' and method 'onClickView'");
    target.relativelayout3 = Utils.castView(view, R.id.relativelayout3, "field 'relativelayout3'", RelativeLayout.class);
    relativelayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addalllocklayout, "field 'addalllocklayout' and method 'onClickView'");
    target.addalllocklayout = Utils.castView(view, R.id.addalllocklayout, "field 'addalllocklayout'", LinearLayout.class);
    addalllocklayoutView = view;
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
    ShowAddTypeActivity target = this.target;
    // Calling unbind twice throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's fields hold null rather than views from the old layout.
    target.btnleft = null;
    target.iv_back = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.relativelayout1 = null;
    target.relativelayout2 = null;
    target.relativelayout3 = null;
    target.addalllocklayout = null;

    // Detaching each listener removes the captured reference from the view back to the activity.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    relativelayout1View.setOnClickListener(null);
    relativelayout1View = null;
    relativelayout2View.setOnClickListener(null);
    relativelayout2View = null;
    relativelayout3View.setOnClickListener(null);
    relativelayout3View = null;
    addalllocklayoutView.setOnClickListener(null);
    addalllocklayoutView = null;
  }
}
