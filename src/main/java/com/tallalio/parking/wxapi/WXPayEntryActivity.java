/*
 * Receives WeChat's payment callback and turns it into an in-app broadcast. onCreate hands the
 * launching intent to the SDK, which calls back onReq or onResp on this handler. onResp copies the
 * response's error code into the broadcast and closes the screen at once, so the screen never
 * stays visible.
 */
package com.tallalio.parking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tallalio.parking.config.AppConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's payment result screen. The result goes out as the broadcast AppConfig.weixinPayType
 * with int extra "payResult" (0 paid, -1 failed, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID").handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(AppConfig.weixinPayType);
		// Setting the package limits delivery to receivers registered by this app, so other apps
		// never see the pay result.
		intent.setPackage(getPackageName());
		intent.putExtra("payResult", resp.errCode);
		sendBroadcast(intent);
		finish();
	}
}
