/*
 * Attaches the three views of a gateway row to a GateWayAdapter.ViewHolder by resource id, and
 * detaches them in unbind. Each lookup throws if its view is absent or is not the declared class.
 * unbind nulls the holder reference first, so a second call throws.
 */
package com.ixtavia.lockapp.controller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

public class GateWayAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind before the view fields, which is what lets the repeat check detect a
     * second call.
     */
    private GateWayAdapter.ViewHolder target;

    @UiThread
    public GateWayAdapter$ViewHolder_ViewBinding(GateWayAdapter.ViewHolder target, View source) {
        this.target = target;
        target.gateimage = Utils.findRequiredViewAsType(source, R.id.gateimage, "field 'gateimage'", CircleImageView.class);
        target.gatename = Utils.findRequiredViewAsType(source, R.id.gatename, "field 'gatename'", TextView.class);
        target.gatepower = Utils.findRequiredViewAsType(source, R.id.gatepower, "field 'gatepower'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GateWayAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.gateimage = null;
            target.gatename = null;
            target.gatepower = null;
        }
    }
}
