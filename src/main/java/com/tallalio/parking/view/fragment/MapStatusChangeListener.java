/*
 * Reacts to map camera changes for CGMapParkingFragment. isMovingToTarget works as a one-shot
 * flag: a change that starts while it is set only clears it, and any other start resets the map
 * and shows the banner. When a change ends in mode 0, parking near the new map centre is loaded.
 */
package com.tallalio.parking.view.fragment;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.tallalio.parking.common.util.LogUtil;

class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
    final CGMapParkingFragment fragment;

    MapStatusChangeListener(CGMapParkingFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        LogUtil.log("zoomLevel start:\n" + fragment.baiduMap.getMapStatus().zoom);
        if(fragment.isMovingToTarget){
            fragment.isMovingToTarget =false ;
        }else{
            fragment.entranceActivity.resetMap();
            fragment.bannerImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        LogUtil.log("zoomLevel end:\n" + fragment.baiduMap.getMapStatus().zoom);

        // Any mode other than 0 skips the nearby query.
        if (fragment.mode == 0) {
            fragment.loadParkingNearby(mapStatus.target.latitude, mapStatus.target.longitude);
        }

    }
}
