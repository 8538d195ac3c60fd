// Stand-in for the Baidu map SDK, which no registry serves: a plain value, nothing is drawn. A null target or NaN zoom keeps the map's own.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final LatLng target;
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
