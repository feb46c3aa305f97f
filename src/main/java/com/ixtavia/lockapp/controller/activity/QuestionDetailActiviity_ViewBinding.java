/*
 * Attaches a QuestionDetailActiviity to its layout. The constructor finds each required view by id
 * under a root view, casts it to the field's type and assigns it to the activity. It routes clicks
 * on the left button and its layout to onClickView. unbind later nulls every assigned field and
 * removes both click listeners. The two clickable views are also held in this object's own fields,
 * which is why listener removal still works after the activity's fields are cleared.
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

public class QuestionDetailActiviity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; checking it is how a repeated unbind is detected.
   */
  private QuestionDetailActiviity target;

  /**
   * Kept so unbind can reach this view after target.btnleft has been nulled.
   */
  private View btnleftView;

  private View leftlayoutView;

  @UiThread
  public QuestionDetailActiviity_ViewBinding(QuestionDetailActiviity target) {
    // Searches the whole window through its decor view, so this form is only usable after the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActiviity_ViewBinding(final QuestionDetailActiviity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is absent, which makes every view bound here mandatory in
    // the layout.
    view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
    target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
    btnleftView = view;
    // Clicks that come in while a previous click is still being handled are ignored; the others
    // are passed to onClickView with the clicked view.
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
    // The question's title and body views are bound here; initViews in the activity fills them
    // from the intent extras.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActiviity target = this.target;
    // Throws on a second call, because this.target is cleared just below on the first.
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
    target.txt_title = null;
    target.txt_content = null;

    // Detaching the listeners releases their hold on the activity; the views themselves are then
    // dropped from this object.
    btnleftView.setOnClickListener(null);
    btnleftView = null;
    leftlayoutView.setOnClickListener(null);
    leftlayoutView = null;
  }
}
