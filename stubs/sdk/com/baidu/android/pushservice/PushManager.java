// Stand-in for the Baidu push SDK, which no registry serves: there is no push server, so startWork binds at once with generated ids, sent to the app's own receiver as the broadcast com.baidu.android.pushservice.action.RECEIVE.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("error_msg", 0);
		intent.putExtra("appid", UUID.randomUUID().toString());
		intent.putExtra("user_id", UUID.randomUUID().toString());
		intent.putExtra("channel_id", UUID.randomUUID().toString());
		intent.putExtra("request_id", UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}

	public static void setNotificationBuilder(Context context, int id, PushNotificationBuilder builder) {
	}
}
