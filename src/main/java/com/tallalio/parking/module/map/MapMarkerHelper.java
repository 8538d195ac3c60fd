/*
 * Draws or refreshes Baidu map markers for up to two parking lots or two charging stations. Each
 * marker is a layout inflated with the entrance activity, given a background drawable and a
 * remaining-count label, and turned into a BitmapDescriptor. The public add methods choose the
 * layout and drawable for the first and second item and pass them through a small map to the
 * private draw methods. The first draw of an item adds a new overlay and stores it on the entity,
 * and later draws change that marker's icon and z-index in place. The constructor takes the
 * entrance activity from the fragment, and every inflation and resource lookup depends on it.
 */
package com.tallalio.parking.module.map;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.tallalio.parking.R;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.entity.CGChargeStationInfo;
import com.tallalio.parking.entity.CGParkingInfo;
import com.tallalio.parking.view.activity.MapEntranceActivity;
import com.tallalio.parking.view.fragment.CGMapParkingFragment;

import java.util.HashMap;
import java.util.Map;

public class MapMarkerHelper {
	
	/** 百度地图控制器 */
	BaiduMap baiduMap = null;
	/** 停车场 FRAGMENT 类 */
	private CGMapParkingFragment parkingFragment = null;
	/** 所在ACTIVITY */
	private MapEntranceActivity entranceActivity = null;
	
	/**
	 * The activity is read once here, so the helper keeps using it even if the fragment later
	 * reports a different one.
	 */
	public MapMarkerHelper(BaiduMap baiduMap, CGMapParkingFragment parkingFragment) {
		super();
		this.baiduMap = baiduMap;
		this.parkingFragment = parkingFragment;
		this.entranceActivity = parkingFragment.getEntranceActivity();
	}

	/**
	 * 加入地图标注
	 */
	public void addParkingMarkers(CGParkingInfo firstParking, CGParkingInfo secondParking) {
		//判断停车场信息是否为空
		if (firstParking != null) {
			// The draw method unboxes the values stored under "resource" and "parking", so a
			// misspelt key gives a null that throws a NullPointerException on unboxing.
			Map<String, Object> map = new HashMap<String, Object>();
			// 设置背景视图和停车场背景
			map.put("resource", R.layout.map_marker_layout1);
			map.put("parking", R.drawable.map_marker_parking_light_orange);
			// Priority 1 versus 9999 matters only when the marker already exists, and it puts the
			// second lot above the first; new markers always start at zIndex 0.
			drawParkingMarker(map, firstParking, 1);
		}
		if (secondParking != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("resource", R.layout.map_marker_layout2);
			map.put("parking", R.drawable.map_marker_parking_light_green);
			// A null first lot does not stop the second from being drawn; each argument is checked
			// on its own.
			drawParkingMarker(map, secondParking, 9999);
		}
	}
	
	/**
	 * 加入地图充电桩标注
	 */
    public void addChargeStationMarkers(CGChargeStationInfo firstStation, CGChargeStationInfo secondStation) {
        if (firstStation != null) {
            // Charging stations use the key "chargePile" for the drawable, which
            // drawChargeStationMarker reads.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("resource", R.layout.map_marker_layout1);
            map.put("chargePile", R.drawable.map_marker_charge_light_orange);
            drawChargeStationMarker(map, firstStation, 1);
        }
        if (secondStation != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("resource", R.layout.map_marker_layout2);
            map.put("chargePile", R.drawable.map_marker_charge_light_green);
            drawChargeStationMarker(map, secondStation, 9999);
        }
    }
    
