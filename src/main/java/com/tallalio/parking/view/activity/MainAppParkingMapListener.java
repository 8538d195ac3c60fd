package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class MainAppParkingMapListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppParkingMapListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MapEntranceActivity.class); 
		// searchType 0 opens the map of parking lots. The station listener passes 1.
		intent.putExtra("searchType", 0);
		activity.startActivity(intent);
	}
}
