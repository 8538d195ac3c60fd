/*
 * Splash screen. It starts a location client, then checks whether a guide activity name has been
 * stored. After 2000 ms it posts message 1001 to its handler on first launch and 1000 otherwise.
 * On first launch it stores its own class name, so every later launch takes the 1000 path. It also
 * creates the parking lot manager and the station presenter used by requestParkingLots and
 * resetStations, and it ignores the Back key.
 */
package com.tallalio.parking.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.R;
import com.tallalio.parking.chargestation.ChargeStationPresenter;
import com.tallalio.parking.chargestation.ParkingInfoManager;
import com.tallalio.parking.module.map.LocationManager;

public class WelcomActivity extends BaseActivity {

	private WelcomeHandler welcomeHandler;
	private LocationManager mapHelper = null;
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		welcomeHandler = new WelcomeHandler(this);
		initMap();
		String activityName = this.getClass().getName();
		if (isFirstLaunch(this, activityName)) {
			welcomeHandler.sendEmptyMessageDelayed(1001, 2000);
			// Saved right after the message is posted; the next launch then finds a non-empty name
			// and counts as a repeat launch.
			CGParkingApplication.getInstance().getSettings().setGuideActivity(activityName);
		} 
		else {
			welcomeHandler.sendEmptyMessageDelayed(1000, 2000);
		}
		
		parkingLotsManager = new ParkingInfoManager(this);
	    stationPresenter = new ChargeStationPresenter(this);
	}
	
	private void initMap() {
        mapHelper = new LocationManager();
        mapHelper.bindActivity(this);
        // The client is started only here, so after onStop stops it, nothing in this class starts
        // it again.
        locationClient = mapHelper.createLocationClient(this);
        locationClient.start();
	}
	
	// 获取设置当前是否第一次进入
	private boolean isFirstLaunch(Context context, String activity) {
		// A null context or a null or empty name returns false, which counts as a repeat launch.
		boolean isFirstLaunch = false;
		if (context != null && activity != null
				&& !"".equalsIgnoreCase(activity)) {
			// 如果没有设置过，那么可以做为第一次启动
			isFirstLaunch = CGParkingApplication.getInstance().getSettings()
					.getGuideActivity().isEmpty();
		}
		return isFirstLaunch;
	}
	

	
	public void goToGuide() {
		Intent intent = new Intent();
		intent.setClass(this, GuideActivity.class);
		startActivity(intent);
		// Finishing the splash keeps it out of the back stack.
		finish();				
	}
	
	public void goToMain() { 
        Intent intent = new Intent();
        intent.setClass(this, MainAppActivity.class);
        startActivity(intent);
        finish();    	
    }
	
	private ParkingInfoManager parkingLotsManager = null;
    private ChargeStationPresenter stationPresenter = null;


    @Override
	protected void onStop() {
    	super.onStop();
    	locationClient.stop();    	
    }
    
	@Override
	public void onBackPressed() {
		
	}

	/**
	 * The body is used as the city name before the request is made.
	 */
	public void requestParkingLots(String body) {			
		parkingLotsManager.setCityName(body);
		parkingLotsManager.requestParkingLotsInfo();
	}
	
	/**
	 * City and province are set before all stations are deleted.
	 */
	public void resetStations(String province, String cityId) {
        stationPresenter.setCity(cityId);
        stationPresenter.setProvince(province);
        stationPresenter.deleteAllStations();
	}
	
}