    private void drawParkingMarker(Map<String, Object> map, CGParkingInfo parkingInfo, int priority) {
        // The fragment's default icon is recycled at the start of every draw, before the new
        // descriptor is built.
        BitmapDescriptor extBitMap = parkingFragment.getDefaultIcon();
        // 回收
        if (extBitMap != null) {
            extBitMap.recycle();
        }
        // The count, the existing overlay and the type all come from the entity, so the caller
        // must have filled them before drawing.
        int remainSpace = parkingInfo.getmParkingRemainBerth();
        Overlay overlay = parkingInfo.getmOverlay();
        int parkingType = parkingInfo.getmParkingType();

        int resource = (Integer) map.get("resource");
        int parkingBgd = (Integer) map.get("parking");

        View view = LayoutInflater.from(entranceActivity).inflate(resource, null);
        TextView textView = (TextView) view.findViewById(R.id.remainSpace);

        String strRemain = "";
        // Counts above AppConfig.maxNumber show the max_unit_parking string instead of the
        // number.
        if (remainSpace > AppConfig.maxNumber) {
            // For example, if the limit were 99, a count of 120 shows the max_unit_parking string
            // and a count of 99 shows "99".
            strRemain = entranceActivity.getResources().getString(R.string.max_unit_parking);
        } else {
            strRemain = String.valueOf(remainSpace);
        }
        // Only types 0 and 1 get the chosen background and the count; any other type keeps the
        // inflated layout's own background and text.
        switch (parkingType) {
        case 0:
        case 1:
            view.setBackgroundResource(parkingBgd);
            textView.setText(strRemain);
            textView.setTextColor(entranceActivity.getResources().getColor(
                    R.color.marker_remain));
            break;
        default:
            break;
        }

        // 描述地图标注的位置对象，创建BitmapDescriptor对象时，会对位图资源进行一次IO操作，应用结束后，要调用recycle()。如需频繁使用，请务必缓存该对象。
        BitmapDescriptor myBitMap = BitmapDescriptorFactory.fromView(view);
        // No overlay means the lot has never been drawn, so a marker centered on its coordinates
        // is added with a grow animation, and the returned overlay is stored so later calls update
        // it instead of adding a duplicate.
        if (overlay == null) {
            // 地标经纬度
            LatLng ll = new LatLng(parkingInfo.getmParkinglatitude(), parkingInfo
                    .getmParkingLongitude());
            MarkerOptions markerOptions = new MarkerOptions().icon(myBitMap).position(ll)
                    .perspective(false).anchor(0.5f, 0.5f).zIndex(0);
            markerOptions.animateType(MarkerAnimateType.grow);
            parkingInfo.setmOverlay(baiduMap.addOverlay(markerOptions));
        } else {
            // The cast holds because the stored overlay was created from MarkerOptions in the
            // branch above.
            Marker marker = (Marker) overlay;
            // 提升 Marker 显示优先级
            marker.setZIndex(priority);
            marker.setIcon(myBitMap);
        }
    }

    private void drawChargeStationMarker(Map<String, Object> map, 
            CGChargeStationInfo chargeStationInfo, int priority) {
        BitmapDescriptor extBitMap = parkingFragment.getDefaultIcon();
        // 回收
        if (extBitMap != null) {
            extBitMap.recycle();
        }
        // For stations, the label shows the entity's remaining number, capped by the same limit as
        // parking lots.
        int remainSpace = chargeStationInfo.getmRemainNumber();
        Overlay overlay = chargeStationInfo.getmOverlay();

        int resource = (Integer) map.get("resource");
        int chargePileBgd = (Integer) map.get("chargePile");

        View view = LayoutInflater.from(entranceActivity).inflate(resource, null);
        TextView textView = (TextView) view.findViewById(R.id.remainSpace);

        String strRemain = "";
        if (remainSpace > AppConfig.maxNumber) {
            strRemain = entranceActivity.getResources().getString(R.string.max_unit_parking);
        } else {
            strRemain = String.valueOf(remainSpace);
        }
        // Unlike parking lots, stations get the background and count whatever their type, and the
        // count is drawn in the charge_remain color.
        view.setBackgroundResource(chargePileBgd);
        textView.setText(strRemain);
        textView.setTextColor(entranceActivity.getResources().getColor(
                    R.color.charge_remain));

        // 描述地图标注的位置对象，创建BitmapDescriptor对象时，会对位图资源进行一次IO操作，应用结束后，要调用recycle()。如需频繁使用，请务必缓存该对象。
        BitmapDescriptor myBitMap = BitmapDescriptorFactory.fromView(view);
        // Same add-once-then-update rule as for parking lots: the overlay stored on the station
        // entity decides which path runs.
        if (overlay == null) {
            // 地标经纬度
            LatLng ll = new LatLng(chargeStationInfo.getmLatitude(), chargeStationInfo
                    .getmLongitude());
            MarkerOptions markerOptions = new MarkerOptions().icon(myBitMap).position(ll)
                    .perspective(false).anchor(0.5f, 0.5f).zIndex(0);
            markerOptions.animateType(MarkerAnimateType.grow);
            chargeStationInfo.setmOverlay(baiduMap.addOverlay(markerOptions));
        } else {
            Marker marker = (Marker) overlay;
            // 提升 Marker 显示优先级
            marker.setZIndex(priority);
            marker.setIcon(myBitMap);
        }
    }
}
