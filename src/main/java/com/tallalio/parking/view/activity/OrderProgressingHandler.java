/*
 * Runs order-screen updates on the handler's thread: code 207 shows the order status again, and
 * code 300 shows the parking duration sent by the timer task. The activity is weakly held, and
 * messages are dropped once it has been collected.
 */
package com.tallalio.parking.view.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * com.tallalio.parking.view.activity.OrderProgressingHandler
 * <p/>
 * Handler
 */
public class OrderProgressingHandler extends Handler {
	private WeakReference<OrderProgressingActivity> activityRef;

	public OrderProgressingHandler(OrderProgressingActivity activity) {
		activityRef = new WeakReference<OrderProgressingActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		OrderProgressingActivity activity = activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 207:
					// 回到停车场信息界面
					activity.showOrderStatus();
					break;

				case 300:
					// msg.obj must be a Long, as the timer task sends; any other type makes the
					// cast throw.
					activity.showDuration((Long) msg.obj);
					break;

				default:
					break;
			}
		}
	}
}
