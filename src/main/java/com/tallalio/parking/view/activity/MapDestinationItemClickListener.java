/*
 * When a search row is tapped, returns that place's longitude and latitude to the calling screen
 * as RESULT_OK extras. It then records the place in search history unless dataManager already
 * holds it, and closes the screen.
 */
package com.tallalio.parking.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallalio.parking.db.CGMapSearchData;

/**
 * com.tallalio.parking.view.activity.MapDestinationItemClickListener
 * <p/>
 * 搜索结果列表点击监听器
 */
class MapDestinationItemClickListener implements AdapterView.OnItemClickListener {
	final MapDestinationSearchActivity activity;

	MapDestinationItemClickListener(MapDestinationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires every row, whether history or search result, to be a CGMapSearchData.
		CGMapSearchData mapSearchData = (CGMapSearchData) activity.listView.getItemAtPosition(position);

		// 回传目的地坐标并结束当前Activity
		Intent result = new Intent();
		result.putExtra("longitude", mapSearchData.getLongitude());
		result.putExtra("latitude", mapSearchData.getLatitude());
		activity.setResult(Activity.RESULT_OK, result);

		// The existence check keeps the same place from being saved to history twice.
		if (!activity.dataManager.isEntityExist(mapSearchData)) {
			activity.dataManager.saveEntity(mapSearchData);
		}
		activity.finish();
	}
}
