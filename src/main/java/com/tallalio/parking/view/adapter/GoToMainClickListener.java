/*
 * Opens MainAppActivity from the pager's activity and finishes that activity, so pressing back on
 * the main screen does not return to the pager.
 */
package com.tallalio.parking.view.adapter;

import android.content.Intent;
import android.view.View;

import com.tallalio.parking.view.activity.MainAppActivity;

class GoToMainClickListener implements View.OnClickListener {
	final ViewPagerAdapter pagerAdapter;

	GoToMainClickListener(ViewPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(pagerAdapter.activity, MainAppActivity.class);
		pagerAdapter.activity.startActivity(intent);
		pagerAdapter.activity.finish();		
	}
}
