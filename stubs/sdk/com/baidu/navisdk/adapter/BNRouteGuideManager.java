// Stand-in for the Baidu navigation SDK, which no registry serves: the navigation host is not here, so no guidance runs.
package com.baidu.navisdk.adapter;

public class BNRouteGuideManager {
	private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	public static BNRouteGuideManager getInstance() {
		return INSTANCE;
	}

	public void showCustomizedLayer(boolean show) {
	}
}
