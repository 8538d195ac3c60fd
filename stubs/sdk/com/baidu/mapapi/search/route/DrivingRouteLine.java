// Stand-in for the Baidu search SDK, which no registry serves: a plain value.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
	private final int distance;
	private final int duration;

	DrivingRouteLine(int distance, int duration) {
		this.distance = distance;
		this.duration = duration;
	}

	/** metres */
	public int getDistance() {
		return distance;
	}

	/** seconds */
	public int getDuration() {
		return duration;
	}
}
