/*
 * Closes the destination search screen when its close button is tapped; no result is set here.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MapDestinationCloseListener
 * <p/>
 * 关闭按钮的监听器
 */
class MapDestinationCloseListener implements View.OnClickListener {
	final MapDestinationSearchActivity activity;

	MapDestinationCloseListener(MapDestinationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
