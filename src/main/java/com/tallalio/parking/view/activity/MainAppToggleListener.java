/*
 * Flips the main activity's drawer on each click: it closes the drawer when the fragment reports
 * it open and opens it otherwise.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class MainAppToggleListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppToggleListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.drawerFragment.isDrawerOpen()) {
			activity.drawerFragment.closeDrawer();
		} else {
			activity.drawerFragment.openDrawer();
		}
	}
}
