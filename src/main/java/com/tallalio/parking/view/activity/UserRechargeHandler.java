/*
 * Routes recharge-screen messages to UserRechargeActivity: 213 carries the Alipay result string,
 * 206 refreshes the balance, 210 submits payment and 211 delivers a TransactionRecord. The
 * activity is held weakly, so messages arriving after it is collected are dropped.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.TransactionRecord;

import java.lang.ref.WeakReference;

public class UserRechargeHandler extends Handler {

    private WeakReference<UserRechargeActivity> activityRef;

    public UserRechargeHandler(UserRechargeActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UserRechargeActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 213:
                    // Code 213 is what UserRechargePayRunnable posts after PayTask returns.
                    activity.handleAliPayResult((String) msg.obj);
                    break;
                case 206:
                    activity.updateBalance();
                    break;
                case 210:
                    activity.submitPayment();
                    break;
                case 211:
                    activity.handleTransactionRecord((TransactionRecord) msg.obj);
                    break;
            }
        }
    }
}
