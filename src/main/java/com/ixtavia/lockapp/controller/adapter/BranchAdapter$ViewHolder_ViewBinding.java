/*
 * Binds the four views of one branch row to a BranchAdapter.ViewHolder and clears them again. Each
 * field is taken from source by resource id, and the lookup throws if the view is absent or of a
 * different class. unbind may run once: it nulls the holder reference before the fields, so a
 * repeat call finds it null and throws.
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

public class BranchAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and reset to null by unbind.
     */
    private BranchAdapter.ViewHolder target;

    @UiThread
    public BranchAdapter$ViewHolder_ViewBinding(BranchAdapter.ViewHolder target, View source) {
        this.target = target;
        target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
        target.lockname = Utils.findRequiredViewAsType(source, R.id.lockname, "field 'lockname'", TextView.class);
        target.lockpower = Utils.findRequiredViewAsType(source, R.id.lockpower, "field 'lockpower'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BranchAdapter.ViewHolder target = this.target;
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
