/*
 * Looks up each annotated view of InputAddMeterActivity under a root view, casts it and stores it
 * in the activity's field. It also attaches click listeners that forward to onClickView for the
 * seven views named in its @OnClick. The binding keeps its own reference to each clickable view,
 * so unbind can null the activity's fields and then still detach every listener. Every lookup is
 * required, so the layout has to be in place before construction.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;

public class InputAddMeterActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this, and a null value marks the binding as already released.
     */
    private InputAddMeterActivity target;

    /**
     * These seven references exist only so unbind can remove the click listeners after the
     * activity's fields have been nulled.
     */
    private View btnleftView;
    private View leftlayoutView;
    private View selectMeterTypeView;
    private View selectNeighbourhoodView;
    private View qrcodeView;
    private View scanView;
    private View btnaddView;

    @UiThread
    public InputAddMeterActivity_ViewBinding(InputAddMeterActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputAddMeterActivity_ViewBinding(final InputAddMeterActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent from the layout, findRequiredView throws with a message naming this
        // field and method, instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.btnleft, "field 'btnleft' and method 'onClickView'");
        // castView checks that the found view is a Button and throws with the given description
        // otherwise.
        target.btnleft = Utils.castView(view, R.id.btnleft, "field 'btnleft'", Button.class);
        btnleftView = view;
        // The debouncing listener drops a click that arrives before an earlier debounced click has
        // been re-enabled on the main thread. That gate is shared by all such listeners in this
        // binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // Views with no click handler are found and cast in one step and get no listener.
        target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
        view = Utils.findRequiredView(source, R.id.leftlayout, "field 'leftlayout' and method 'onClickView'");
        target.leftlayout = Utils.castView(view, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
        leftlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
        target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
        target.et_meterType = Utils.findRequiredViewAsType(source, R.id.et_meterType, "field 'et_meterType'", EditText.class);
        target.et_neighbourhood = Utils.findRequiredViewAsType(source, R.id.et_neighbourhood, "field 'et_neighbourhood'", EditText.class);
        target.et_meterNo = Utils.findRequiredViewAsType(source, R.id.et_meterNo, "field 'et_meterNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_selectMeterType, "field 'tv_selectMeterType' and method 'onClickView'");
        target.tv_selectMeterType = Utils.castView(view, R.id.tv_selectMeterType, "field 'tv_selectMeterType'", TextView.class);
        selectMeterTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_selectNeighbourhood, "field 'tv_selectNeighbourhood' and method 'onClickView'");
        target.tv_selectNeighbourhood = Utils.castView(view, R.id.tv_selectNeighbourhood, "field 'tv_selectNeighbourhood'", TextView.class);
        selectNeighbourhoodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.et_meterInitial = Utils.findRequiredViewAsType(source, R.id.et_meterInitial, "field 'et_meterInitial'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'qrcode' and method 'onClickView'");
        target.qrcode = Utils.castView(view, R.id.iv_qrcode, "field 'qrcode'", ImageView.class);
        qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tv_scan' and method 'onClickView'");
        target.tv_scan = Utils.castView(view, R.id.tv_scan, "field 'tv_scan'", TextView.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // Add-button clicks are forwarded like the others; the activity's flag check decides
        // whether anything is submitted.
        view = Utils.findRequiredView(source, R.id.btnadd, "field 'btnadd' and method 'onClickView'");
        target.btnadd = Utils.castView(view, R.id.btnadd, "field 'btnadd'", Button.class);
        btnaddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputAddMeterActivity target = this.target;
        // A second call throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its bound views.
        target.btnleft = null;
        target.btnopertaion = null;
        target.leftlayout = null;
        target.btnright = null;
        target.btnRight = null;
        target.rightlayout = null;
        target.tvtitle = null;
        target.titlelayout = null;
        target.et_meterType = null;
        target.et_neighbourhood = null;
        target.et_meterNo = null;
        target.tv_selectMeterType = null;
        target.tv_selectNeighbourhood = null;
        target.et_meterInitial = null;
        target.qrcode = null;
        target.tv_scan = null;
        target.btnadd = null;

        // Detaching each listener drops the anonymous listener objects that hold the target
        // activity.
        btnleftView.setOnClickListener(null);
        btnleftView = null;
        leftlayoutView.setOnClickListener(null);
        leftlayoutView = null;
        selectMeterTypeView.setOnClickListener(null);
        selectMeterTypeView = null;
        selectNeighbourhoodView.setOnClickListener(null);
        selectNeighbourhoodView = null;
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        btnaddView.setOnClickListener(null);
        btnaddView = null;
    }
}
