/*
 * Fills a FingerAdapter.ViewHolder with four views found by id in one row, and clears them on
 * unbind. FingerAdapter inflates the card row layout, so these lookups resolve against that
 * layout's ids. Each lookup throws if its view is missing or has another class.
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

public class FingerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a second unbind sees null and throws
     * IllegalStateException.
     */
    private FingerAdapter.ViewHolder target;

    @UiThread
    public FingerAdapter$ViewHolder_ViewBinding(FingerAdapter.ViewHolder target, View source) {
        this.target = target;
        target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
        target.lockname = Utils.findRequiredViewAsType(source, R.id.lockname, "field 'lockname'", TextView.class);
        target.lockpower = Utils.findRequiredViewAsType(source, R.id.lockpower, "field 'lockpower'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.lockimage = null;
            target.lockname = null;
            target.lockpower = null;
            target.next = null;
        }
    }
}
