/*
 * Runs the Alipay PayTask with the given order string and posts the raw result string back through
 * payHandler as message 213.
 */
package com.tallalio.parking.view.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * com.tallalio.parking.view.activity.OrderUnPaymentPayRunnable
 * <p/>
 * 调用支付宝交易流程的线程
 */
class OrderUnPaymentPayRunnable implements Runnable {
	private final String orderInfo;
	final         OrderUnPaymentActivity activity;

	OrderUnPaymentPayRunnable(OrderUnPaymentActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask alipay   = new PayTask(activity);
		// pay waits for the Alipay flow to end, which is why the result is passed to the handler
		// here instead of touching views.
		String  aliPayRs = alipay.pay(orderInfo, true);

		Message msg = new Message();
		msg.what = 213;
		msg.obj = aliPayRs;
		activity.payHandler.sendMessage(msg);
	}
}
