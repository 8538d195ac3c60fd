/*
 * Handles a marker tap by hiding the banner and moving the map to the marker's position through
 * the fragment; onMarkerClick returns false.
 */
package com.tallalio.parking.view.fragment;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener{
    final CGMapParkingFragment fragment;

    MarkerClickListener(CGMapParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        fragment.bannerImage.setVisibility(View.GONE);
        LatLng position = marker.getPosition();
        fragment.moveToMarker(position);
        return false;
    }
}
