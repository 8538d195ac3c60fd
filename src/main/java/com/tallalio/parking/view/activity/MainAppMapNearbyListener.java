package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class MainAppMapNearbyListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppMapNearbyListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MapEntranceActivity.class);
		// searchType 1 opens the map in nearby mode. The search listener passes 0.
		intent.putExtra("searchType", 1);
		activity.startActivity(intent);
	}
}
