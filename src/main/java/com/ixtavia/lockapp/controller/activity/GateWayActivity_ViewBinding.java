/*
 * Connects GateWayActivity to its layout. The constructor finds each view by id, stores it in the
 * activity's nine view fields and gives three of them a click listener that forwards to
 * onViewClick. unbind reverses all of this and may run only once per binding.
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
 * Keeps the activity and the three clickable views so unbind can clear both the fields and the
 * listeners.
 */
public class GateWayActivity_ViewBinding implements Unbinder {
    private GateWayActivity target;

    private View btnLeftView;
    private View leftLayoutView;
    private View btnRightView;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set on the window.
     */
    @UiThread
    public GateWayActivity_ViewBinding(GateWayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GateWayActivity_ViewBinding(final GateWayActivity safeNetActivity, View source) {
        this.target = safeNetActivity;
        View view;
        // findRequiredView throws with a message naming the field and method if the id is absent;
        // castView does the same for a view of the wrong type.
        view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onViewClick'");
        safeNetActivity.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
        btnLeftView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks. All three views share
        // onViewClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                safeNetActivity.onViewClick(p0);
            }
        });
        // Views without a click handler are found and cast in one call.
        safeNetActivity.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
        view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onViewClick'");
        safeNetActivity.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
        leftLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                safeNetActivity.onViewClick(p0);
            }
        });
        safeNetActivity.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClick'");
        safeNetActivity.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", TextView.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                safeNetActivity.onViewClick(p0);
            }
        });
        safeNetActivity.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
        safeNetActivity.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        safeNetActivity.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
        safeNetActivity.gatewaylistview = Utils.findRequiredViewAsType(source, R.id.gatewaylistview, "field 'gatewaylistview'", SwipeMenuListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GateWayActivity safeNetActivity = this.target;
        // A second unbind throws here instead of acting on fields that are already null.
        if (safeNetActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so any later call hits the check above.
            this.target = null;
            safeNetActivity.btnleft = null;
            safeNetActivity.btnopertaion = null;
            safeNetActivity.leftlayout = null;
            safeNetActivity.btnright = null;
            safeNetActivity.btnRight = null;
            safeNetActivity.rightlayout = null;
            safeNetActivity.tvtitle = null;
            safeNetActivity.titlelayout = null;
            safeNetActivity.gatewaylistview = null;
            // Listeners are removed before the views are dropped, so the views no longer hold
            // references to the activity.
            this.btnLeftView.setOnClickListener(null);
            this.btnLeftView = null;
            this.leftLayoutView.setOnClickListener(null);
            this.leftLayoutView = null;
            this.btnRightView.setOnClickListener(null);
            this.btnRightView = null;

        }
    }
}
