/*
 * Builds a Baidu LocationClient wired to one shared MapLocationListener, and exposes the address,
 * city and position that listener holds. requestLocation first gives the listener the map, then
 * createLocationClient gives it the context, registers it and sets the options. bindActivity links
 * the same listener to the welcome activity. The client is returned configured but is not started
 * here.
 */
package com.tallalio.parking.module.map;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.tallalio.parking.view.activity.WelcomActivity;
import com.tallalio.parking.view.fragment.CGMapParkingFragment;

public class LocationManager {
    private MapLocationListener locationReceiver = new MapLocationListener();
    private Context context;

    public LocationClient requestLocation(CGMapParkingFragment hostFragment,BaiduMap map) {


        if (locationReceiver !=null) {
            // The map must reach the listener before the client is built, so that location results
            // can be drawn on it.
            locationReceiver.setBaiduMap(map);
        }
        // The fragment's hosting activity serves as the client's context.
        return createLocationClient(hostFragment.getActivity());
    }

    public LocationClient createLocationClient(Context context) {
        if (locationReceiver !=null) {
            this.context = context;
            locationReceiver.setContext(context);
        }
        // Each call builds a new client, but all clients report to the same listener instance.
        LocationClient client = new LocationClient(context);
        client.registerLocationListener(locationReceiver);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        // Results come in bd09ll coordinates, the same type NaviManager passes to route planning
        // as BD09LL.
        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms in battery-saving mode, with GPS on and with address,
        // device direction and nearby POI data included.
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setIsNeedLocationPoiList(true);
        client.setLocOption(option);
        return client;
    }

    public String getAddress()
    {
        // These getters only delegate, so their values are whatever the shared listener last
        // stored.
        return locationReceiver.getAddress();
    }
    public String getCity()
    {
        return locationReceiver.getCity();
    }
    public LatLng getLatLng(){
        return locationReceiver.getLatLng();
    }

    public void bindActivity(WelcomActivity splashActivity) {
        if (locationReceiver !=null) {
            locationReceiver.setWelcomeActivity(splashActivity);
        }
    }


    public MapLocationListener getLocationReceiver() {
        return locationReceiver;
    }
}
