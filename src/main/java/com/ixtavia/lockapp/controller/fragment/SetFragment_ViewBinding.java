/*
 * Connects a SetFragment to the views of its inflated layout and later disconnects them, in the
 * Butter Knife binding style. The constructor looks up twenty-two views by id from source and
 * stores each one in a field of the fragment. For nine row layouts it also attaches a debouncing
 * click listener that forwards the click to the fragment's onViewClick. Those nine views are also
 * kept in this object's own fields so that unbind can remove the listeners. unbind runs at most
 * once, after the constructor, and clears both sets of references.
 */
package com.ixtavia.lockapp.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.view.CircleImageView;

public class SetFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    private SetFragment target;

    /**
     * These nine fields hold the clickable views only so that unbind can detach their listeners.
     * The fragment's own fields are typed as RelativeLayout, but a plain View is enough here.
     */
    private View exitlayoutView;
    private View fendianlayoutView;
    private View gatewaylayoutView;
    private View languagelayoutView;
    private View emeswitchlayoutView;
    private View personlayoutView;
    private View operationlayoutView;
    private View questionlayoutView;
    private View transferView;

    /**
     * Must run on the UI thread, since it touches views and installs listeners. Each required
     * lookup throws an exception naming the field (the string argument) when source has no view
     * with that id. A layout missing any of these ids therefore fails here rather than leaving a
     * null field to break later.
     */
    @UiThread
    public SetFragment_ViewBinding(final SetFragment target, View source) {
        this.target = target;

        View view;
        target.headimage = Utils.findRequiredViewAsType(source, R.id.headimage, "field 'headimage'", CircleImageView.class);
        target.tvphone = Utils.findRequiredViewAsType(source, R.id.tvphone, "field 'tvphone'", TextView.class);
        target.tvaccount = Utils.findRequiredViewAsType(source, R.id.tvaccount, "field 'tvaccount'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        // Clickable rows take two steps. findRequiredView returns a plain View, which is kept in a
        // local field and also cast to RelativeLayout for the fragment. A view of the wrong type
        // in the layout fails in castView with the given description.
        view = Utils.findRequiredView(source, R.id.personlayout, "field 'personlayout' and method 'onViewClick'");
        target.personlayout = Utils.castView(view, R.id.personlayout, "field 'personlayout'", RelativeLayout.class);
        personlayoutView = view;
        // Every clickable row forwards to the same target.onViewClick and passes the clicked view,
        // so the fragment must tell the rows apart by id. The debouncing base class drops a repeat
        // click that arrives before it re-enables itself, so a quick double tap calls onViewClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fendianlayout, "field 'fendianlayout' and method 'onViewClick'");
        target.fendianlayout = Utils.castView(view, R.id.fendianlayout, "field 'fendianlayout'", RelativeLayout.class);
        fendianlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gatewaylayout, "field 'gatewaylayout' and method 'onViewClick'");
        target.gatewaylayout = Utils.castView(view, R.id.gatewaylayout, "field 'gatewaylayout'", RelativeLayout.class);
        gatewaylayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exitlayout, "field 'exitlayout' and method 'onViewClick'");
        target.exitlayout = Utils.castView(view, R.id.exitlayout, "field 'exitlayout'", RelativeLayout.class);
        exitlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Views without handlers are looked up and cast in one call. btnright and btnRight are
        // separate ids bound to separate fields of different types, Button and TextView.
        target.btnleft = Utils.findRequiredViewAsType(source, R.id.btnleft, "field 'btnleft'", Button.class);
        target.btnopertaion = Utils.findRequiredViewAsType(source, R.id.btnopertaion, "field 'btnopertaion'", Button.class);
        target.leftlayout = Utils.findRequiredViewAsType(source, R.id.leftlayout, "field 'leftlayout'", LinearLayout.class);
        target.btnright = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnright'", Button.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", TextView.class);
        target.rightlayout = Utils.findRequiredViewAsType(source, R.id.rightlayout, "field 'rightlayout'", LinearLayout.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.languagelayout, "field 'languagelayout' and method 'onViewClick'");
        target.languagelayout = Utils.castView(view, R.id.languagelayout, "field 'languagelayout'", RelativeLayout.class);
        languagelayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The field name and the description say operationlayout, while the id is
        // layout_Lock_BleLock_Operation. Renaming either side means keeping both of these lines in
        // step.
        view = Utils.findRequiredView(source, R.id.layout_Lock_BleLock_Operation, "field 'operationlayout' and method 'onViewClick'");
        target.operationlayout = Utils.castView(view, R.id.layout_Lock_BleLock_Operation, "field 'operationlayout'", RelativeLayout.class);
        operationlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.emeswitchlayout, "field 'emeswitchlayout' and method 'onViewClick'");
        target.emeswitchlayout = Utils.castView(view, R.id.emeswitchlayout, "field 'emeswitchlayout'", RelativeLayout.class);
        emeswitchlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // tipsbutton is only bound here; any listener for it has to be set by the fragment itself.
        target.tipsbutton = Utils.findRequiredViewAsType(source, R.id.tipsbutton, "field 'tipsbutton'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.questionlayout, "field 'questionlayout' and method 'onViewClick'");
        target.questionlayout = Utils.castView(view, R.id.questionlayout, "field 'questionlayout'", RelativeLayout.class);
        questionlayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_transfer, "field 'rl_transfer' and method 'onViewClick'");
        target.rl_transfer = Utils.castView(view, R.id.rl_transfer, "field 'rl_transfer'", RelativeLayout.class);
        transferView = view;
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
        SetFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields lets the old view tree be collected while the
        // fragment lives on. Fragment code that reads these fields after unbind will see null.
        target.headimage = null;
        target.tvphone = null;
        target.tvaccount = null;
        target.tips = null;
        target.personlayout = null;
        target.fendianlayout = null;
        target.gatewaylayout = null;
        target.exitlayout = null;
        target.btnleft = null;
        target.btnopertaion = null;
        target.leftlayout = null;
        target.btnright = null;
        target.btnRight = null;
        target.rightlayout = null;
        target.tvtitle = null;
        target.titlelayout = null;
        target.languagelayout = null;
        target.operationlayout = null;
        target.emeswitchlayout = null;
        target.tipsbutton = null;
        target.questionlayout = null;
        target.rl_transfer = null;

        // Each listener is an anonymous class that captured target. Clearing it stops the views
        // from keeping the fragment reachable and stops late clicks from reaching onViewClick.
        personlayoutView.setOnClickListener(null);
        personlayoutView = null;
        fendianlayoutView.setOnClickListener(null);
        fendianlayoutView = null;
        gatewaylayoutView.setOnClickListener(null);
        gatewaylayoutView = null;
        exitlayoutView.setOnClickListener(null);
        exitlayoutView = null;
        languagelayoutView.setOnClickListener(null);
        languagelayoutView = null;
        operationlayoutView.setOnClickListener(null);
        operationlayoutView = null;
        emeswitchlayoutView.setOnClickListener(null);
        emeswitchlayoutView = null;
        questionlayoutView.setOnClickListener(null);
        questionlayoutView = null;
        transferView.setOnClickListener(null);
        transferView = null;
    }
}
