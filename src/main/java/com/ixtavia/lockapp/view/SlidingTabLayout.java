/*
 * Fills a horizontally scrolling strip with one TextView per page of a ViewPager's adapter and
 * keeps the tab colours in step with the pager. A tap on a tab moves the pager to that page, and
 * the page change listener then recolours the tabs, so taps and swipes both end in mark(). The
 * tabs are built once per setViewPager call from the adapter's count at that moment.
 */
package com.ixtavia.lockapp.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager; a tap shows that page, the current page's tab is marked.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clears tabs from an earlier call so they are not added twice.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop index is needed for the anonymous listener to capture it.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(32, 16, 32, 16);
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        // Marks the starting page at once, since onPageSelected fires only on later changes.
        mark(pager.getCurrentItem());
    }

    /**
     * Colours the tab at position blue and every other tab dark gray; a position past the last tab
     * leaves all of them gray.
     */
    private void mark(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setTextColor(i == position ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
        }
    }
}
