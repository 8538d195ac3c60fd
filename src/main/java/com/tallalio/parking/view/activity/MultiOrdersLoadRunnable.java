/*
 * Scheduled task for the multi-order screen that requests both in-progress parking orders and
 * in-progress charging, passing true to each fetch.
 */
package com.tallalio.parking.view.activity;

/**
 * com.tallalio.parking.view.activity.MultiOrdersLoadRunnable
 * <p/>
 * 多订单页发送消息的定时任务
 */
class MultiOrdersLoadRunnable implements Runnable {
    final MultiOrdersActivity activity;

    MultiOrdersLoadRunnable(MultiOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchProgressingOrders(true);
        activity.fetchProgressingCharging(true);
    }
}
