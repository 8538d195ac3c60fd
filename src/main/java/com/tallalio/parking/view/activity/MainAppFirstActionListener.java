/*
 * Forwards any click to the main activity's drawer fragment as its first action; the clicked view
 * is not used.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class MainAppFirstActionListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppFirstActionListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.drawerFragment.onFirstActionClick();
	}
}
