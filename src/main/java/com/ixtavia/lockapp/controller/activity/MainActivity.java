/*
 * Shows one of two tab fragments in a single container, switching by hiding one and showing the
 * other as the radio buttons are checked. initData finds the fragments by the tags home and set or
 * creates both, and showTab relies on both fields being set.
 */
package com.ixtavia.lockapp.controller.activity;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.ixtavia.lockapp.R;
import com.ixtavia.lockapp.controller.fragment.HomeFragment;
import com.ixtavia.lockapp.controller.fragment.SetFragment;

/**
 * The main screen: the home tab (the account's locks by group) and the settings tab.
 */
public class MainActivity extends BaseFragmentActivity {
    FrameLayout realtabcontent;
    RadioButton RadioButton0;
    RadioButton RadioButton1;

    HomeFragment homeFragment;
    SetFragment setFragment;

    @Override
    protected void initParams() {
        noTitle = true;
        layoutId = R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // One listener serves both buttons; only the newly checked button acts, so the uncheck of
        // the other is ignored.
        CompoundButton.OnCheckedChangeListener tabs = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    showTab(button == RadioButton0 ? homeFragment : setFragment);
                }
            }
        };
        RadioButton0.setOnCheckedChangeListener(tabs);
        RadioButton1.setOnCheckedChangeListener(tabs);
    }

    @Override
    protected void initData() {
        // a recreated screen (a new language) gets its tabs back from the fragment manager
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        setFragment = (SetFragment) getSupportFragmentManager().findFragmentByTag("set");
        // Both fragments are added together, so a missing home fragment means neither exists; on
        // that fresh start settings is hidden and the first button is checked.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            setFragment = new SetFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.realtabcontent, homeFragment, "home")
                    .add(R.id.realtabcontent, setFragment, "set")
                    .hide(setFragment)
                    .commit();
            RadioButton0.setChecked(true);
        }
    }

    /**
     * Hides whichever fragment is not passed in; passing the current tab again changes nothing
     * visible.
     */
    private void showTab(Fragment shown) {
        getSupportFragmentManager().beginTransaction()
                .hide(shown == homeFragment ? setFragment : homeFragment)
                .show(shown)
                .commit();
    }
}
