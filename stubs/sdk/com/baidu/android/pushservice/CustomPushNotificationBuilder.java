// Stand-in for the Baidu push SDK, which no registry serves: the push service that would draw notifications is not here, so the style is not used.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
	}

	public void setLayoutDrawable(int drawableId) {
	}
}
