/*
 * Routes payment events back to OrderUnPaymentActivity by message code. 213 carries the Alipay
 * result string from the pay thread, 212 reports a balance payment, 214 starts client payment, 211
 * carries a transaction record, and 1000 reports an error. The activity is held weakly.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.TransactionRecord;

import java.lang.ref.WeakReference;

/**
 * com.tallalio.parking.view.activity.OrderUnPaymentHandler
 * <p/>
 * Handler
 */
public class OrderUnPaymentHandler extends Handler {
	private WeakReference<OrderUnPaymentActivity> activityRef;

	public OrderUnPaymentHandler(OrderUnPaymentActivity activity) {
		activityRef = new WeakReference<OrderUnPaymentActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		OrderUnPaymentActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 213:
					// 支付宝
					activity.handleAliPayResult((String) msg.obj);
					break;

				case 212:
					// 余额支付
					activity.showBalancePaySuccess();
					break;

				case 214:
					// 回到停车场信息界面
					activity.startClientPay();
					break;

				case 211:
					// For code 211, msg.obj must be a TransactionRecord, just as it must be a
					// String for 213.
					activity.handleTransactionRecord((TransactionRecord) msg.obj);
					break;

				case 1000:
					activity.handleErrorMessage();
					break;

				default:

					break;
			}
		}
	}
}
