// Stand-in for the Baidu map SDK, which no registry serves: a plain value, nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	public enum MarkerAnimateType {
		grow
	}

	private BitmapDescriptor icon;
	private LatLng position;
	private int zIndex;
	private Bundle extraInfo;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/**
	 * Ignored in this stub, unlike the SDK, which keeps the setting; anchor and animateType below
	 * are ignored too.
	 */
	public MarkerOptions perspective(boolean perspective) {
		return this;
	}

	public MarkerOptions anchor(float x, float y) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType type) {
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	Overlay create() {
		Marker marker = new Marker(position, icon);
		marker.setZIndex(zIndex);
		marker.setExtraInfo(extraInfo);
		return marker;
	}
}
