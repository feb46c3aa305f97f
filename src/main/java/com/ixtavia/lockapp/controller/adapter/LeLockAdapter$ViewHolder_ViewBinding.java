/*
 * Fills the three row views of a LeLockAdapter holder. Each view is looked up by id in the
 * inflated row and stored, typed, in the holder. unbind nulls every field and forgets the holder.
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

public class LeLockAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LeLockAdapter.ViewHolder target;

    @UiThread
    public LeLockAdapter$ViewHolder_ViewBinding(LeLockAdapter.ViewHolder target, View source) {
        this.target = target;

        target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
        target.lockname = Utils.findRequiredViewAsType(source, R.id.lockname, "field 'lockname'", TextView.class);
        target.addlock = Utils.findRequiredViewAsType(source, R.id.addlock, "field 'addlock'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeLockAdapter.ViewHolder target = this.target;
        // Because target is cleared first, a second unbind throws instead of repeating the work.
        // The holder must be bound to a row that has all three ids.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lockimage = null;
        target.lockname = null;
        target.addlock = null;
    }
}
