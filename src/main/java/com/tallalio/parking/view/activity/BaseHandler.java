/*
 * Handler that turns message codes into BaseActivity navigation or dialogs: 502 opens an unpaid
 * order, 503 a pay result, 504 a finished charge, 500 a notification dialog and 1000 error
 * handling. The activity is held weakly, so a message arriving after it has been collected does
 * nothing, and each code expects msg.obj to carry the matching bean type.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.ChargingDetailInfo;
import com.tallalio.parking.bean.NotifyInfo;
import com.tallalio.parking.bean.PaySuccessInfo;
import com.tallalio.parking.bean.ProgressingOrders;

import java.lang.ref.WeakReference;

public class BaseHandler extends Handler {

    private WeakReference<BaseActivity> activityRef;

    public BaseHandler(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // get() returns null once the activity has been garbage collected, and the whole switch is
        // then skipped.
        BaseActivity activity = activityRef.get();
        if(activity != null) {
            switch (msg.what) {
                case 502:
                    // The cast throws ClassCastException if a sender puts another type in obj for
                    // this code.
                    ProgressingOrders unpaidOrderInfo = (ProgressingOrders) msg.obj;
                    activity.jumpToUnpaidOrder(unpaidOrderInfo);
                    break;
                case 503:
                    PaySuccessInfo paySuccessInfo = (PaySuccessInfo) msg.obj;
                    activity.jumpToPayResult(paySuccessInfo);
                    break;
                case 504:
                    ChargingDetailInfo chargingDetailInfo = (ChargingDetailInfo) msg.obj;
                    activity.jumpToChargeFinish(chargingDetailInfo);
                    break;
                case 500:
                    NotifyInfo notifyInfo = (NotifyInfo) msg.obj;
                    activity.showNotifyDialog(notifyInfo);
                    break;
                case 1000:
                    activity.handleErrorMessage();
                    break;
            }
        }
    }
}
