/*
 * When run, fetches the in-progress orders and then the in-progress charging on the main activity,
 * passing true to both.
 */
package com.tallalio.parking.view.activity;

class MainAppRefreshRunnable implements Runnable {
	final MainAppActivity activity;
	
	MainAppRefreshRunnable(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.fetchProgressOrders(true);
		activity.fetchProgressCharging(true);
	}
}
