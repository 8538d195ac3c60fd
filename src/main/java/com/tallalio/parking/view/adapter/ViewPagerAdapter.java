/*
 * Supplies prebuilt guide pages to a ViewPager and uses each page view itself as the page key,
 * which is why isViewFromObject compares identity. Pages are added and removed by position, and
 * the page at position 4 gets its start button wired to a click listener.
 */
package com.tallalio.parking.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tallalio.parking.R;
import com.tallalio.parking.view.activity.GuideActivity;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    GuideActivity activity;
    private ArrayList<View> pages;
    private View.OnClickListener pageClickListener = new GoToMainClickListener(this);

    public ViewPagerAdapter(GuideActivity activity, ArrayList<View> pages ){
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null page list is treated as empty.
        return pages!=null? pages.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        if (position == 4) { // 当滑动到最后一页时,给最后一张图片的按钮添加监听器
            // The lookup searches the whole pager, so it depends on finding bt_go_to_index in the
            // page that was just added.
            ImageView startButton = (ImageView) container.findViewById(R.id.bt_go_to_index);
            startButton.setOnClickListener(pageClickListener);
        }
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

}
