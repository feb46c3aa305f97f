package com.ixtavia.lockapp.controller.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base page: subclasses set layoutRes in onPrepare, fill their bound views in onBindViews, then
 * load their data in onLoadData.
 */
public abstract class BaseFragment extends Fragment {

    protected int layoutRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first because inflate needs layoutRes.
        onPrepare();
        View view = inflater.inflate(layoutRes, container, false);
        // Binding before onBindViews gives subclasses non-null views. onLoadData then runs each
        // time the view is recreated.
        ButterKnife.bind(this, view);
        onBindViews(view);
        onLoadData();
        return view;
    }

    protected abstract void onPrepare();

    protected abstract void onBindViews(View view);

    protected abstract void onLoadData();
}
