/*
 * Connects AlwaysOnActivity's annotated fields to views found under a root view and routes clicks
 * on six of them to onClickView. The one-argument constructor uses the window's decor view as that
 * root. Each clickable view is also kept in a private field so unbind can detach its listener, and
 * unbind then nulls every bound field of the activity; it may run only once.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

/**
 * Holds the activity until unbind; a null target means the bindings were already cleared.
 */
public class AlwaysOnActivity_ViewBinding implements Unbinder {
  private AlwaysOnActivity target;

  /**
   * The six view fields pair with the clickable views: view2131296338 btnleft, view2131296413
   * endtimelayout, view2131296509 leftlayout, view2131296643 starttimelayout, view2131296323
   * btnRight, view2131296363 circletypelayout; unbind reads them to clear each listener.
   */
  private View view2131296338;

  private View view2131296413;

  private View view2131296509;

  private View view2131296643;

  private View view2131296323;

  private View view2131296363;

  @UiThread
  public AlwaysOnActivity_ViewBinding(AlwaysOnActivity target) {
    // Looks up views under the activity's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlwaysOnActivity_ViewBinding(final AlwaysOnActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and method for the error raised when a required view
    // is absent or of the wrong type.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    view2131296338 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick passes the view to
    // onClickView, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views with no click handling are only looked up and cast.
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClickView'");
    target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", TextView.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.alldaylayout = Utils.findRequiredViewAsType(source, R.id.alldaylayout, "field 'alldaylayout'", RelativeLayout.class);
    target.alwaysmodelbutton = Utils.findRequiredViewAsType(source, R.id.alwaysmodelbutton, "field 'alwaysmodelbutton'", ToggleButton.class);
    target.tvcirvletype = Utils.findRequiredViewAsType(source, R.id.tvcirvletype, "field 'tvcirvletype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circletypelayout, "field 'circletypelayout' and method 'onClickView'");
    target.circletypelayout = Utils.castView(view, R.id.circletypelayout, "field 'circletypelayout'", LinearLayout.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.alwaysdaybutton = Utils.findRequiredViewAsType(source, R.id.alwaysdaybutton, "field 'alwaysdaybutton'", ToggleButton.class);
    target.tvstarttime = Utils.findRequiredViewAsType(source, R.id.tvstarttime, "field 'tvstarttime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.starttimelayout, "field 'starttimelayout' and method 'onClickView'");
    target.starttimelayout = Utils.castView(view, R.id.starttimelayout, "field 'starttimelayout'", LinearLayout.class);
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tvendtime, "field 'tvendtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endtimelayout, "field 'endtimelayout' and method 'onClickView'");
    target.endtimelayout = Utils.castView(view, R.id.endtimelayout, "field 'endtimelayout'", LinearLayout.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared first; the bound fields
   * are then nulled and all six click listeners detached and forgotten.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlwaysOnActivity target = this.target;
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
    target.alldaylayout = null;
    target.alwaysmodelbutton = null;
    target.tvcirvletype = null;
    target.circletypelayout = null;
    target.alwaysdaybutton = null;
    target.tvstarttime = null;
    target.starttimelayout = null;
    target.tvendtime = null;
    target.endtimelayout = null;

    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
