/*
 * Opens the login screen from a BaseActivity and then dismisses that activity's alertDialog, so it
 * should only be attached while that dialog has been created.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.view.View;

/**
 * com.tallalio.parking.view.activity.BaseActivityLoginListener
 * <p/>
 * 跳转登陆页的监听器
 */
class BaseActivityLoginListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseActivityLoginListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.alertDialog.dismiss();
	}
}
