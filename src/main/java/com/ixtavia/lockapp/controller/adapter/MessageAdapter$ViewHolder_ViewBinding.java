/*
 * Fills the three text views of a MessageAdapter row holder. Each view is looked up by id in the
 * inflated row and stored in the holder. unbind nulls them and drops the holder.
 */
package com.ixtavia.lockapp.controller.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MessageAdapter.ViewHolder target;

    @UiThread
    public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.lockname = Utils.findRequiredViewAsType(source, R.id.lockname, "field 'lockname'", TextView.class);
        target.lockowner = Utils.findRequiredViewAsType(source, R.id.lockowner, "field 'lockowner'", TextView.class);
        target.lockerphone = Utils.findRequiredViewAsType(source, R.id.lockerphone, "field 'lockerphone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageAdapter.ViewHolder target = this.target;
        // Clearing target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lockname = null;
        target.lockowner = null;
        target.lockerphone = null;
    }
}
