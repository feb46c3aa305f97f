/*
 * Looks up each view that AddCardActivity's fields need inside a root view, casts it to the
 * field's widget type and assigns it. It also routes taps on five of those views to the activity's
 * onClickView. The five clickable views are kept here as well, so that unbind can detach their
 * listeners after it clears every field it set. Every lookup is required, so the layout must
 * already be in place when the binding is built. unbind may run only once.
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
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class AddCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is what marks
   * the binding as spent.
   */
  private AddCardActivity target;

  /**
   * These five members are the views that get click listeners. They are held only so unbind can
   * remove those listeners again.
   */
  private View btnleftView;
  private View leftlayoutView;
  private View starttimelayoutView;
  private View endtimelayoutView;
  private View btnsureView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or each required lookup fails.
   */
  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: Butterknife's Utils throws IllegalStateException when an id is
   * absent from source, and castView or findRequiredViewAsType throw when the view is not of the
   * requested class. The quoted text only names the field and method in that error message.
   */
  @UiThread
  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    // A view that both fills a field and gets a listener is found once, cast for the field, then
    // kept in its matching member.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a quick
    // double tap reaches onClickView once. p0 is the tapped view, which lets one handler branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // A field without a listener is found and cast in a single call.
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
    target.tvicname = Utils.findRequiredViewAsType(source, R.id.tvicname, "field 'tvicname'", EditText.class);
    target.alltime = Utils.findRequiredViewAsType(source, R.id.alltime, "field 'alltime'", ToggleButton.class);
    target.next1 = Utils.findRequiredViewAsType(source, R.id.next1, "field 'next1'", ImageView.class);
    target.tvstarttime = Utils.findRequiredViewAsType(source, R.id.tvstarttime, "field 'tvstarttime'", TextView.class);
    // The start and end time rows send their taps to the same onClickView as the back controls and
    // btnsure.
    view = Utils.findRequiredView(source, R.id.starttimelayout, "field 'starttimelayout' and method 'onClickView'");
    target.starttimelayout = Utils.castView(view, R.id.starttimelayout, "field 'starttimelayout'", RelativeLayout.class);
    starttimelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.next2 = Utils.findRequiredViewAsType(source, R.id.next2, "field 'next2'", ImageView.class);
    target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tvendtime, "field 'tvendtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endtimelayout, "field 'endtimelayout' and method 'onClickView'");
    target.endtimelayout = Utils.castView(view, R.id.endtimelayout, "field 'endtimelayout'", RelativeLayout.class);
    endtimelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClickView'");
    target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
    btnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.next4 = Utils.findRequiredViewAsType(source, R.id.next4, "field 'next4'", ImageView.class);
    target.tvcardseri = Utils.findRequiredViewAsType(source, R.id.tvcardseri, "field 'tvcardseri'", EditText.class);
    target.cardserilayout = Utils.findRequiredViewAsType(source, R.id.cardserilayout, "field 'cardserilayout'", RelativeLayout.class);
    target.tvrecord = Utils.findRequiredViewAsType(source, R.id.tvrecord, "field 'tvrecord'", TextView.class);
  }

  /**
   * Reads and clears target first, so a second call finds null and throws instead of touching the
   * views twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field this binding set, so the activity no longer holds those view references.
    target.btnleft = null;
    target.btnopertaion = null;
    target.leftlayout = null;
    target.btnright = null;
    target.btnRight = null;
    target.rightlayout = null;
    target.tvtitle = null;
    target.titlelayout = null;
    target.next = null;
    target.tvicname = null;
    target.alltime = null;
    target.next1 = null;
    target.tvstarttime = null;
    target.starttimelayout = null;
    target.next2 = null;
    target.tvendtime = null;
    target.endtimelayout = null;
    target.btnsure = null;
    target.next4 = null;
    target.tvcardseri = null;
    target.cardserilayout = null;
    target.tvrecord = null;

    // Removing each listener cuts the link from the view back to the activity through the
    // anonymous listener, and then the kept view is released.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
    starttimelayoutView.setOnClickListener(null);
    starttimelayoutView = null;
    endtimelayoutView.setOnClickListener(null);
    endtimelayoutView = null;
    btnsureView.setOnClickListener(null);
    btnsureView = null;
  }
}
