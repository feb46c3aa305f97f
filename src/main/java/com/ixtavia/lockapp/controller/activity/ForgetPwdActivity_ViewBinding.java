/*
 * Binds ForgetPwdActivity's views. The two-argument constructor finds each required id under a
 * root view and stores the cast view in the activity's field. It routes clicks on clear, showpass,
 * btn_getcode, btnregister and iv_back to onViewClick through debouncing listeners. Those five
 * views are also kept here so unbind can detach their listeners after it nulls the nine bound
 * fields; a second unbind throws.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and the null check in unbind relies on that.
     */
    private ForgetPwdActivity target;

    /**
     * One reference per clickable view, kept only so unbind can remove its listener.
     */
    private View clearView;
    private View showpassView;
    private View getCodeView;
    private View registerView;
    private View backView;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // The decor view is the root of the whole window, so every id in the layout is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.editaccount = Utils.findRequiredViewAsType(source, R.id.editaccount, "field 'editaccount'", EditText.class);
        // The lookup fails with this description if the layout lacks the id; the found view then
        // serves both the field and the click wiring.
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClick'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
        clearView = view;
        // Debounced so rapid repeat taps are suppressed; the click reaches onViewClick with the
        // view, whose id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.editpassword = Utils.findRequiredViewAsType(source, R.id.editpassword, "field 'editpassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.showpass, "field 'showpass' and method 'onViewClick'");
        target.showpass = Utils.castView(view, R.id.showpass, "field 'showpass'", ImageView.class);
        showpassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Layout id edit_code fills the field named edit_smscode, and btn_getcode below fills
        // btngetcode; the ids here, not the field names, must match the layout.
        target.edit_smscode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_smscode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btngetcode' and method 'onViewClick'");
        target.btngetcode = Utils.castView(view, R.id.btn_getcode, "field 'btngetcode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnregister, "field 'btnregister' and method 'onViewClick'");
        target.btnregister = Utils.castView(view, R.id.btnregister, "field 'btnregister'", Button.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later unbind call fails the check above.
        this.target = null;

        target.tvtitle = null;
        target.editaccount = null;
        target.clear = null;
        target.editpassword = null;
        target.showpass = null;
        target.edit_smscode = null;
        target.btngetcode = null;
        target.btnregister = null;
        target.iv_back = null;

        // Uses the views held here, since the activity's fields were just set to null.
        clearView.setOnClickListener(null);
        clearView = null;
        showpassView.setOnClickListener(null);
        showpassView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
