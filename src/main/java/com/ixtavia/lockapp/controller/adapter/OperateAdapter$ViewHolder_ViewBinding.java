/*
 * Fills the five row views of an OperateAdapter holder: one CircleImageView, three text views and
 * one image view. Each is looked up by id in the inflated row and stored, typed, in the holder.
 * unbind nulls them all and drops the holder.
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

public class OperateAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OperateAdapter.ViewHolder target;

    @UiThread
    public OperateAdapter$ViewHolder_ViewBinding(OperateAdapter.ViewHolder target, View source) {
        this.target = target;

        target.lockimage = Utils.findRequiredViewAsType(source, R.id.lockimage, "field 'lockimage'", CircleImageView.class);
        target.operationtype = Utils.findRequiredViewAsType(source, R.id.operationtype, "field 'operationtype'", TextView.class);
        target.operationtime = Utils.findRequiredViewAsType(source, R.id.operationtime, "field 'operationtime'", TextView.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OperateAdapter.ViewHolder target = this.target;
        // Because target is cleared before the fields, a second unbind throws instead of repeating
        // the work. The constructor throws if the row lacks any of the five ids.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lockimage = null;
        target.operationtype = null;
        target.operationtime = null;
        target.pwd = null;
        target.next = null;
    }
}
