/*
 * Handles the map's refresh button by resetting the map in the entrance activity before locating
 * the current position again.
 */
package com.tallalio.parking.view.fragment;

import android.view.View;

class MapParkingRefreshListener implements View.OnClickListener {

    final CGMapParkingFragment fragment;

    MapParkingRefreshListener(CGMapParkingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //主页刷新按钮
        fragment.entranceActivity.resetMap();
        fragment.locateCurrent();
    }
}
