/*
 * Runs the Alipay payment for an order string and posts the returned result string to the
 * activity's handler as message 213.
 */
package com.tallalio.parking.view.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class UserRechargePayRunnable implements Runnable {

    final UserRechargeActivity activity;

    private final String orderInfo;

    UserRechargePayRunnable(UserRechargeActivity activity, String orderInfo){
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        msg.what = 213;
        msg.obj = result;
        // Sending through the handler delivers the result on the handler's thread, not on the
        // thread running run().
        activity.handler.sendMessage(msg);
    }
}
