// Stand-in for the Baidu navigation SDK, which no registry serves: init runs the key check of com.baidu.lbsapi.auth.AuthTask, whose licence server stand-in refuses, so init fails and navigation never starts.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.lbsapi.auth.RequestRunnable;
import com.baidu.lbsapi.auth.ResultCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduNaviManager {
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/** Nothing passes the licence check, so the navigation is never ready. */
	public static boolean isNaviInited() {
		return false;
	}

	/** The key is the app's meta-data com.baidu.lbsapi.API_KEY; the refusal reaches listener off the main thread. */
	public void init(Activity activity, String sdcardRoot, String appFolderName, final NaviInitListener listener,
			Object ttsCallback, Object ttsHandler, Object ttsStateListener) {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			params.put("ak", meta == null ? null : meta.getString("com.baidu.lbsapi.API_KEY"));
		} catch (PackageManager.NameNotFoundException e) {
			params.put("ak", null);
		}
		RequestRunnable.check(activity, params, new ResultCallback<String>() {
			public void onResult(String result) {
				int status = -1;
				String message = null;
				try {
					JSONObject json = new JSONObject(result);
					status = json.optInt("status", -1);
					message = json.optString("message", null);
				} catch (JSONException e) {
				}
				listener.onAuthResult(status, message);
				listener.initFailed();
			}
		});
	}

	/** Without a passed licence no route is planned. */
	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			RoutePlanListener listener) {
		listener.onRoutePlanFailed();
		return false;
	}
}
