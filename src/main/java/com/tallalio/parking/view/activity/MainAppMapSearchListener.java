package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

class MainAppMapSearchListener implements View.OnClickListener {
	final MainAppActivity activity;
	
	MainAppMapSearchListener(MainAppActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, MapEntranceActivity.class); 
		// searchType 0 opens the map in search mode. The nearby listener passes 1.
		intent.putExtra("searchType", 0);
		activity.startActivity(intent);
	}
}
