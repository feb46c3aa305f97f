/*
 * Fills, and later clears, the four view fields of an AuthUserAdapter.ViewHolder for one row view.
 * The constructor finds each child of source by id and stores it. unbind drops the holder
 * reference first, then nulls each field, and throws IllegalStateException if called a second
 * time.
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

public class AuthUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AuthUserAdapter.ViewHolder target;

    @UiThread
    public AuthUserAdapter$ViewHolder_ViewBinding(AuthUserAdapter.ViewHolder target, View source) {
        this.target = target;
        // A missing id, or a view of another class, makes this lookup throw; the quoted field name
        // is used only in that error.
        target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
        target.operationtype = Utils.findRequiredViewAsType(source, R.id.operationtype, "field 'operationtype'", TextView.class);
        target.operationtime = Utils.findRequiredViewAsType(source, R.id.operationtime, "field 'operationtime'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthUserAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.lockimage = null;
            target.operationtype = null;
            target.operationtime = null;
            target.next = null;
        }
    }
}
