/*
 * Binds SeeHousePwdActivity's annotated fields to the views of its layout and routes clicks on
 * btnleft, leftlayout and btnRight to onClickView through ButterKnife's debouncing listener. The
 * one-argument constructor uses the window's decor view as the root. unbind clears every field and
 * click listener so the activity's views can be released, and it may run only once.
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
import com.ixtavia.lockapp.view.swipe.SwipeMenuListView;

/**
 * Holds the target from construction until unbind.
 */
public class SeeHousePwdActivity_ViewBinding implements Unbinder {
    private SeeHousePwdActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View btnLeftView;
    private View leftLayoutView;
    private View btnRightView;

    @UiThread
    public SeeHousePwdActivity_ViewBinding(SeeHousePwdActivity target) {
        // Binding from the decor view requires the content view to be set already; otherwise the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeeHousePwdActivity_ViewBinding(final SeeHousePwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the field and method, when the id
        // is absent from the layout.
        view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
        target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
        btnLeftView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap does not run onClickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Views without click handlers are found and cast in one step.
        target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
        view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
        target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
        leftLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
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
        target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
        target.seehousepwdlistview = Utils.findRequiredViewAsType(source, R.id.seehousepwdlistview, "field 'seehousepwdlistview'", SwipeMenuListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeeHousePwdActivity target = this.target;
        // A second unbind throws instead of clearing twice.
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
        target.seehousepwdlistview = null;

        // Listeners are removed through the kept views, because the target fields were just set to
        // null.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        leftLayoutView.setOnClickListener(null);
        leftLayoutView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
