/*
 * Empties the search box and the shown results but keeps the saved history, then hides the footer.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.MapDestinationClearTextListener
 * <p/>
 * 清除搜索框文本按钮的监听器
 */
class MapDestinationClearTextListener implements View.OnClickListener {
	final MapDestinationSearchActivity activity;

	MapDestinationClearTextListener(MapDestinationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Setting the text also notifies any TextWatcher on searchEdit, so its empty-text branch
		// may run before the lines below.
		activity.searchEdit.setText("");
		activity.displayList.clear();
		activity.adapter.notifyDataSetChanged();

		activity.footerView.setVisibility(View.GONE);
		activity.footerView.setPadding(0, -activity.footerView.getHeight(), 0, 0);
	}
}
