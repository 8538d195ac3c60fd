/*
 * Handles paging of the parking records list. Pulling down reloads the first page and updates the
 * last-updated label. Pulling up loads the next page when more pages exist.
 */
package com.tallalio.parking.view.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * com.tallalio.parking.view.activity.UserParkingRecordsRefreshListener
 * <p/>
 * ListView上下拉刷新控件的监听类
 */
class UserParkingRecordsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final UserParkingRecordsActivity activity;

	UserParkingRecordsRefreshListener(UserParkingRecordsActivity activity) {
		this.activity = activity;
	}

	// 下拉回调
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 更新下拉刷新文字
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Reload from the first page
		activity.setRefreshType(Constants.RefreshType.PullDown);
		// Offset 0 starts again from the first record; the page size comes from AppConfig.
		activity.setPageRange(0, AppConfig.defaultPageSize);
		activity.fetchParkingRecords(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh type is set before the check, so it is LoadMore even when nothing is
		// fetched.
		activity.setRefreshType(Constants.RefreshType.LoadMore);
		if (activity.hasMorePages) {
			// The offset is the number of records already loaded: with 20 loaded and a page size
			// of 20, the next request starts at record 20.
			activity.setPageRange(activity.records.size(), AppConfig.defaultPageSize);
			activity.fetchParkingRecords(false);
		} else {
			// With no more pages the pull must still be ended here, or the refresh indicator keeps
			// showing.
			activity.adapter.notifyDataSetChanged();
			activity.recordsListView.onRefreshComplete();
		}
	}
}
