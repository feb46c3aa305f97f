/*
 * Binds EditMeterPriceActivity's views. The two-argument constructor looks up each id under a root
 * view, casts it and stores it in the activity's field. It also wires btnleft, leftlayout and
 * btnsure to onClickView through debouncing listeners. The three clicked views are kept here so
 * unbind can detach their listeners after nulling every bound field; unbind may run only once per
 * instance.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class EditMeterPriceActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone, and a second unbind
     * throws.
     */
    private EditMeterPriceActivity target;

    /**
     * Held only so that unbind can remove the click listeners set on them.
     */
    private View btnleftView;
    private View leftlayoutView;
    private View btnsureView;

    @UiThread
    public EditMeterPriceActivity_ViewBinding(EditMeterPriceActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditMeterPriceActivity_ViewBinding(final EditMeterPriceActivity target, View source) {
        this.target = target;

        View view;
        // The description string is the message used if the id is absent; the lookup is required,
        // so the layout must contain this id.
        view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
        target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
        btnleftView = view;
        // The debouncing listener suppresses rapid repeat clicks and forwards the view to
        // onClickView, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Views without a click handler are looked up and cast in one step.
        target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
        view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
        target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
        leftlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
        target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
        target.et_powerPrice = Utils.findRequiredViewAsType(source, R.id.et_powerPrice, "field 'et_powerPrice'", EditText.class);
        target.et_waterPrice = Utils.findRequiredViewAsType(source, R.id.et_waterPrice, "field 'et_waterPrice'", EditText.class);
        target.layout_waterPrice = Utils.findRequiredViewAsType(source, R.id.layout_waterPrice, "field 'layout_waterPrice'", LinearLayout.class);
        target.layout_powerPrice = Utils.findRequiredViewAsType(source, R.id.layout_powerPrice, "field 'layout_powerPrice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnsure, "field 'btnsure' and method 'onClickView'");
        target.btnsure = Utils.castView(view, R.id.btnsure, "field 'btnsure'", Button.class);
        btnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMeterPriceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so any later call fails the check above.
        this.target = null;

        target.btnleft = null;
        target.btnopertaion = null;
        target.leftlayout = null;
        target.btnright = null;
        target.btnRight = null;
        target.rightlayout = null;
        target.tvtitle = null;
        target.titlelayout = null;
        target.et_powerPrice = null;
        target.et_waterPrice = null;
        target.layout_waterPrice = null;
        target.layout_powerPrice = null;
        target.btnsure = null;

        // Listeners are removed through the views held in this object, because the activity's
        // fields were just set to null.
        btnleftView.setOnClickListener(null);
        btnleftView = null;
        leftlayoutView.setOnClickListener(null);
        leftlayoutView = null;
        btnsureView.setOnClickListener(null);
        btnsureView = null;
    }
}
