// Stand-in for the Baidu map SDK, which no registry serves: a plain value, nothing is drawn. It keeps the view it was made from.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	private View view;

	BitmapDescriptor(View view) {
		this.view = view;
	}

	/** The view this icon was made from; null once recycled. */
	public View getView() {
		return view;
	}

	public void recycle() {
		view = null;
	}
}
