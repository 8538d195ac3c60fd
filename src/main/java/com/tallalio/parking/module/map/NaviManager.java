/*
 * Prepares Baidu navigation and launches guidance between two route nodes. The constructor creates
 * a CGCarParking folder on mounted external storage and starts SDK initialization only if that
 * step succeeds; on success the init listener applies the settings. Callers fill the start and end
 * nodes through their getters and then call startNavigation. startNavigation does nothing until
 * the SDK reports it is initialized, then passes both points to launchNavigator. A
 * RoutePlanListener then opens the guide screen or shows a toast.
 */
package com.tallalio.parking.module.map;

import android.app.Activity;
import android.os.Environment;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNRoutePlanNode.CoordinateType;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类提供 ：算路、发起导航切换至导航引导页面
 */
public class NaviManager {

    private String sdcardPath = null;
    Activity activity;
    String title = null;
    private RouteNode startNode;
    private RouteNode endNode;

    //构造方法
    public NaviManager(Activity activity) {
        this.activity = activity;
        //初始化导航使用的文件夹
        if (prepareStorage()) {
            // Without mounted storage the SDK is never initialized, so startNavigation stays a
            // no-op.
            initNavi();
        }

        // Both nodes start empty. Their location must be set before navigating, because
        // launchNavigation reads location.longitude directly and a null location throws
        // NullPointerException.
        startNode = new RouteNode(this);
        endNode =  new RouteNode(this);
    }

    // 开始导航
    public void startNavigation() {
        if (BaiduNaviManager.isNaviInited()) {
            launchNavigation(BNRoutePlanNode.CoordinateType.BD09LL);
        }
    }

    //准备导航使用的文件夹
    private boolean prepareStorage() {
        boolean result = false;
        sdcardPath = getSdcardPath();
        if (sdcardPath != null) {
            // The folder name matches the name passed to init.
            File appDir = new File(sdcardPath, "CGCarParking");
            if (!appDir.exists()) {
                try {
                    // The method returns false only when mkdir throws; otherwise a mounted card
                    // gives true.
                    appDir.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    // 获取存放应用数据的路径
    private String getSdcardPath() {
        String sdcardPath = null;
        boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdcardPath;
    }

    // 初始化导航
    private void initNavi() {
        // Passes the card path and the folder name. Success is reported asynchronously to
        // NaviInitListener, which then calls applyNaviSettings.
        BaiduNaviManager.getInstance().init(activity, sdcardPath, "CGCarParking", new NaviInitListener(this), null, null, null);
    }

    // 启动导航（电子导航）
    private void launchNavigation(CoordinateType coordType) {
        // 起算路的点
        BNRoutePlanNode sNode = new BNRoutePlanNode(startNode.location.longitude, startNode.location.latitude, startNode.address, null, coordType);
        // 收算路的点
        BNRoutePlanNode eNode = new BNRoutePlanNode(endNode.location.longitude, endNode.location.latitude, endNode.address, null, coordType);

        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> routePlanNodes = new ArrayList<BNRoutePlanNode>();
            routePlanNodes.add(sNode);
            routePlanNodes.add(eNode);


            // The list holds the start node first and the end node second. The start node also
            // goes to RoutePlanListener, which forwards it to the guide activity.
            BaiduNaviManager.getInstance().launchNavigator(activity, routePlanNodes, 1, true, new RoutePlanListener(this, sNode));

        }

    }

    public RouteNode getStartNode() {
        return startNode;
    }

    public RouteNode getEndNode() {
        return endNode;
    }

    /**
     * Called from NaviInitListener.initSuccess, so these settings take effect only after a
     * successful init.
     */
    final void applyNaviSettings() {
        BNaviSettingManager.setDayNightMode(2);
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setPowerSaveMode(2);
        BNaviSettingManager.setRealRoadCondition(1);
    }

}
