/*
 * Shows a Baidu map of nearby parking lots or charge stations, chosen by mode, and keeps the
 * markers, the in-memory item lists and the current selection in step. onCreateView builds the
 * map, starts location updates and wires listener objects that hold this fragment; loadNearby
 * fetches items around a point through ParkingInfoManager or ChargeStationPresenter, drops stale
 * entries and requests remaining-space counts, which updateParkingBerth and
 * updateChargeStationRemain apply per item. Selecting a marker runs selectMarkerAt, which restyles
 * markers via MapMarkerHelper, starts a driving route and forwards the item to the hosting
 * MapEntranceActivity. Items are matched to markers by location with AppUtils.isSameLocation, not
 * by id. mode is read during onCreateView, so setMode must come before it.
 */
package com.tallalio.parking.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.R;
import com.tallalio.parking.chargestation.ChargeStationPresenter;
import com.tallalio.parking.chargestation.ParkingInfoManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.common.util.PreferenceStore;
import com.tallalio.parking.common.view.MapSearchBox;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.db.CGChargeStationAbstractData;
import com.tallalio.parking.db.CGParkingOwnData;
import com.tallalio.parking.entity.CGChargeStationInfo;
import com.tallalio.parking.entity.CGParkingInfo;
import com.tallalio.parking.module.map.LocationManager;
import com.tallalio.parking.module.map.MapMarkerHelper;
import com.tallalio.parking.module.map.RouteSearcher;
import com.tallalio.parking.view.activity.MapEntranceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CGMapParkingFragment extends Fragment {

	LocationManager locationController = null;
	private MapView mapView = null;
	BaiduMap baiduMap = null;
	private ImageButton locateButton;
	private MapSearchBox searchBox;
	
	private LocationClient locationClient;
	private MyLocationConfiguration.LocationMode locationMode;
	

	/**
	 * Items currently known to the map in parking mode; getParkingList sorts this list in place
	 * and hands it out directly.
	 */
	private List<CGParkingInfo> parkingList = new LinkedList<CGParkingInfo>();
	/**
	 * Snapshot of the displayed lots, filled in loadParkingNearby and emptied again by
	 * removeStaleParking, so it is only non-empty between those two steps.
	 */
	private List<CGParkingOwnData> ownParkingList = new ArrayList<CGParkingOwnData>();
	private List<CGChargeStationInfo> chargeStationList = new LinkedList<CGChargeStationInfo>();
	private List<CGChargeStationAbstractData> ownChargeStationList = new ArrayList<CGChargeStationAbstractData>();
	
	// 当前选中停车位
	private CGParkingInfo selectedParking;
	// 当前选中充电站
	private CGChargeStationInfo selectedChargeStation;

	private BitmapDescriptor normalIcon;
	private BitmapDescriptor selectedIcon;
	private BitmapDescriptor defaultIcon;

	private RouteSearcher routeSearcher = null;

	/**
	 * Location of the last selected marker, shared by both modes; the update*Markers methods use
	 * it to find the item to restyle as unselected.
	 */
	private LatLng previousLatLng = null;

	private ParkingInfoManager parkingDataManager = null;
	private ChargeStationPresenter chargeStationDataManager = null;

	MapEntranceActivity entranceActivity = null;

	ImageView bannerImage;
	boolean isMovingToTarget = false;// 是否正在移动到目标位置

	int mode = 0;// 显示模式0，显示停车位，1显示充电站

	/**
	 * 处理地图操作的结果
	 */
	private MapParkingHandler mapHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Created before initMap, which passes it to the RouteSearcher.
		mapHelper = new MapParkingHandler(this);

		View parkingMapView = inflater.inflate(R.layout.map_parking, container, false);

		searchBox = (MapSearchBox) parkingMapView.findViewById(R.id.active_area);
		mapView = (MapView) parkingMapView.findViewById(R.id.bmapView);
		locateButton = (ImageButton) parkingMapView.findViewById(R.id.loc_button);
		bannerImage = (ImageView) parkingMapView.findViewById(R.id.banner);

		// The data managers get this fragment so they can call its update and draw methods.
		parkingDataManager = new ParkingInfoManager(getActivity());
		parkingDataManager.setMapFragment(this);

		chargeStationDataManager = new ChargeStationPresenter(getActivity());
		chargeStationDataManager.setMapFragment(this);
		
		// initSearchBox and initMap read mode, and initIcons needs the attached activity for
		// inflation and resources.
		initSearchBox();
		initMap();
		initIcons();

		locateButton.setOnClickListener(new MapParkingRefreshListener(this));
		return parkingMapView;
	}

	/**
	 * Configures the search box for the current mode: parking mode gets the parking hint, charge
	 * mode hides the box; a click always goes to MapSearchClickListener.
	 */
	public void initSearchBox() {
		// 阻止搜索框获得焦点
		searchBox.setFocusableInTouchMode(false);

		if (mode == 0) {
			// 事件：停车
			searchBox.setEditTextHint(R.string.hint_parking_search);
		}

		if (mode == 1) {
			// 事件：充电
			searchBox.setVisibility(View.GONE);
		}

		searchBox.setOnClickListener(new MapSearchClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			double longitude = data.getDoubleExtra("longitude", 0);
			double latitude = data.getDoubleExtra("latitude", 0);
			// 将地图位置显示在选择的位置上，并添加停车场图标
			moveToSelectedPoi(latitude, longitude);
		}
	}

	/**
	 * Sets up the map before any items load: starts the location client, enables the location
	 * layer, applies the configured zoom in parking mode only, centres on the saved position and
	 * registers the marker, click and status-change listeners.
	 */
	public void initMap() {
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		// 设置SDK提供的放大缩小按钮不显示
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);

		baiduMap = mapView.getMap();

		locationController = new LocationManager();
		// 让MapFragment处理定位后的事件
		locationController.getLocationReceiver().setMapFragment(this);

		locationClient = locationController.requestLocation(this, baiduMap);
		locationClient.start();

		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);

		if (getMode() == 0) {
			MapStatusUpdate u = MapStatusUpdateFactory
					.zoomTo(AppConfig.mapZoomLevel);
			baiduMap.setMapStatus(u);
		}

		moveToCurrentLocation();

		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));

		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));

		baiduMap.setOnMapClickListener(new MapClickListener(this));

		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));

		routeSearcher = new RouteSearcher(getActivity(), mapHelper, -1);
	}

	/**
	 * Raises isMovingToTarget before the animation starts, then highlights and selects whatever
	 * item lies at ll.
	 */
	public void moveToMarker(LatLng ll) {
		isMovingToTarget = true;
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		baiduMap.animateMapStatus(u);
		selectMarkerAt(ll);
	}

	// 初始化图标
	private void initIcons() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.widget_marker_view, null);
		TextView text = (TextView) view.findViewById(R.id.hintMarker);
		text.setTextColor(getResources().getColor(R.color.black));
		normalIcon = BitmapDescriptorFactory.fromView(view);
		view.setBackgroundResource(R.drawable.marker);
		text.setTextColor(getResources().getColor(R.color.white));
		selectedIcon = BitmapDescriptorFactory.fromView(view);
	}

	// 标记被选中
	public void selectMarkerAt(LatLng beSelectedMarkerLL) {

		updateMarkers(beSelectedMarkerLL);

		switch (mode) {
		case 0:
			for (CGParkingInfo info : parkingList) {
				LatLng ll = new LatLng(info.getmParkinglatitude(), info.getmParkingLongitude());
				if (AppUtils.isSameLocation(beSelectedMarkerLL, ll)) {
					startDrivingRoute(ll);
					showParking(info);
					break;
				}
			}
			break;
		case 1:
			for (CGChargeStationInfo info : chargeStationList) {
				LatLng ll = new LatLng(info.getmLatitude(), info.getmLongitude());
				if (AppUtils.isSameLocation(beSelectedMarkerLL, ll)) {
					startDrivingRoute(ll);
					showChargeStation(info);
					break;
				}
			}
			break;
		}

	}

	// 当前选中的标记改变
	public void updateMarkers(LatLng selectedMarkerLL) {
		// 更新地图图标
		switch (mode) {
		case 0:
			updateParkingMarkers(selectedMarkerLL);
			break;
		case 1:
			updateChargeStationMarkers(selectedMarkerLL);
			break;

		default:
			break;
		}
	}

	/**
	 * Finds the items at the previous and the new selection location, redraws the old one as
	 * unselected and the new one as selected, then remembers the new location. A null location
	 * clears the selection, so selectedParking becomes null and nothing is drawn as selected.
	 */
	public void updateParkingMarkers(LatLng selectedMarkerLL) {

		// 得到之前选中的mMarker
		CGParkingInfo previousMarkerInfo = null;
		if (previousLatLng != null) {
			for (CGParkingInfo info : parkingList) {
				LatLng ll = new LatLng(info.getmParkinglatitude(), info.getmParkingLongitude());
				if (AppUtils.isSameLocation(previousLatLng, ll)) {
					previousMarkerInfo = info;
					break;
				}
			}
		}

		// 得到此次选中的mMarker
		CGParkingInfo selectedMarkerInfo = null;
		if (selectedMarkerLL != null) {
			for (CGParkingInfo info : parkingList) {
				LatLng ll = new LatLng(info.getmParkinglatitude(), info.getmParkingLongitude());
				if (AppUtils.isSameLocation(selectedMarkerLL, ll)) {
					selectedMarkerInfo = info;
					break;
				}
			}
		}

		// 更新mMarker图标
		new MapMarkerHelper(baiduMap, this).addParkingMarkers(previousMarkerInfo, selectedMarkerInfo);

		previousLatLng = selectedMarkerLL;
		selectedParking = selectedMarkerInfo;
	}

	/**
	 * 更新充电站标记
	 * 
	 * @param beSelectedMarkerLL
	 *            标记位置
	 */
	public void updateChargeStationMarkers(LatLng beSelectedMarkerLL) {
		// 得到之前选中的mMarker
		CGChargeStationInfo previousMarkerInfo = null;
		if (previousLatLng != null) {
			LogUtil.debug("preMarkerLL:\n" + previousLatLng.latitude + "\n" + previousLatLng.longitude);
			for (CGChargeStationInfo info : chargeStationList) {
				LatLng ll = new LatLng(info.getmLatitude(), info.getmLongitude());
				if (AppUtils.isSameLocation(previousLatLng, ll)) {
					previousMarkerInfo = info;
					break;
				}
			}
		}

		// 得到此次选中的mMarker
		CGChargeStationInfo selectedMarkerInfo = null;
		if (beSelectedMarkerLL != null) {
			LogUtil.debug("selectedMarkerLL:\n" + beSelectedMarkerLL.latitude + "\n" + beSelectedMarkerLL.longitude);
			for (CGChargeStationInfo info : chargeStationList) {
				LatLng ll = new LatLng(info.getmLatitude(), info.getmLongitude());
				if (AppUtils.isSameLocation(beSelectedMarkerLL, ll)) {
					selectedMarkerInfo = info;
					break;
				}
			}
		}

		// 更新标记图标
		new MapMarkerHelper(baiduMap, this).addChargeStationMarkers(previousMarkerInfo, selectedMarkerInfo);

		previousLatLng = beSelectedMarkerLL;
		selectedChargeStation = selectedMarkerInfo;
	}

	/**
	 * 选择充电站
	 * 
	 * @param csInfo
	 *            充电站信息
	 */
	public void showChargeStation(CGChargeStationInfo csInfo) {
		entranceActivity.onChargeStationSelected(csInfo);
		chargeStationDataManager.requestStationDetail(csInfo.getmId());
	}

	/**
	 * Hands the lot to the activity and asks for its details; info must be non-null.
	 */
	public void showParking(CGParkingInfo info) {
		entranceActivity.onParkingSelected(info);
		parkingDataManager.requestParkingDetail(info);
	}

	/**
	 * 将地图移动到选择的经纬度上，并加载附近的信息。
	 */
	private void moveToSelectedPoi(double selectedPoiLatitude,
			double selectedPoiLongitude) {
		// 清空所有
		clearMap();

		// 转换到需要的地理位置
		LatLng ll = new LatLng(selectedPoiLatitude,
				selectedPoiLongitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		baiduMap.animateMapStatus(u);

		loadNearby(selectedPoiLatitude, selectedPoiLongitude);
	}

	/**
	 * 获取附近
	 */
	public void loadNearby(double latitude, double longitude) {
		switch (mode) {
		case 0:
			loadParkingNearby(latitude, longitude);
			break;
		case 1:
			loadChargeStationsNearby(latitude, longitude);
			break;
		}
	}

	/**
	 * Runs only once the location manager has a non-empty address. The displayed-lots snapshot is
	 * taken after getNearbyParkingInfos and before mergeFetchedLots, removeStaleParking then
	 * removes items at the snapshot locations, and only after that are the returned lots appended,
	 * so new lots are not removed by the same pass.
	 */
	public void loadParkingNearby(double latitude, double longitude) {
		if (locationController.getAddress() != null && !locationController.getAddress().isEmpty()) {
			// 保存当前的所有停车场标记，为无用标记做准备
			ownParkingList.clear();

			List<CGParkingInfo> ownLots = parkingDataManager
					.getNearbyParkingInfos(new LatLng(latitude, longitude));
			ownParkingList.addAll(parkingDataManager.getDisplayedLots());
			parkingDataManager.mergeFetchedLots();

			removeStaleParking();
			if (ownLots != null && !ownLots.isEmpty()) {
				parkingList.addAll(ownLots);
			}
			updateSearchText();
		}
	}

	/**
	 * Same sequence as loadParkingNearby, but each returned station is also drawn at once as an
	 * unselected marker and the map is then fitted around the whole station list, so the zoom
	 * reflects both old and new stations.
	 */
	public void loadChargeStationsNearby(double latitude, double longitude) {
		if (locationController.getAddress() != null && !locationController.getAddress().isEmpty()) {
			// 保存当前的所有充电站标记，为无用标记做准备
			ownChargeStationList.clear();
			
			List<CGChargeStationInfo> ownLots = chargeStationDataManager.getNearbyStations(new LatLng(latitude, longitude));
			ownChargeStationList.addAll(chargeStationDataManager.getDisplayedStations());

			chargeStationDataManager.applyPendingStations();
			removeStaleChargeStations();
			if (ownLots != null && !ownLots.isEmpty()) {
				chargeStationList.addAll(ownLots);
				for (CGChargeStationInfo csInfo : ownLots) {
					new MapMarkerHelper(baiduMap, this).addChargeStationMarkers(csInfo, null);
				}
			}
			zoomToChargeStations(chargeStationList);
		}
	}

	/**
	 * Picks the request by the activity's search type rather than by this fragment's mode and
	 * sends the joined ids of the matching list; any other type sends nothing.
	 */
	public void updateSearchText() {
		String ids = new String();

		switch (getEntranceActivity().getSearchType()) {
		case 0:
			ids = joinParkingIds();
			parkingDataManager.requestRemainBerthInfo(ids);
			break;
		case 1:
			ids = joinChargeStationIds();
			chargeStationDataManager.requestBerthInfo(ids);
			break;
		}

	}

	/**
	 * 获得当前内存中所有parking id，逗号分隔。
	 * 
	 * @return 逗号分隔的parkingIds。
	 */
	public String joinParkingIds() {
		String ids = new String();
		for (CGParkingInfo info : parkingList) {
			ids = ids + info.getmId();
			ids = ids + ",";
		}

		if (!ids.isEmpty()) {
			ids = ids.substring(0, ids.length() - 1);
		}

		return ids;
	}

	/**
	 * Same joining as joinParkingIds over chargeStationList, so two stations with ids 3 and 7 give
	 * "3,7" and an empty list gives an empty string.
	 */
	public String joinChargeStationIds() {
		String ids = new String();
		for (CGChargeStationInfo info : chargeStationList) {
			ids = ids + info.getmId();
			ids = ids + ",";
		}

		if (!ids.isEmpty()) {
			ids = ids.substring(0, ids.length() - 1);
		}

		return ids;
	}

	/****
	 * 发起从当前位置到目的地的驾车路线规划搜索
	 * 
	 * @param desLL
	 *            目的地位置
	 */
	private boolean startDrivingRoute(LatLng desLL) {
		if (desLL == null) {
			return false;
		}

		PlanNode stNode = PlanNode.withLocation(locationController.getLatLng());
		PlanNode enNode = PlanNode.withLocation(desLL);
		return routeSearcher.getSearch().drivingSearch(
				(new DrivingRoutePlanOption()).from(stNode).to(enNode));
	}

	/**
	 * 清空所有的标记和地图和全局集合
	 */
	private void clearMap() {
		if (baiduMap != null) {
			baiduMap.clear();
		}

		if (parkingList != null) {
			parkingList.clear();
		}

		if (parkingDataManager != null) {
			parkingDataManager.clearLots();
		}

		if (chargeStationList != null) {
			chargeStationList.clear();
		}
		
		if (chargeStationDataManager != null) {
			chargeStationDataManager.clearStations();
		}
	}

	/**
	 * 在集合中，删除没用的旧标记。
	 */
	public void removeStaleParking() {
		List<CGParkingInfo> tempParkingList = new LinkedList<CGParkingInfo>();
		tempParkingList.addAll(parkingList);

		for (CGParkingOwnData info : ownParkingList) {
			LatLng ownLatLng = new LatLng(info.getLatitude(),
					info.getLongitude());

			for (CGParkingInfo parking : tempParkingList) {
				LatLng parkingLatLng = new LatLng(
						parking.getmParkinglatitude(),
						parking.getmParkingLongitude());
				if (AppUtils.isSameLocation(ownLatLng, parkingLatLng)) {
					// 从地图上删除，NPE
					if (parking.getmOverlay() != null) {
						parking.getmOverlay().remove();
					}
					// 从停车场集合中删除
					parkingList.remove(parking);
					break;
				}
			}
		}

		ownParkingList.clear();
	}
	
	/**
	 * 在集合中，删除没用的旧标记。
	 */
	public void removeStaleChargeStations() {
		List<CGChargeStationInfo> tempList = new LinkedList<CGChargeStationInfo>();
		tempList.addAll(chargeStationList);

		for (CGChargeStationAbstractData info : ownChargeStationList) {
			LatLng ownLatLng = new LatLng(info.getLatitude(), info.getLongitude());

			for (CGChargeStationInfo item : tempList) {
				LatLng itemLatLng = new LatLng(item.getmLatitude(), item.getmLongitude());
				if (AppUtils.isSameLocation(ownLatLng, itemLatLng)) {
					// 从地图上删除，NPE
					if (item.getmOverlay() != null) {
						item.getmOverlay().remove();
					}
					// 从充电站集合中删除
					chargeStationList.remove(item);
					break;
				}
			}
		}

		ownChargeStationList.clear();
	}

	/**
	 * 更新残余车位
	 * 
	 * @param parkingLL
	 *            停车场位置
	 * @param remainBerth
	 *            剩余车位数
	 */
	public void updateParkingBerth(LatLng parkingLL, int remainBerth) {

		CGParkingInfo parkingInfo = null;
		// 更新parkingList集合中的信息
		if (parkingLL != null) {
			for (CGParkingInfo info : parkingList) {
				LatLng itemLL = new LatLng(info.getmParkinglatitude(), info.getmParkingLongitude());
				if (AppUtils.isSameLocation(itemLL, parkingLL)) {
					parkingInfo = info;
					break;
				}
			}
		}
		if (parkingInfo != null) {
			MapMarkerHelper markerHelper = new MapMarkerHelper(baiduMap, this);
			parkingInfo.setmParkingRemainBerth(remainBerth);
			if (parkingInfo.equals(selectedParking)) {
				markerHelper.addParkingMarkers(null, parkingInfo);
			} else {
				markerHelper.addParkingMarkers(parkingInfo, null);
			}
		}

	}
	
	/**
	 * 更新残余车位
	 * 
	 * @param stationLL
	 *            充电站位置
	 * @param remain
	 *            剩余车位数
	 */
	public void updateChargeStationRemain(LatLng stationLL, int remain) {
		// Same steps as updateParkingBerth for charge stations, keeping the highlight on
		// selectedChargeStation.
		CGChargeStationInfo csInfo = null;
		// 更新chargeStationList集合中的信息
		if (stationLL != null) {
			for (CGChargeStationInfo info : chargeStationList) {
				LatLng itemLL = new LatLng(info.getmLatitude(), info.getmLongitude());
				if (AppUtils.isSameLocation(itemLL, stationLL)) {
					csInfo = info;
					break;
				}
			}
		}
		if (csInfo != null) {
			MapMarkerHelper markerHelper = new MapMarkerHelper(baiduMap, this);
			csInfo.setmRemainNumber(remain);
			if (csInfo.equals(selectedChargeStation)) {
				markerHelper.addChargeStationMarkers(null, csInfo);
			} else {
				markerHelper.addChargeStationMarkers(csInfo, null);
			}
		}
	}

	/**
	 * 生成停车场标记
	 * 
	 * @param info
	 *            停车场对象
	 */
	public void drawParkingMarker(CGParkingInfo info) {
		// Skips the selected lot so its highlighted marker is not replaced by the unselected
		// style; info must be non-null.
		if (!info.equals(selectedParking)) {
			new MapMarkerHelper(baiduMap, this).addParkingMarkers(info, null);
		}
	}

	/**
	 * 生成充电站标记
	 * 
	 * @param info
	 *            充电站信息
	 */
	public void drawChargeStationMarker(CGChargeStationInfo info) {
		// Skips the selected station for the same reason as drawParkingMarker; info must be
		// non-null.
		if (!info.equals(selectedChargeStation)) {
			new MapMarkerHelper(baiduMap, this).addChargeStationMarkers(info, null);
		}
	}

	/**
	 * Expects a Map holding an Integer under "distance"; it is divided by 1000 and shown with two
	 * decimals, so 1234 becomes "1.23". A missing key fails when the null is unboxed.
	 */
	void onDistanceResult(Object obj) {

		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) obj;

		int dist = (Integer) map.get("distance");
		entranceActivity.showDistance(String.format("%.2f", dist / 1000.0));
	}

	public BitmapDescriptor getDefaultIcon() {
		return defaultIcon;
	}

	public LocationManager getLocationController() {
		return locationController;
	}

	public List<CGParkingInfo> getParkingList() {
		// Sorts the live list in place on every call, using the natural order of CGParkingInfo,
		// and returns it directly rather than a copy.
		Collections.sort(parkingList);
		return parkingList;
	}

	public List<CGChargeStationInfo> getChargeStationList() {
		// Sorts the live station list in place, like getParkingList.
		Collections.sort(chargeStationList);
		return chargeStationList;
	}

	public MapEntranceActivity getEntranceActivity() {
		return entranceActivity;
	}

	public ParkingInfoManager getParkingDataManager() {
		return parkingDataManager;
	}

	public ChargeStationPresenter getChargeStationDataManager() {
		return chargeStationDataManager;
	}

	/**
	 * 减小定位按钮的底部边距
	 * 
	 * @param bottomPading
	 *            边距变化量
	 */
	public void shiftLocateButtonUp(int bottomPading) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) locateButton
				.getLayoutParams();
		p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin
				- bottomPading);
		locateButton.requestLayout();
	}

	/**
	 * 增大定位按钮的底部边距
	 * 
	 * @param bottomPading
	 *            边距变化量
	 */
	public void shiftLocateButtonDown(int bottomPading) {
		// Adds the amount to the bottom margin, e.g. 30 shifted by 10 gives 40, so calling this
		// after shiftLocateButtonUp with the same amount restores the margin.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) locateButton
				.getLayoutParams();
		p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin
				+ bottomPading);
		locateButton.requestLayout();
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Must be called before onCreateView to affect the search box and initial zoom; later calls
	 * only change which branch the mode-switched methods take.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 回收icon
	 */
	public void recycleIcons() {
		if (normalIcon != null) {
			normalIcon.recycle();
		}

		if (selectedIcon != null) {
			selectedIcon.recycle();
		}

		if (defaultIcon != null) {
			defaultIcon.recycle();
		}
	}

	/**
	 * 定位并将地图居中到当前位置
	 */
	public void locateCurrent() {
		// The pending-centre flag is set before the request so it is already in place when the
		// location arrives; if the client is missing or stopped, the flag stays set but only a log
		// line is written.
		locationController.getLocationReceiver().setPendingCenter(true);
		if (locationClient != null && locationClient.isStarted()) {
			// getActivity and getResources need the fragment to be attached, so the toast is
			// skipped otherwise.
			if (isAdded()) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.tip_locating));
			}
			locationClient.requestLocation();
		} else
			LogUtil.debugWithTag("LocSDK3", "locClient is null or not started");
	}

	/**
	 * 缩放到一定范围
	 * 
	 * @param chargeStationList
	 *            充电站集合
	 */
	public void zoomToChargeStations(List<CGChargeStationInfo> chargeStationList) {

		if (baiduMap != null) {
			if (chargeStationList.size() > 0) {
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				for (CGChargeStationInfo temp : chargeStationList) {
					Overlay o = temp.getmOverlay();
					if (o instanceof Marker) {
						Marker marker = (Marker) o;
						LatLng point = marker.getPosition();
						builder.include(point);
					}
				}

				LatLngBounds bounds;
				LatLng center;

				bounds = builder.build();
				baiduMap.setMapStatus(MapStatusUpdateFactory
						.newLatLngBounds(bounds));
				center = bounds.getCenter();

				float zoomLevel = baiduMap.getMapStatus().zoom;

				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().target(center)
								.zoom(zoomLevel).build());
				baiduMap.setMapStatus(mapStatusUpdate);
				
				LogUtil.debug("zoomChargeStationToSpan zoomLevel:\n" + zoomLevel);
			} else {
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder()
								.target(locationController.getLatLng())
								.zoom(AppConfig.mapZoomLevel).build());
				baiduMap.animateMapStatus(mapStatusUpdate);
			}
		}
	}

	/**
	 * Centres on the coordinates saved in the application's PreferenceStore, not on a live fix.
	 */
	public void moveToCurrentLocation() {
		final CGParkingApplication application = CGParkingApplication
				.getInstance();
		PreferenceStore settings = application.getSettings();
		double latitude = settings.getLatitude();
		double longitude = settings.getLongitude();

		LatLng ll = new LatLng(latitude, longitude);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(ll).build());
		baiduMap.setMapStatus(mapStatusUpdate);
	}

	@Override
	public void onDestroy() {
		locationClient.stop();
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		parkingList.clear();
		// 回收BitmapDescriptorFactory
		recycleIcons();

		routeSearcher.destroy();

		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Restarts the location client that onStop stopped.
		mapView.onResume();
		super.onResume();

		locationClient.start();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		locationClient.stop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity); 

		entranceActivity = (MapEntranceActivity) activity;
	}
	
}
