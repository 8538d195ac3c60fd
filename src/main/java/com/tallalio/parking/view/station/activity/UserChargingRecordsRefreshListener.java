/*
 * Two-way pull handler for the charging records list. Pulling down reloads from the first page,
 * and pulling up appends the next page while more records exist. Both set the refresh type on the
 * activity before paging and loading.
 */
package com.tallalio.parking.view.station.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新事件，加载充电记录。
 */
class UserChargingRecordsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final UserChargingRecordsActivity activity;

    UserChargingRecordsRefreshListener(UserChargingRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this.activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        this.activity.setRefreshType(Constants.RefreshType.PullDown);
        this.activity.setPaging(0, AppConfig.defaultPageSize);
        this.activity.loadRecords(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.setRefreshType(Constants.RefreshType.LoadMore);
        if (this.activity.hasMore) {
            // The first paging value is the count of records already held: it is 0 on pull-down,
            // and with 20 records held paging starts at 20.
            this.activity.setPaging(this.activity.records.size(), AppConfig.defaultPageSize);
            this.activity.loadRecords(false);
        } else {
            // With nothing more to load, the list is redrawn and its refresh indicator is ended
            // without a request.
            this.activity.recordsAdapter.notifyDataSetChanged();
            this.activity.recordsList.onRefreshComplete();
        }
    }
}
