/*
 * Map click listener for CGMapParkingFragment that ignores taps on the map and on points of
 * interest, with onMapPoiClick returning false.
 */
package com.tallalio.parking.view.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final CGMapParkingFragment fragment;

    MapClickListener(CGMapParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //do nothing
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
