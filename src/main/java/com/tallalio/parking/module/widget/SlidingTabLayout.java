/*
 * Builds a row of equal-width text tabs from a ViewPager's adapter and keeps the highlighted tab
 * in step with the pager in both directions. setViewPager must be called after the pager has its
 * adapter; it rebuilds the strip, installs a page-change listener and marks the current page.
 * Clicks map a tab's index in the strip to a page, and each page change recolors every tab through
 * selectTab.
 */
package com.tallalio.parking.module.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalio.parking.R;

/**
 * One tab per page of the ViewPager, titled by the adapter. A click selects the page; the tab of
 * the current page is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp converted to pixels, e.g. 24 px at density 2.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the strip evenly; setFillViewport stretches the strip
            // to the scroll view's width.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // setOnPageChangeListener replaces any listener already set on the pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.btn_bg_color : R.color.character_hint));
        }
    }

    @Override
    public void onClick(View view) {
        // A tab's index in the strip equals its page index because tabs are added in page order.
        viewPager.setCurrentItem(tabStrip.indexOfChild(view));
    }
}
