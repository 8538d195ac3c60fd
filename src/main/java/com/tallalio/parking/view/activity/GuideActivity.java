/*
 * Shows a five-page introduction in a ViewPager with a row of dots, where the disabled dot marks
 * the current page. initPager creates the page list and adapter, addGuidePages fills that list
 * before attaching the adapter, and initDots wires up the dots. Swiping and tapping a dot both go
 * through updateDots, which keeps currentPage in step with the pager.
 */
package com.tallalio.parking.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallalio.parking.R;
import com.tallalio.parking.view.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements
       ViewPager.OnPageChangeListener, View.OnClickListener {

   private ViewPager viewPager;
   private ViewPagerAdapter pagerAdapter;
   private ArrayList<View> pageViews;
   private static final int[] GUIDE_IMAGES = { R.drawable.guide_page_1,
         R.drawable.guide_page_2, R.drawable.guide_page_3,
         R.drawable.guide_page_4, R.drawable.guide_page_5 };

   private ImageView[] dots;
   private int currentPage;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_guide);
      initPager();
      addGuidePages();
   }

  
/**
 * Back is swallowed, so the back key cannot leave the guide.
 */
@Override
public void onBackPressed() {
   
}

private void initPager() {
	pageViews = new ArrayList<View>();
	viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
	pagerAdapter = new ViewPagerAdapter(this, pageViews);
}

private void addGuidePages() {
	LayoutInflater inflater = getLayoutInflater();
	pageViews.add(inflater.inflate(R.layout.guide_page_layout_0, null));
	pageViews.add(inflater.inflate(R.layout.guide_page_layout_1, null));
	pageViews.add(inflater.inflate(R.layout.guide_page_layout_2, null));
	pageViews.add(inflater.inflate(R.layout.guide_page_layout_3, null));
	pageViews.add(inflater.inflate(R.layout.guide_page_layout_4, null));

	viewPager.setAdapter(pagerAdapter);
	viewPager.setOnPageChangeListener(this);
	initDots();
}

/**
 * Uses the first five children of the dot layout as dots and tags each with its index for onClick,
 * so the layout must have at least five ImageView children.
 */
private void initDots() {
	LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.navigation_dots);

	dots = new ImageView[GUIDE_IMAGES.length];
	for (int i = 0; i < GUIDE_IMAGES.length; i++) {
		dots[i] = (ImageView) dotsLayout.getChildAt(i);
		dots[i].setEnabled(true);
		dots[i].setOnClickListener(this);
		dots[i].setTag(i);
	}

      // The disabled dot marks the current page
      currentPage = 0;
      dots[currentPage].setEnabled(false);
   }

   @Override
   public void onPageScrollStateChanged(int arg0) {

   }

   @Override
   public void onPageScrolled(int arg0, float arg1, int arg2) {
   }

   @Override
   public void onPageSelected(int arg0) {
      updateDots(arg0);
   }

   @Override
   public void onClick(View v) {
      int position = (Integer) v.getTag();
      // If setCurrentItem has already triggered onPageSelected, this second updateDots call finds
      // currentPage unchanged and does nothing.
      goToPage(position);
      updateDots(position);
   }

   private void goToPage(int page) {
      if (page >= 0 && page < GUIDE_IMAGES.length) {
         viewPager.setCurrentItem(page);
      }
   }

   /**
    * Ignores pages out of range and the current page. For example, moving from page 0 to page 2
    * disables dot 2, re-enables dot 0 and sets currentPage to 2.
    */
   private void updateDots(int newPage) {
      if (newPage >= 0 && newPage <= GUIDE_IMAGES.length - 1 && currentPage != newPage) {
         dots[newPage].setEnabled(false);
         dots[currentPage].setEnabled(true);
         currentPage = newPage;
      }
   }

}
