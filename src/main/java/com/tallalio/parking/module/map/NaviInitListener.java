/*
 * Listens to Baidu navigation initialization for a NaviManager. On an auth result it posts an
 * AuthResultRunnable to the owner activity's UI thread. On success it applies the owner's
 * navigation settings. Start and failure are ignored.
 */
package com.tallalio.parking.module.map;

import com.baidu.navisdk.adapter.BaiduNaviManager;

/**
 * 初始化导航
 */
class NaviInitListener implements BaiduNaviManager.NaviInitListener {
        final NaviManager owner;

        NaviInitListener(NaviManager owner) {
            this.owner = owner;
        }

        @Override  //授权结果
        public void onAuthResult(int status, String msg) {
            owner. activity.runOnUiThread(new AuthResultRunnable(this));
        }

        @Override  //开始初始化导航
        public void initStart() {
        }

        @Override // 初始化成功
        public void initSuccess() {
            // 应用导航设置
            owner.applyNaviSettings();
        }

        @Override //初始化失败
        public void initFailed() {

        }
    }
