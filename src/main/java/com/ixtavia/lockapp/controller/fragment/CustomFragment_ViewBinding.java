/*
 * Connects a CustomFragment to its inflated layout. The constructor looks up ten views by resource
 * id in the source view and stores each one in a field of the fragment. Four of those views,
 * getCode, starttimelayout, endtimelayout and btnsetpwd2, also get click listeners that all
 * forward to the fragment's onClickView. unbind reverses this by clearing the fragment's fields
 * and the four listeners, and it may be called only once per binding.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class CustomFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and a null value marks the binding as already
     * cleared.
     */
    private CustomFragment target;

    @UiThread
    public CustomFragment_ViewBinding(final CustomFragment target, View source) {
        this.target = target;

        target.editpwd = Utils.findRequiredViewAsType(source, R.id.editpwd, "field 'editpwd'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClickView'");
        target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", Button.class);
        // Kept so that unbind can detach this listener later, after the fragment no longer holds
        // the view.
        getCodeView = view;
        // The debouncing listener ignores rapid repeat clicks. All four clickable views call the
        // same onClickView and pass the clicked view as v.
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.editusetime = Utils.findRequiredViewAsType(source, R.id.editusetime, "field 'editusetime'", EditText.class);
        target.usetimelayout = Utils.findRequiredViewAsType(source, R.id.usetimelayout, "field 'usetimelayout'", LinearLayout.class);
        target.tvstarttime = Utils.findRequiredViewAsType(source, R.id.tvstarttime, "field 'tvstarttime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.starttimelayout, "field 'starttimelayout' and method 'onClickView'");
        target.starttimelayout = Utils.castView(view, R.id.starttimelayout, "field 'starttimelayout'", LinearLayout.class);
        startTimeView = view;
        startTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.tvendtime = Utils.findRequiredViewAsType(source, R.id.tvendtime, "field 'tvendtime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.endtimelayout, "field 'endtimelayout' and method 'onClickView'");
        target.endtimelayout = Utils.castView(view, R.id.endtimelayout, "field 'endtimelayout'", LinearLayout.class);
        endTimeView = view;
        endTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnsetpwd2, "field 'btnsetpwd2' and method 'onClickView'");
        target.btnsetpwd2 = Utils.castView(view, R.id.btnsetpwd2, "field 'btnsetpwd2'", Button.class);
        setPwdView = view;
        setPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.tvpwdname = Utils.findRequiredViewAsType(source, R.id.tvpwdname, "field 'tvpwdname'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomFragment target = this.target;
        // A second unbind on the same binding fails here, before anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fragment's fields, so any later call hits the check
        // above.
        this.target = null;

        target.editpwd = null;
        target.getCode = null;
        target.editusetime = null;
        target.usetimelayout = null;
        target.tvstarttime = null;
        target.starttimelayout = null;
        target.tvendtime = null;
        target.endtimelayout = null;
        target.btnsetpwd2 = null;
        target.tvpwdname = null;

        // Detaching the listeners stops a late click from reaching onClickView after the
        // fragment's view fields have been set to null.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        setPwdView.setOnClickListener(null);
        setPwdView = null;
    }

    /**
     * These four fields hold only the clickable views. Their listeners must be removed in unbind.
     */
    private View getCodeView;
    private View startTimeView;
    private View endTimeView;
    private View setPwdView;
}
