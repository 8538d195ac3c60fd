/*
 * Pull-to-refresh handler for the history list. A pull down stamps the current date and time as
 * the last-updated label, marks the refresh as PullDown and loads from offset 0. A pull up marks
 * it LoadMore and asks for the page after the rows already held.
 */
package com.tallalio.parking.view.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RechargeHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CGRechargeHistoryFragment fragment;

    RechargeHistoryRefreshListener(CGRechargeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.setRefreshType(Constants.RefreshType.PullDown);

        fragment.setPaging(0, AppConfig.defaultPageSize);
        fragment.loadHistory(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        fragment.setRefreshType(Constants.RefreshType.LoadMore);

        // The offset is the current row count, e.g. 20 rows held request from=20 with count
        // AppConfig.defaultPageSize.
        fragment.setPaging(fragment.records.size(), AppConfig.defaultPageSize);
        fragment.loadHistory(false);


    }
}
