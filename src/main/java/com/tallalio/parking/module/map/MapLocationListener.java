/*
 * Receives location fixes from the Baidu location SDK and turns each fix that passes the type
 * check into stored address, city and coordinates, a shared navigation info object and saved
 * settings. When a map is attached, it updates the my-location layer and, depending on the
 * fragment's mode, loads parking or charging-station data for the city and recenters the map on
 * the first fix or on request. Without a map, it passes the city to the welcome activity once. The
 * setters must be called before fixes arrive: error fixes need the context for toasts, and the map
 * path needs the fragment.
 */
package com.tallalio.parking.module.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.entity.CGNavigationInfo;
import com.tallalio.parking.view.activity.WelcomActivity;
import com.tallalio.parking.view.fragment.CGMapParkingFragment;

public class MapLocationListener implements BDLocationListener {

	/**
	 * Both start empty, so the getters return "" and getLatLng returns null until the first valid
	 * fix.
	 */
	private String address = "";
	private String city = "";

	private BaiduMap baiduMap;
	private Context context;
	private LatLng latLng;

	/**
	 * Used only while no map is set, and cleared after the first valid fix that uses it.
	 */
	private WelcomActivity welcomeActivity;

	private CGMapParkingFragment mapFragment;

	private CGNavigationInfo navigationInfo = new CGNavigationInfo();
	// 是否首次定位
	private boolean firstFix = true;

	/**
	 * Set through setPendingCenter and cleared by the next valid fix that acts on it; in mode 0 it
	 * also repeats the city and nearby loading, in mode 1 it only moves the map.
	 */
	private boolean pendingCenter = false;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		// 只有网络定位结果视为有效
		boolean validFix = true;
		// The toast branches call context.getString, so a fix of those types arriving before
		// setContext throws a NullPointerException.
		switch (location.getLocType()) {
		case BDLocation.TypeNetWorkLocation:
			validFix = true;
			break;
		case BDLocation.TypeOffLineLocation:
		case BDLocation.TypeOffLineLocationNetworkFail:
			validFix = false;
			break;
		case BDLocation.TypeServerError:
			AppUtils.showToast(context,
					context.getString(R.string.sever_error_location_fail));
			validFix = false;
			break;
		case BDLocation.TypeNetWorkException:
			AppUtils.showToast(context,
					context.getString(R.string.offline_net_not_fix));
			validFix = false;
			break;
		case BDLocation.TypeCriteriaException:
			AppUtils.showToast(context,
					context.getString(R.string.offline_battery_location_fail));
			validFix = false;
			break;
		// Any other type, GPS fixes included, is treated as invalid without a toast.
		default:
			validFix = false;
			break;
		}

		if (validFix) {
			// 位置描述
			address = location.getAddrStr();
			city = location.getCity();
			// 获取坐标点
			latLng = new LatLng(location.getLatitude(), location.getLongitude());
            navigationInfo.setAddress(address);
            navigationInfo.setLatitude(location.getLatitude());
            navigationInfo.setLogitude(location.getLongitude());

			if (baiduMap != null) {
				// 显示定位图层
				MyLocationData locData = new MyLocationData.Builder()
						.direction(location.getDirection())
						.latitude(latLng.latitude)
						.longitude(latLng.longitude).build();
				// The location dot is refreshed on every valid fix in every mode, even when the
				// camera is not moved.
				baiduMap.setMyLocationData(locData);
				if (mapFragment.getMode() == 0) {
					// Example: the first fix loads the city and nearby lots and centers the map; a
					// later fix with pendingCenter true does all of that again; other later fixes
					// only move the dot.
					if (firstFix || pendingCenter) {
						pendingCenter = false;
						firstFix = false;
						if (mapFragment != null) {
							// 设置默认城市
							mapFragment.getParkingDataManager().setCityName(
									city);
							mapFragment.getParkingDataManager().loadCity(city);
							mapFragment.loadNearby(latLng.latitude,
									latLng.longitude);
						}
						LogUtil.debug("移动地图 latLng.latitude" + "\n"
								+ latLng.latitude + "\n" + "latLng.longitude"
								+ "\n" + latLng.longitude);

						MapStatusUpdate msu = MapStatusUpdateFactory
								.newLatLng(latLng);
						baiduMap.animateMapStatus(msu);
					}
				}
				if (mapFragment.getMode() == 1) {
					// In mode 1 the first fix loads stations but does not center the map unless
					// pendingCenter is also set.
					if (firstFix) {
						firstFix = false;
						// 加载附近充电站数据
						if (mapFragment != null) {
							// 设置默认城市
							mapFragment.getChargeStationDataManager().setCity(
									city);
							mapFragment.getChargeStationDataManager().loadStationsByCity(city);
							mapFragment.loadNearby(latLng.latitude,
									latLng.longitude);
						}
					}
					if (pendingCenter) {
						pendingCenter = false;

						// 将地图移到当前位置
						LogUtil.debug("移动地图 latLng.latitude" + "\n"
								+ latLng.latitude + "\n" + "latLng.longitude"
								+ "\n" + latLng.longitude);

						MapStatusUpdate msu = MapStatusUpdateFactory
								.newLatLng(latLng);
						baiduMap.animateMapStatus(msu);
					}
				}
			} else {

				if (welcomeActivity != null) {

					// The province is passed only to resetStations; the parking lot request gets
					// the city alone.
					welcomeActivity.requestParkingLots(city);
					welcomeActivity.resetStations(location.getProvince(), city);
					// Cleared so that the lots and stations are set up only for the first valid fix after
					// setWelcomeActivity.
					welcomeActivity = null;
				}
			}
			// The same navigationInfo instance is updated and re-registered on every valid fix, so
			// holders of it see the latest values.
			CGParkingApplication.getInstance().setNavigationInfo(
					navigationInfo);
			// Settings keep the coordinates as float, so about seven significant digits survive,
			// e.g. 39.915123456 is saved as roughly 39.915123.
			CGParkingApplication.getInstance().getSettings()
					.setLongitude((float) location.getLongitude());
			CGParkingApplication.getInstance().getSettings()
					.setLatitude((float) location.getLatitude());
		}
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	/**
	 * Set to true to make the next valid fix move the map to the current position.
	 */
	public void setPendingCenter(boolean pendingCenter) {
		this.pendingCenter = pendingCenter;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setBaiduMap(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setWelcomeActivity(WelcomActivity welcomeActivity) {
		this.welcomeActivity = welcomeActivity;
	}

	public void setMapFragment(CGMapParkingFragment mapFragment) {
		this.mapFragment = mapFragment;
	}
}
