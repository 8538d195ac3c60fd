// Stand-in for the Baidu location SDK, which no registry serves: a plain value.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
