/*
 * Forwards a tap on the map screen's search box to MapEntranceActivity.openSearchResultPage, which
 * does all the work.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MapEntranceClickListener
 * <p/>
 * 搜索框的点击事件监听器
 */
class MapEntranceClickListener implements View.OnClickListener {
	final MapEntranceActivity activity;

	MapEntranceClickListener(MapEntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSearchResultPage();
	}
}
