// Stand-in for the Baidu push SDK, which no registry serves: the push service that would draw notifications is not here, so the style is not used.
package com.baidu.android.pushservice;

public class PushNotificationBuilder {

	public void setNotificationFlags(int flags) {
	}

	public void setNotificationDefaults(int defaults) {
	}

	public void setStatusbarIcon(int icon) {
	}

	public void setNotificationSound(String sound) {
	}
}
