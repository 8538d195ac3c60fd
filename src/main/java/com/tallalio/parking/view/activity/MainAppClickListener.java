package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * Starts a scan from the main screen.
 */
class MainAppClickListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppClickListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.startScan();
	}
}
