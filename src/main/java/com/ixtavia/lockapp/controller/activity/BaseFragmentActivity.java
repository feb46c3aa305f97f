/*
 * Runs a fixed setup order for fragment-hosting screens. It applies the saved locale, lets the
 * subclass choose layoutId and noTitle in initParams, requests the window feature, inflates and
 * binds the layout, then calls initViews and initData. A subclass must assign titleView itself for
 * setTitleText to have any effect.
 */
package com.ixtavia.lockapp.controller.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.protocol.LocaleUtils;
import butterknife.ButterKnife;

public abstract class BaseFragmentActivity extends FragmentActivity {
    protected int layoutId;
    protected boolean noTitle = false;
    protected TextView titleView;
    protected Button actionButton;
    protected Button secondaryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.applySaved(this);
        initParams();
        // A layoutId left at 0 skips the title feature, the layout, view binding, initViews and
        // initData.
        if (layoutId == 0) {
            return;
        }
        // Window features must be requested before setContentView, or Android throws.
        if (!noTitle) {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(layoutId);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * 设置标题
     */
    protected void setTitleText(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }


    protected abstract void initParams();

    protected abstract void initViews();

    protected abstract void initData();
}
