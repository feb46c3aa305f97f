/*
 * Links a CardAdapter.ViewHolder to the views of one card row. The constructor resolves each of
 * the holder's four view fields from source by id, and each lookup throws if the view is missing
 * or of another type. unbind releases the holder and nulls those fields.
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

public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CardAdapter.ViewHolder target;

    @UiThread
    public CardAdapter$ViewHolder_ViewBinding(CardAdapter.ViewHolder target, View source) {
        this.target = target;
        target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
        target.lockname = Utils.findRequiredViewAsType(source, R.id.lockname, "field 'lockname'", TextView.class);
        target.lockpower = Utils.findRequiredViewAsType(source, R.id.lockpower, "field 'lockpower'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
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
