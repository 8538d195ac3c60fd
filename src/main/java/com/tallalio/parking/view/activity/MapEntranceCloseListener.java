/*
 * Closes the map entrance screen when its close button is tapped; no result is set and no cleanup
 * is done here.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MapEntranceCloseListener
 * <p/>
 * 关闭按钮的事件监听器
 */
class MapEntranceCloseListener implements View.OnClickListener {
	final MapEntranceActivity activity;

	MapEntranceCloseListener(MapEntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
