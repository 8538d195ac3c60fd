/*
 * Handler on a given Looper for guide-screen messages. Code 0x1 asks the activity to show its
 * customized layer, 0x2 hides the route guide's customized layer, and any other code is ignored.
 */
package com.tallalio.parking.module.map;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

class GuideHandler extends Handler {
		final BNGuideActivity activity;

		GuideHandler(BNGuideActivity activity,Looper looper) {
			super(looper);
			this.activity = activity;
		}
		@Override
		public void handleMessage ( Message msg){
			if (msg.what == 0x1) {
				activity.showCustomizedLayer();
			} else if (msg.what == 0x2) {
				BNRouteGuideManager.getInstance().showCustomizedLayer(false);
			} else{}
		}
	}
