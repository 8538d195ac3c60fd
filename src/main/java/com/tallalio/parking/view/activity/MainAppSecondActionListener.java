/*
 * Forwards any click to the main activity's drawer fragment as its second action, ignoring which
 * view was clicked.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class MainAppSecondActionListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppSecondActionListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.drawerFragment.onSecondActionClick();
	}
}
