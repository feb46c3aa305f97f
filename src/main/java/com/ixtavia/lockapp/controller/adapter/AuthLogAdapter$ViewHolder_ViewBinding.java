/*
 * Connects an AuthLogAdapter.ViewHolder to the six child views of one inflated row, and later
 * disconnects them. The constructor looks up each view by id in the row's root and stores it in
 * the holder's matching field. unbind clears the stored holder first and then every field, so it
 * can succeed only once per binding.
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

public class AuthLogAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It is null after unbind, which is how a second
     * unbind is detected.
     */
    private AuthLogAdapter.ViewHolder target;

    @UiThread
    public AuthLogAdapter$ViewHolder_ViewBinding(AuthLogAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from source or if the view is not of the given
        // class. The quoted field name appears only in that error message.
        target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
        target.operationtype = Utils.findRequiredViewAsType(source, R.id.operationtype, "field 'operationtype'", TextView.class);
        target.operationtime = Utils.findRequiredViewAsType(source, R.id.operationtime, "field 'operationtime'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.beizhu = Utils.findRequiredViewAsType(source, R.id.beizhu, "field 'beizhu'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthLogAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference before the fields means a repeated call hits the null check
            // above and throws, rather than clearing twice.
            this.target = null;
            target.lockimage = null;
            target.operationtype = null;
            target.operationtime = null;
            target.next = null;
            target.time = null;
            target.beizhu = null;
        }
    }
}
