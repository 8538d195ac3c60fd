package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class MainAppStationMapListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppStationMapListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MapEntranceActivity.class);
		// searchType 1 opens the map of charge stations. The parking listener passes 0.
		intent.putExtra("searchType", 1);
		activity.startActivity(intent);
	}
}
