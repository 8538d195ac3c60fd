/*
 * Sends the elapsed parking time to the handler, then reposts itself for the next whole second of
 * uptime.
 */
package com.tallalio.parking.view.activity;

import android.os.Message;
import android.os.SystemClock;

/**
 * com.tallalio.parking.view.activity.OrderProgressingTimerRunnable
 * <p/>
 * 定时任务实时刷新当前用户停车耗时
 */
class OrderProgressingTimerRunnable implements Runnable {
	final OrderProgressingActivity activity;

	OrderProgressingTimerRunnable(OrderProgressingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long currentTime = System.currentTimeMillis();
		// getStartTime must be in epoch milliseconds, like currentTimeMillis, for this difference
		// to be a duration.
		long duration    = currentTime - activity.orderInfo.getStartTime();

		long next = SystemClock.uptimeMillis();
		// 更新时间
		Message timeMessage = new Message();
		timeMessage.what = 300;
		timeMessage.obj = duration;
		// Rounds up to the next full second: uptime 12345 gives 12345 + (1000 - 345) = 13000, and
		// an exact 13000 moves on to 14000.
		next = next + (1000 - next % 1000);

		// 将界面更新的操作放到Hander中去
		activity.timerHandler.sendMessage(timeMessage);
		activity.timerHandler.postAtTime(activity.timerTask, next);
	}
}
