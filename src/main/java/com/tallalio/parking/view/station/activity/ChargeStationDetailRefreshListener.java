/*
 * Pull-to-refresh callback for the station detail scroll view: stamps the current date and time as
 * the last-updated label, then reloads the station by its id when station info exists.
 */
package com.tallalio.parking.view.station.activity;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChargeStationDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final ChargeStationDetailActivity activity;

    ChargeStationDetailRefreshListener(ChargeStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Abbreviated date with time, formatted for the device locale.
        String label = DateUtils.formatDateTime(this.activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // With no station info yet, the pull only updates the label.
        if (this.activity.stationInfo != null) {
            this.activity.loadStationInfo(this.activity.stationInfo.getId());
        }
    }
}
