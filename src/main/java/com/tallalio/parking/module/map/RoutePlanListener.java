/*
 * Handles the outcome of a navigation launch for NaviManager. On success it opens BNGuideActivity
 * from the owner's activity and passes the start node in the intent bundle under "routePlanNode".
 * On failure it shows the target-unavailable toast.
 */
package com.tallalio.parking.module.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;

/**
 * 算路成功将自动进入导航页面
 * 算路失败则提示
 *
 */
public class RoutePlanListener implements BaiduNaviManager.RoutePlanListener {

    private BNRoutePlanNode startNode = null;//起点
    final NaviManager owner;

    public RoutePlanListener(NaviManager owner,BNRoutePlanNode planNode) {
        this.owner = owner;
        startNode = null;
        // Keeps the planned start node so it can be handed to the guide screen later.
        startNode = planNode;
    }

    //算路成功进入导航页面
    @Override
    public void onJumpToNavigator() {
        Intent intent = new Intent(owner.activity, BNGuideActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable accepts the node only because BNRoutePlanNode is Serializable. The guide
        // activity must read it back under this same key.
        bundle.putSerializable("routePlanNode", startNode);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }

    //算路失败
    @Override
    public void onRoutePlanFailed() {
        // The toast uses the owner's activity as context, so that activity must still be valid
        // when planning fails.
        AppUtils.showToast(owner.activity, owner.activity.getString(R.string.target_unavailable));
    }

}
