/*
 * Starts the main activity's scan on any click; the clicked view itself is not used.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

class MainAppScanListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppScanListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.startScan();
	}
}
