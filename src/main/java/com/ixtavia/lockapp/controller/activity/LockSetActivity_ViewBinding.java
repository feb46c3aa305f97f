/*
 * Wires LockSetActivity's layout views into that activity's fields and routes clicks on thirteen
 * of them to its single onClickView handler. The constructor looks up each view by resource id
 * under a root view, casts it to the field's declared type, assigns it to the activity and, for
 * clickable views, attaches a debouncing listener while keeping the view in a private field.
 * unbind reverses this: it clears every assigned activity field, then detaches and forgets each
 * stored listener view. Binding must finish before the activity reads these fields, and unbind may
 * run only once per binding.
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

/**
 * Holds the activity and the clickable views it bound, so unbind can later undo exactly what the
 * constructor did.
 */
public class LockSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null and uses that as its guard against
   * a second call.
   */
  private LockSetActivity target;

  /**
   * Each of these View fields keeps a clickable view so unbind can remove its listener without
   * another lookup by id.
   */
  private View btnleftView;

  private View leftlayoutView;

  private View locknamelayoutView;

  private View grouplayoutView;

  private View gatewaylayoutView;

  private View dellocklayoutView;

  private View remotecontrollayoutView;

  private View getloglayoutView;

  private View servicelayoutView;

  private View allopenlayoutView;

  private View updatelayoutView;

  private View timelayoutView;

  private View qdkglayoutView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the activity's content must already be set, or the first lookup fails.
   */
  @UiThread
  public LockSetActivity_ViewBinding(LockSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockSetActivity_ViewBinding(final LockSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when no view with this id exists under source,
    // and the quoted description names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    // castView throws if the found view is not a Button, so a layout change of widget type
    // surfaces here rather than as a later ClassCastException.
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // The debouncing listener drops rapid repeat clicks and then calls doClick, which forwards to
    // onClickView with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen clickable views share this one handler, so onClickView must tell them apart
        // by v.getId(); tapping grouplayout, for example, arrives with v.getId() equal to
        // R.id.grouplayout.
        target.onClickView(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; it is used for views that only
    // need a field and no listener.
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
    // btnright and btnRight are separate ids bound to separate fields of different types, Button
    // and TextView, so each must exist in the layout under its own id.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
    target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.tvaccount = Utils.findRequiredViewAsType(source, R.id.tvaccount, "field 'tvaccount'", TextView.class);
    // From here each clickable view follows the same three steps: find and cast into the activity
    // field, store the view locally, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.locknamelayout, "field 'locknamelayout' and method 'onClickView'");
    target.locknamelayout = Utils.castView(view, R.id.locknamelayout, "field 'locknamelayout'", RelativeLayout.class);
    locknamelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.next1 = Utils.findRequiredViewAsType(source, R.id.next1, "field 'next1'", ImageView.class);
    target.tvxlh = Utils.findRequiredViewAsType(source, R.id.tvxlh, "field 'tvxlh'", TextView.class);
    target.next2 = Utils.findRequiredViewAsType(source, R.id.next2, "field 'next2'", ImageView.class);
    target.appversion = Utils.findRequiredViewAsType(source, R.id.appversion, "field 'appversion'", TextView.class);
    target.gatewayname = Utils.findRequiredViewAsType(source, R.id.gatewayname, "field 'gatewayname'", TextView.class);
    target.next3 = Utils.findRequiredViewAsType(source, R.id.next3, "field 'next3'", ImageView.class);
    target.groupname = Utils.findRequiredViewAsType(source, R.id.groupname, "field 'groupname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grouplayout, "field 'grouplayout' and method 'onClickView'");
    target.grouplayout = Utils.castView(view, R.id.grouplayout, "field 'grouplayout'", RelativeLayout.class);
    grouplayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gatewaylayout, "field 'gatewaylayout' and method 'onClickView'");
    target.gatewaylayout = Utils.castView(view, R.id.gatewaylayout, "field 'gatewaylayout'", RelativeLayout.class);
    gatewaylayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatelayout, "field 'updatelayout' and method 'onClickView'");
    target.updatelayout = Utils.castView(view, R.id.updatelayout, "field 'updatelayout'", RelativeLayout.class);
    updatelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timelayout, "field 'timelayout' and method 'onClickView'");
    target.timelayout = Utils.castView(view, R.id.timelayout, "field 'timelayout'", RelativeLayout.class);
    timelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dellocklayout, "field 'dellocklayout' and method 'onClickView'");
    target.dellocklayout = Utils.castView(view, R.id.dellocklayout, "field 'dellocklayout'", RelativeLayout.class);
    dellocklayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.next4 = Utils.findRequiredViewAsType(source, R.id.next4, "field 'next4'", ImageView.class);
    target.next5 = Utils.findRequiredViewAsType(source, R.id.next5, "field 'next5'", ImageView.class);
    target.remoteresult = Utils.findRequiredViewAsType(source, R.id.remoteresult, "field 'remoteresult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remotecontrollayout, "field 'remotecontrollayout' and method 'onClickView'");
    target.remotecontrollayout = Utils.castView(view, R.id.remotecontrollayout, "field 'remotecontrollayout'", RelativeLayout.class);
    remotecontrollayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Bound without a listener, so taps on this container itself reach no handler here; only its
    // clickable children are routed.
    target.locksetlayout = Utils.findRequiredViewAsType(source, R.id.locksetlayout, "field 'locksetlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.getloglayout, "field 'getloglayout' and method 'onClickView'");
    target.getloglayout = Utils.castView(view, R.id.getloglayout, "field 'getloglayout'", RelativeLayout.class);
    getloglayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.next7 = Utils.findRequiredViewAsType(source, R.id.next7, "field 'next7'", ImageView.class);
    target.openmodelresult = Utils.findRequiredViewAsType(source, R.id.openmodelresult, "field 'openmodelresult'", TextView.class);
    // Also bound without a listener, unlike the neighbouring rows, so a click on it is not
    // forwarded to onClickView.
    target.openmodelayout = Utils.findRequiredViewAsType(source, R.id.openmodelayout, "field 'openmodelayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.servicelayout, "field 'servicelayout' and method 'onClickView'");
    target.servicelayout = Utils.castView(view, R.id.servicelayout, "field 'servicelayout'", RelativeLayout.class);
    servicelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.fingerlayout = Utils.findRequiredViewAsType(source, R.id.fingerlayout, "field 'fingerlayout'", LinearLayout.class);
    target.tvrecord = Utils.findRequiredViewAsType(source, R.id.tvrecord, "field 'tvrecord'", TextView.class);
    target.next6 = Utils.findRequiredViewAsType(source, R.id.next6, "field 'next6'", ImageView.class);
    target.allopenresult = Utils.findRequiredViewAsType(source, R.id.allopenresult, "field 'allopenresult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.allopenlayout, "field 'allopenlayout' and method 'onClickView'");
    target.allopenlayout = Utils.castView(view, R.id.allopenlayout, "field 'allopenlayout'", RelativeLayout.class);
    allopenlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qdkglayout, "field 'qdkglayout' and method 'onClickView'");
    target.qdkglayout = Utils.castView(view, R.id.qdkglayout, "field 'qdkglayout'", RelativeLayout.class);
    qdkglayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The last lookup; only when it succeeds does the constructor return and the binding become
    // usable for unbind.
    target.qdkgname = Utils.findRequiredViewAsType(source, R.id.qdkgname, "field 'qdkgname'", TextView.class);
  }

  /**
   * Callable once per binding; clearing everything lets the views be released while the activity
   * object itself may live on.
   */
  @Override
  @CallSuper
  public void unbind() {
    LockSetActivity target = this.target;
    // A second call finds target already null and throws instead of running on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step fails, a repeat call hits the guard
    // above.
    this.target = null;

    // Every activity field the constructor assigned, forty in all, is set to null so the activity
    // stops holding these views; any code reading them afterwards sees null.
    target.btnleft = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.next = null;
    target.tvaccount = null;
    target.locknamelayout = null;
    target.next1 = null;
    target.tvxlh = null;
    target.next2 = null;
    target.appversion = null;
    target.gatewayname = null;
    target.next3 = null;
    target.groupname = null;
    target.grouplayout = null;
    target.gatewaylayout = null;
    target.updatelayout = null;
    target.timelayout = null;
    target.dellocklayout = null;
    target.next4 = null;
    target.next5 = null;
    target.remoteresult = null;
    target.remotecontrollayout = null;
    target.locksetlayout = null;
    target.getloglayout = null;
    target.next7 = null;
    target.openmodelresult = null;
    target.openmodelayout = null;
    target.servicelayout = null;
    target.fingerlayout = null;
    target.tvrecord = null;
    target.next6 = null;
    target.allopenresult = null;
    target.allopenlayout = null;
    target.qdkglayout = null;
    target.qdkgname = null;

    // Removing the listener matters because it captured the activity directly through the
    // constructor's final parameter; nulling the field alone would leave clicks still reaching
    // onClickView.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    locknamelayoutView.setOnClickListener(null);
    locknamelayoutView = null;
    grouplayoutView.setOnClickListener(null);
    grouplayoutView = null;
    gatewaylayoutView.setOnClickListener(null);
    gatewaylayoutView = null;
    updatelayoutView.setOnClickListener(null);
    updatelayoutView = null;
    timelayoutView.setOnClickListener(null);
    timelayoutView = null;
    dellocklayoutView.setOnClickListener(null);
    dellocklayoutView = null;
    remotecontrollayoutView.setOnClickListener(null);
    remotecontrollayoutView = null;
    getloglayoutView.setOnClickListener(null);
    getloglayoutView = null;
    servicelayoutView.setOnClickListener(null);
    servicelayoutView = null;
    allopenlayoutView.setOnClickListener(null);
    allopenlayoutView = null;
    // The last of the thirteen stored views; every View field in this class is null once unbind
    // returns.
    qdkglayoutView.setOnClickListener(null);
    qdkglayoutView = null;
  }
}
