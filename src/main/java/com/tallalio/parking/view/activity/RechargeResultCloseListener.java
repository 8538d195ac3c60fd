/*
 * Closes the recharge result screen when its back button is tapped, with no result set and nothing
 * else done.
 */
package com.tallalio.parking.view.activity;

import android.view.View;

/**
 * com.tallalio.parking.view.activity.RechargeResultCloseListener
 * <p/>
 * 返回按钮监听器
 */
class RechargeResultCloseListener implements View.OnClickListener {
    final RechargeResultActivity activity;

    RechargeResultCloseListener(RechargeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
