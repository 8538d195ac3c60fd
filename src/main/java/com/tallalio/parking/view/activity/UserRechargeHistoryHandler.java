/*
 * Routes messages to UserRechargeHistoryActivity with the same codes BaseHandler uses: 500 shows a
 * notification dialog, 502 opens an unpaid order, 503 a payment success screen, 504 a finished
 * charge, and 1000 handles an error. Each code expects msg.obj to hold the matching bean, and the
 * activity is referenced weakly, so a message after it is collected does nothing.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.ChargingDetailInfo;
import com.tallalio.parking.bean.NotifyInfo;
import com.tallalio.parking.bean.PaySuccessInfo;
import com.tallalio.parking.bean.ProgressingOrders;

import java.lang.ref.WeakReference;

public class UserRechargeHistoryHandler extends Handler {

    private WeakReference<UserRechargeHistoryActivity> activityRef;

    public UserRechargeHistoryHandler(UserRechargeHistoryActivity activity){
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null here means the activity was garbage collected, and the message is then discarded
        // instead of reaching a finished screen.
        UserRechargeHistoryActivity activity = activityRef.get();
        if(activity != null) {
            switch (msg.what){
                case 500:
                    NotifyInfo notifyInfo = (NotifyInfo) msg.obj;
                    activity.setNotifyDialog(notifyInfo);
                    break;
                case 502:
                    ProgressingOrders orderInfo = (ProgressingOrders) msg.obj;
                    activity.openUnpaidOrder(orderInfo);
                    break;
                case 503:
                    PaySuccessInfo paySuccessInfo = (PaySuccessInfo) msg.obj;
                    activity.openPaySuccess(paySuccessInfo);
                    break;
                case 504:
                    ChargingDetailInfo chargingDetailInfo = (ChargingDetailInfo) msg.obj;
                    activity.openChargingFinish(chargingDetailInfo);
                    break;
                case 1000:
                    activity.handleErrorMessage();
                    break;
            }
        }
    }
}
