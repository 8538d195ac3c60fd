/*
 * Mutable start or end point for NaviManager, holding a map position and address text. Both stay
 * null until set, and NaviManager reads them directly.
 */
package com.tallalio.parking.module.map;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    final NaviManager owner;
    public LatLng location;
    public String address;

    public RouteNode(NaviManager owner) {
        this.owner = owner;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setAddress(String address) {
        this.address = address;
    }


}
