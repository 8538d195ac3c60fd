// Stand-in for the Baidu navigation SDK, which no registry serves: the navigation host is not here, so settings go nowhere.
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {

	public static void setDayNightMode(int mode) {
	}

	public static void setShowTotalRoadConditionBar(int mode) {
	}

	public static void setVoiceMode(int mode) {
	}

	public static void setPowerSaveMode(int mode) {
	}

	public static void setRealRoadCondition(int mode) {
	}
}
