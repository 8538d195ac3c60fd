// Stand-in for the Alipay SDK, which no registry serves: there is no billing here, so every payment answers user-cancelled (unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** The answer pay() gives; only tests may change it. */
	public static String result = "resultStatus={6001};memo={用户取消};result={}";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return result;
	}
}
