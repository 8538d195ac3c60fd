/*
 * Wipes both the shown list and the saved search history, in memory and through dataManager, then
 * redraws the list and hides its footer.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MapDestinationClearAllListener
 * <p/>
 * 清除全部历史搜索按钮的监听器
 */
class MapDestinationClearAllListener implements View.OnClickListener {
	final MapDestinationSearchActivity activity;

	MapDestinationClearAllListener(MapDestinationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.displayList.clear();
		activity.historyList.clear();
		activity.dataManager.deleteAllEntities();
		activity.adapter.notifyDataSetChanged();

		activity.footerView.setVisibility(View.GONE);
		// Negative top padding equal to the footer's height pulls it out of the list area as well
		// as hiding it; a 48-pixel footer gets padding -48.
		activity.footerView.setPadding(0, -activity.footerView.getHeight(), 0, 0);
	}
}
