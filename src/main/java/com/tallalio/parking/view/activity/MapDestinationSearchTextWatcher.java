/*
 * Rebuilds the destination list after each edit of the search box. Empty text shows saved history
 * with its footer. Non-empty text runs a place search, or shows a city hint instead when no city
 * is known. Only afterTextChanged does any work.
 */
package com.tallalio.parking.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tallalio.parking.R;

/**
 * com.tallalio.parking.view.activity.MapDestinationSearchTextWatcher
 * <p/>
 * 搜索文本变化监听器
 */
class MapDestinationSearchTextWatcher implements TextWatcher {
	final MapDestinationSearchActivity activity;

	MapDestinationSearchTextWatcher(MapDestinationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any empty text takes this branch, including the clear button's setText(""); the clear
		// button is hidden because there is nothing left to clear.
		if (s.length() <= 0) {
			activity.displayList.clear();

			activity.clearButton.setVisibility(View.GONE);

			if (activity.historyList.isEmpty()) {
				activity.footerView.setVisibility(View.GONE);
				activity.footerView.setPadding(0, -activity.footerView.getHeight(), 0, 0);
			} else {
				// loadHistory runs only when historyList is already non-empty, and whatever it
				// leaves in historyList is then copied into displayList.
				activity.loadHistory();
				activity.displayList.addAll(activity.historyList);

				activity.footerView.setVisibility(View.VISIBLE);
				activity.footerView.setPadding(0, 0, 0, 0);
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.displayList.clear();
			// A null or empty city blocks the search; the hint asks for a city, and the list stays
			// empty because displayList was just cleared.
			if (null == activity.city || activity.city.isEmpty()) {
				activity.hintText.setVisibility(View.VISIBLE);
				activity.hintText.setText(activity.getString(R.string.map_destination_search_hint_city));

				activity.adapter.notifyDataSetChanged();
			} else {
				// displayList was cleared above, so the notify below shows whatever searchPoi has
				// put into it by then.
				activity.searchPoi();
				activity.adapter.notifyDataSetChanged();

				activity.footerView.setVisibility(View.GONE);
				activity.footerView.setPadding(0, -activity.footerView.getHeight(), 0, 0);

				activity.hintText.setVisibility(View.GONE);
			}
		}
	}
}
