/*
 * Reload button handler that shows the loading indicator, resets paging to the first page and
 * loads again; because the offset is 0, loadHistory always sends a request.
 */
package com.tallalio.parking.view.fragment;

import android.view.View;

import com.tallalio.parking.config.AppConfig;

class RechargeHistoryClickListener implements View.OnClickListener {

    final CGRechargeHistoryFragment fragment;

    RechargeHistoryClickListener(CGRechargeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.showLoading();
        fragment.setPaging(0, AppConfig.defaultPageSize);
        fragment.loadHistory(false);

    }
}
