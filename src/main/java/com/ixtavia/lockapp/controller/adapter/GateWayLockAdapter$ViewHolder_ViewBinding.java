/*
 * Fills the three row views of a GateWayLockAdapter holder. The constructor finds each view by id
 * in the inflated row and stores it, cast to its expected type, in the holder's fields. unbind
 * later nulls those fields and drops the holder.
 */
package com.ixtavia.lockapp.controller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

public class GateWayLockAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GateWayLockAdapter.ViewHolder target;

    @UiThread
    public GateWayLockAdapter$ViewHolder_ViewBinding(GateWayLockAdapter.ViewHolder target, View source) {
        this.target = target;

        target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
        target.lockname = Utils.findRequiredViewAsType(source, R.id.lockname, "field 'lockname'", TextView.class);
        target.addlock = Utils.findRequiredViewAsType(source, R.id.addlock, "field 'addlock'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GateWayLockAdapter.ViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind call fail here rather than run
        // twice, so callers may unbind each binding only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lockimage = null;
        target.lockname = null;
        target.addlock = null;
    }
}
