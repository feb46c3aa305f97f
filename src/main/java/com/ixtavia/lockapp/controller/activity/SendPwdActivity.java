/*
 * Shows six password fragments for one lock in a ViewPager under a sliding tab strip, each built
 * from the lock passed in the intent extra bean. Titles come from a string array and are handed
 * with the fragment list to TabPagerAdapter. Each page change writes the selected index as a
 * string to widgetStore.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.model.LockInfo;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.controller.adapter.TabPagerAdapter;
import com.ixtavia.lockapp.base.AppConfig;
import com.ixtavia.lockapp.base.AppConfig2;
import com.ixtavia.lockapp.controller.fragment.CirclePwdFragment;
import com.ixtavia.lockapp.controller.fragment.CustomFragment;
import com.ixtavia.lockapp.controller.fragment.OffLineFragment;
import com.ixtavia.lockapp.controller.fragment.PermanentFragment;
import com.ixtavia.lockapp.controller.fragment.SinglePwdFragment;
import com.ixtavia.lockapp.controller.fragment.TimePwdFragment;
import com.ixtavia.lockapp.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The password pages of a Bluetooth lock in tabs. The open tab's index is kept in widgetStore
 * (KEY_WIDGET_ID): the weekly page (index 3) works only while it is the open one.
 */
public class SendPwdActivity extends BaseFragmentActivity {
    @BindView(R.id.btnleft)Button btnleft;
    @BindView(R.id.btnopertaion)Button btnopertaion;
    @BindView(R.id.leftlayout)LinearLayout leftlayout;
    @BindView(R.id.btnright)Button btnright;
    @BindView(R.id.btnRight)TextView btnRight;
    @BindView(R.id.rightlayout)LinearLayout rightlayout;
    @BindView(R.id.tvtitle)TextView tvtitle;
    @BindView(R.id.titlelayout)RelativeLayout titlelayout;
    @BindView(R.id.slidinglayout)
    SlidingTabLayout slidinglayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    LockInfo bean;


    TabPagerAdapter pagerAdapter;

    @Override
    protected void initParams() {
        noTitle=true;
        layoutId=R.layout.activity_send_pwd;
    }

    /**
     * The leftlayout case falls through to btnleft, so either one closes the screen.
     */
    @OnClick({R.id.btnleft,R.id.leftlayout})
    protected void onClickView(View view){

        switch (view.getId()){

            case R.id.leftlayout:

            case R.id.btnleft:
                finish();

                break;


        }
    }

    @Override
    protected void initViews() {
        tvtitle.setText(R.string.sendpwd);
        // bean is read before the fragments are built, since each one takes it.
        bean=(LockInfo) getIntent().getSerializableExtra("bean");

        // The array's size, not the fragment count, sets the offscreen page limit below.
        List<String> titles= Arrays.asList(getResources().getStringArray(R.array.sendtimearray));
        List<Fragment> fragmentList=new ArrayList<>();
        fragmentList.add(TimePwdFragment.newInstance("",bean));
        fragmentList.add(OffLineFragment.newInstance("",bean));
        fragmentList.add(SinglePwdFragment.newInstance("",bean));
        // Index 3 in this list, the one the class comment names, is CirclePwdFragment.
        fragmentList.add(CirclePwdFragment.newInstance("",bean));
        fragmentList.add(PermanentFragment.newInstance("",bean));
        fragmentList.add(CustomFragment.newInstance("",bean));
        pagerAdapter=new TabPagerAdapter(getSupportFragmentManager(),titles,fragmentList);

        // A limit of titles.size() pages on each side keeps every page alive once built, so
        // switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(titles.size());
        viewpager.setAdapter(pagerAdapter);
        slidinglayout.setViewPager(viewpager);
        // Reset to "0" on each open, since the listener below is added after the first page is
        // shown and the store may still hold an earlier visit's index.
        AppConfig2.widgetStore.putString(AppConfig.KEY_WIDGET_ID, "0");
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, opening the fourth tab stores "3".
                AppConfig2.widgetStore.putString(AppConfig.KEY_WIDGET_ID, "" + position);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
