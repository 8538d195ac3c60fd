package com.tallalio.parking.module.map;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * Navigation guide page, opened by RoutePlanListener with the start node in "routePlanNode".
 * GuideHandler shows the customised layer (what 1) and hides it (what 2); GuideNavigationListener
 * closes the page when guidance ends.
 */
public class BNGuideActivity extends Activity {
    BNRoutePlanNode routePlanNode;
    GuideHandler handler;
    GuideNavigationListener navigationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routePlanNode = (BNRoutePlanNode) getIntent().getSerializableExtra("routePlanNode");
        navigationListener = new GuideNavigationListener(this);
        handler = new GuideHandler(this, getMainLooper());
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        handler.sendEmptyMessage(2);
        super.onDestroy();
    }

    void showCustomizedLayer() {
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }
}
