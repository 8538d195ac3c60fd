// Stand-in for the Baidu map SDK, which no registry serves: a plain value, nothing is drawn.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(view);
	}
}
