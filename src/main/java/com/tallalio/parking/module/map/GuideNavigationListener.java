/*
 * Receives guide events for BNGuideActivity. When guidance ends it finishes the activity, and any
 * other action is only written to the error log with its type, both arguments and the object.
 */
package com.tallalio.parking.module.map;

import android.util.Log;

import com.baidu.navisdk.adapter.BNRouteGuideManager.OnNavigationListener;

class GuideNavigationListener implements OnNavigationListener {
    final BNGuideActivity activity;


    GuideNavigationListener(BNGuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onNaviGuideEnd() {
        activity.finish();

    }

    @Override
    public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
        Log.e("BNDemoGuideActivity_notifyOtherAction", "actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj);
    }
}
