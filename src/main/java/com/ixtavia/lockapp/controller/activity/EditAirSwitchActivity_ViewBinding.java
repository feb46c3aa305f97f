/*
 * Connects EditAirSwitchActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id and casts it into the matching field. It sends every
 * clickable view's clicks to onClickView through a debouncing listener and also keeps those views
 * in private fields. unbind reverses this: it clears the activity's fields, removes each listener
 * and drops the saved views, and it may run only once.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class EditAirSwitchActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private EditAirSwitchActivity target;

  /**
   * Saved so unbind can remove the click listener, including from views such as the delete and
   * on/off controls that have no field in the activity.
   */
  private View viewBtnLeft;
  private View viewAirSwitchOff;
  private View viewLeftLayout;
  private View viewAirSwitchOn;
  private View viewDeleteAirSwitch;
  private View viewSubmitAirSwitch;
  private View viewSelectStartTime;
  private View viewSelectEndTime;

  @UiThread
  public EditAirSwitchActivity_ViewBinding(EditAirSwitchActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAirSwitchActivity_ViewBinding(final EditAirSwitchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these views fails at
    // bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    viewBtnLeft = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, which
    // helps keep a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // btnopertaion is only bound; it gets no click listener.
    target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
    view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
    target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
    viewLeftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.et_startTime = Utils.findRequiredViewAsType(source, R.id.et_startTime, "field 'et_startTime'", EditText.class);
    target.et_endTime = Utils.findRequiredViewAsType(source, R.id.et_endTime, "field 'et_endTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submitAirSwitch, "field 'btn_submitAirSwitch' and method 'onClickView'");
    target.btn_submitAirSwitch = Utils.castView(view, R.id.btn_submitAirSwitch, "field 'btn_submitAirSwitch'", Button.class);
    viewSubmitAirSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These views call onClickView but are kept only in this class, because the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.btn_deleteAirSwitch, "method 'onClickView'");
    viewDeleteAirSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_airSwitch_Off, "method 'onClickView'");
    viewAirSwitchOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_airSwitch_On, "method 'onClickView'");
    viewAirSwitchOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectStartTime, "method 'onClickView'");
    viewSelectStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectEndTime, "method 'onClickView'");
    viewSelectEndTime = view;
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
    EditAirSwitchActivity target = this.target;
    // A second call throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity no longer holds its views after unbinding.
    target.btnleft = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.tvtitle = null;
    target.et_startTime = null;
    target.et_endTime = null;
    target.btn_submitAirSwitch = null;

    // Each listener is removed before its saved view is dropped, so the views no longer reach the
    // activity through the listener.
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewLeftLayout.setOnClickListener(null);
    viewLeftLayout = null;
    viewSubmitAirSwitch.setOnClickListener(null);
    viewSubmitAirSwitch = null;
    viewDeleteAirSwitch.setOnClickListener(null);
    viewDeleteAirSwitch = null;
    viewAirSwitchOff.setOnClickListener(null);
    viewAirSwitchOff = null;
    viewAirSwitchOn.setOnClickListener(null);
    viewAirSwitchOn = null;
    viewSelectStartTime.setOnClickListener(null);
    viewSelectStartTime = null;
    viewSelectEndTime.setOnClickListener(null);
    viewSelectEndTime = null;
  }
}
