/*
 * Map screen that runs in one of two modes taken from the searchType extra: 0 for parking lots and
 * 1 for charging stations. It hosts a map fragment and a sliding-up panel that holds detail
 * fragments. onCreate builds the top bar, adds the map fragment and both info fragments, hides the
 * panel and wires listeners, each listener being a separate class given this activity.
 * onParkingSelected and onChargeStationSelected set the NaviManager end node, show the matching
 * info fragment and collapse the panel to that fragment's height. The update*Detail methods fill
 * in details for the current selection. openSearchResultPage turns the fragment's current list
 * into CGMapCloumnInfo rows and opens MapParkingColumnActivity for a result; onActivityResult then
 * moves the map to the chosen coordinates. Each time the window gains focus, the located city is
 * pushed to the fragment's data managers and parking data is requested.
 */
package com.tallalio.parking.view.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargeStationChargingRules;
import com.tallalio.parking.bean.ChargeStationDetailInfo;
import com.tallalio.parking.bean.ChargingRule;
import com.tallalio.parking.bean.ParkingLotsDetailInfos;
import com.tallalio.parking.common.view.MapParkingChargeRules;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.entity.CGChargeStationInfo;
import com.tallalio.parking.entity.CGMapCloumnInfo;
import com.tallalio.parking.entity.CGParkingInfo;
import com.tallalio.parking.module.map.NaviManager;
import com.tallalio.parking.module.widget.slidinguppanel.SlidingUpPanelLayout;
import com.tallalio.parking.view.fragment.CGMapParkingFragment;
import com.tallalio.parking.view.fragment.ChargeStationInfoFragment;
import com.tallalio.parking.view.fragment.ClosedParkingInfoFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MapEntranceActivity extends BaseActivity {
    /**
     * Static and shared by every instance. Each onCreate adds itself to it and onDestroy removes it.
     */
    public static List<Activity> activityStack = new LinkedList<Activity>();
    /**
     * Created in addMapFragment. It supplies the marker lists, the location controller and the
     * data managers that this activity reads.
     */
    CGMapParkingFragment mapParkingFragment;
    ClosedParkingInfoFragment closedParkingFragment;
    private ChargeStationInfoFragment chargeStationFragment;
    private FragmentManager fragmentManager;
    private SlidingUpPanelLayout slidingPanel;
    private FrameLayout infoContainer;
    private MapParkingChargeRules chargeRulesView;
    /**
     * 0 means parking and 1 means charging stations. Any other value leaves the layout's default
     * title and makes openSearchResultPage do nothing.
     */
    private int searchType = 0;
    /**
     * Starts as an empty object and is replaced on each onParkingSelected call.
     */
    CGParkingInfo selectedParking = new CGParkingInfo();
    /**
     * showChargeStationInfo sets its id, and updateChargeStationDetail replaces the whole object.
     */
    ChargeStationDetailInfo selectedChargeStation =
            new ChargeStationDetailInfo();
    boolean panelWasHidden = false;

    //导航管理
    NaviManager mapManager;

    /**
     * Copied from the visible info fragment's view height in showParkingInfo or
     * showChargeStationInfo, then applied as the panel height. It stays 0 until the first
     * selection.
     */
    private int panelHeight = 0;

    /**
     * The three listeners are built at field initialisation, so they already exist when onCreate
     * passes them to fragments and views.
     */
    private View.OnClickListener refreshClickListener =
            new MapEntranceRefreshListener(this);

    private View.OnClickListener navigationClickListener =
            new MapEntranceNavigationListener(this);

    private View.OnClickListener chargeStationClickListener =
            new MapEntranceStationDetailListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
        setContentView(R.layout.activity_map_entrance);

        // Defaults to parking mode (0) when the extra is missing.
        searchType = getIntent().getIntExtra("searchType", 0);

        fragmentManager = getFragmentManager();
        // Order matters. initTopBar binds slidingPanel and chargeRulesView, which initPanel uses.
        // addMapFragment assigns mapParkingFragment before initPanel's resetMap checks
        // it. mapManager is needed later by the selection handlers.
        initTopBar();
        addMapFragment();
        addInfoFragments();
        initPanel();
        bindMoreButton();
        mapManager = new NaviManager(this);
    }

    private void initTopBar() {
        // initViews runs first so that backButton, rightText, moreButton and titleText are bound
        // before use.
        initViews();
        backButton.setImageResource(R.drawable.back_btn);
        rightText.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);

        // Two independent checks, so any value other than 0 or 1 sets no title.
        if (searchType == 0) {
            titleText.setText(R.string.map_title_parking);
        }
        if (searchType == 1) {
            titleText.setText(R.string.map_title_charge);
        }

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        infoContainer = (FrameLayout) findViewById(R.id.info_container);
        chargeRulesView =
                (MapParkingChargeRules) findViewById(R.id.spread_price_popup);

        backButton.setOnClickListener(new MapEntranceCloseListener(this));
    }

    private void addMapFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mapParkingFragment = new CGMapParkingFragment();
        // The fragment gets the same mode as this screen.
        mapParkingFragment.setMode(searchType);
        transaction.add(R.id.main_content, mapParkingFragment);
        // commit schedules the transaction; it does not attach the fragment at once.
        transaction.commit();
    }

    private void addInfoFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both detail fragments go into the same container in one transaction. hideInfoFragments
        // and show() later decide which one is visible.
        closedParkingFragment =
                new ClosedParkingInfoFragment(navigationClickListener);
        transaction.add(R.id.info_container, closedParkingFragment);
        chargeStationFragment =
                new ChargeStationInfoFragment(navigationClickListener,
                        chargeStationClickListener);
        transaction.add(R.id.info_container, chargeStationFragment);
        transaction.commit();
    }

    private void initPanel() {
        // Starts with the panel hidden and the markers cleared.
        this.resetMap();
        slidingPanel.setPanelSlideListener(new MapEntrancePanelListener(this));
        chargeRulesView.setNavigationClickListener(navigationClickListener);
        chargeRulesView.setRefreshClickListener(refreshClickListener);
    }

    /**
     * 初始化页面
     */
    public void resetMap() {
        // Sets HIDDEN only when the panel is not already hidden.
        if (slidingPanel.getPanelState() != SlidingUpPanelLayout.PanelState
                .HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        // Guards against the map fragment not yet being assigned.
        if (mapParkingFragment != null) {
            //清空覆盖物
            mapParkingFragment.updateMarkers(null);
        }
    }

    private void bindMoreButton() {
        moreButton.setOnClickListener(new MapEntranceClickListener(this));
    }

    public void openSearchResultPage() {
        // Mode 0 opens the parking list and mode 1 opens the charging-station list; other modes do
        // nothing.
        switch (this.getSearchType()) {
            case 0: {
                openParkingColumn();
                break;
            }
            case 1: {
                openChargeStationColumn();
                break;
            }
        }
    }

    public void openChargeStationColumn() {
            // Each charging station becomes one column row. Its charging mode is stored in mMode,
            // and no remaining count is set here.
            List<CGChargeStationInfo>  infos  =
                mapParkingFragment.getChargeStationList();
        CGChargeStationInfo parkingInfo = null;
        CGMapCloumnInfo columnInfo = null;
        List<CGMapCloumnInfo> list = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            parkingInfo = infos.get(i);
            columnInfo = new CGMapCloumnInfo();
            columnInfo.setmId(parkingInfo.getmId());
            columnInfo.setName(parkingInfo.getmName());
            columnInfo.setmAddress(parkingInfo.getmAddress());
            columnInfo.setmMode(parkingInfo.getmChargingMode());
            columnInfo.setmLongitude(parkingInfo.getmLongitude());
            columnInfo.setmLatitude(parkingInfo.getmLatitude());
            columnInfo.setmType(parkingInfo.getmType());
            list.add(columnInfo);
        }

        Intent intent =
                new Intent(this, MapParkingColumnActivity.class);
        Bundle bundle = new Bundle();
        // The cast is valid because list was created as an ArrayList, which is Serializable as
        // putSerializable needs.
        bundle.putSerializable("Info", (ArrayList<CGMapCloumnInfo>)list);
        intent.putExtras(bundle);
        LatLng center = mapParkingFragment.getLocationController().getLatLng();
        // When the location is unknown the centre is sent as 0,0. The key names must match those
        // MapParkingColumnActivity reads.
        if (center == null) {
            intent.putExtra("ceterLongitude", 0.0d);
            intent.putExtra("ceterLatitude", 0.0d);
        } else {
            intent.putExtra("ceterLongitude", center.longitude);
            intent.putExtra("ceterLatitude", center.latitude);
        }
        // The joined ids are what MapParkingColumnActivity sends to the server to ask for live
        // availability.
        intent.putExtra("params", mapParkingFragment
                .joinChargeStationIds());
        intent.putExtra("searchType", 1);
        // The request code is the enum's ordinal, so onActivityResult can turn it back into the
        // enum by index.
        startActivityForResult(intent,
                Constants.RequestCodeType.parkingCloumn.ordinal());
    }

    public void openParkingColumn() {
        List<CGParkingInfo> infos = mapParkingFragment.getParkingList();
        CGParkingInfo parkingInfo = null;
        CGMapCloumnInfo columnInfo = null;
        List<CGMapCloumnInfo> list = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            parkingInfo = infos.get(i);
            columnInfo = new CGMapCloumnInfo();
            columnInfo.setmId(parkingInfo.getmId());
            columnInfo.setName(parkingInfo.getmParkingName());
            columnInfo.setmAddress(parkingInfo.getmParkingAddress());
            columnInfo.setmType(parkingInfo.getmParkingType());
            // The remaining-berth number is stored as a string, and the online payment state goes
            // into mMode.
            columnInfo.setParkingSpotRemainCount(String
                    .valueOf(parkingInfo.getmParkingRemainBerth()));
            columnInfo.setmLongitude(parkingInfo.getmParkingLongitude());
            columnInfo.setmLatitude(parkingInfo.getmParkinglatitude());
            columnInfo.setmMode(parkingInfo.getOnlinePaymentServiceState());
            list.add(columnInfo);
        }

        Intent intent =
                new Intent(this, MapParkingColumnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Info", (ArrayList<CGMapCloumnInfo>)list);
        intent.putExtras(bundle);
        LatLng center = mapParkingFragment.getLocationController().getLatLng();
        if (center == null) {
            intent.putExtra("ceterLongitude", 0.0d);
            intent.putExtra("ceterLatitude", 0.0d);
        } else {
            intent.putExtra("ceterLongitude", center.longitude);
            intent.putExtra("ceterLatitude", center.latitude);
        }
        intent.putExtra("params", mapParkingFragment
                .joinParkingIds());
        intent.putExtra("searchType", 0);
        startActivityForResult(intent,
                Constants.RequestCodeType.parkingCloumn.ordinal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // If the list was left without a choice, the map and panel stay as they are.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        Constants.RequestCodeType type =
                Constants.RequestCodeType.values()[requestCode];
        double longitude = 0;
        double latitude = 0;
        switch (type) {
            case parkingCloumn:
                if (intent != null) {
                    // Missing extras give 0. The map then moves to that point and the panel
                    // collapses so the info fragment shows.
                    longitude =
                            intent.getDoubleExtra("longitude", 0);
                    latitude =
                            intent.getDoubleExtra("latitude", 0);
                    mapParkingFragment.moveToMarker(
                            new LatLng(latitude, longitude));
                    this.getSlidingPanel().setPanelState(
                            SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                break;
            default:
                break;
        }
    }

    private void showParkingInfo(CGParkingInfo parking) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are hidden first, so after commit only the one shown below is visible.
        hideInfoFragments(transaction);
        // Parking details allow the panel to be dragged; onChargeStationSelected turns dragging
        // off.
        getSlidingPanel().setTouchEnabled(true);
        if (closedParkingFragment != null) {
            transaction.show(closedParkingFragment);
            // The height is read from the fragment's view as it is laid out at this moment, then
            // used by onParkingSelected as the panel height.
            panelHeight = closedParkingFragment.getView().getHeight();
        }
        closedParkingFragment.setAddress(parking.getmParkingAddress());
        closedParkingFragment.setTitle(parking.getmParkingName());
        closedParkingFragment.setStatus(parking.getmParkingType());
        transaction.commit();
    }

    /**
     * 更新停车场详情
     *
     * @param parkingLots
     */
    public void updateParkingDetail(ParkingLotsDetailInfos parkingLots) {
        int berthRemainNumber = parkingLots.getBerthRemainNumber();
        ChargingRule chargingRule = parkingLots.getChargingRule();
        double indicativePrice = parkingLots.getIndicativePrice();

        if (closedParkingFragment != null) {
            String start = parkingLots.getBusinessStartTime();
            String end = parkingLots.getBusinessEndTime();
            closedParkingFragment.setPrice(indicativePrice);
            closedParkingFragment.setRange(start, end);
            // The remaining-berth count is passed to setTime as a string.
            closedParkingFragment.setTime(String.valueOf(berthRemainNumber));
            closedParkingFragment.setMessage(parkingLots.getOnlinePaymentServiceState());
        }
        // The charging rules go to the price popup view, whether or not the parking fragment
        // exists.
        chargeRulesView.setChargeRules(chargingRule);
    }

    private void showChargeStationInfo(CGChargeStationInfo station) {
        // Records which station is selected before its details arrive through
        // updateChargeStationDetail.
        selectedChargeStation.setId(station.getmId());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideInfoFragments(transaction);
        if (chargeStationFragment != null) {
            transaction.show(chargeStationFragment);
        }
        chargeStationFragment.setStationName(station.getmName());
        chargeStationFragment.setAddress(station.getmAddress());
        transaction.commit();
        panelHeight = chargeStationFragment.getView().getHeight();
    }

    /**
     * 更新充电站详情
     *
     * @param chargingStations
     */
    public void updateChargeStationDetail(ChargeStationDetailInfo
                                                  chargingStations) {
        // The incoming details replace the stored selection, including the id set in
        // showChargeStationInfo.
        selectedChargeStation = chargingStations;
        int availability = chargingStations.getChargingMode();
        int status = chargingStations.getType();
        // DC cable count is passed as the fast count and AC cable count as the slow count.
        int fast = chargingStations.getDcableNumber();
        int slow = chargingStations.getAcableNumber();
        ArrayList<ChargeStationChargingRules> rules =
                chargingStations.getElectricChargingRules();
        chargeStationFragment.setAvailability(availability);
        chargeStationFragment.setStatus(status);
        chargeStationFragment.setCount(fast, slow);
        chargeStationFragment.setPriceRange(rules);
    }

    /**
     * Only adds hide operations to the caller's transaction; the caller must commit it.
     */
    public void hideInfoFragments(FragmentTransaction transaction) {
        if (closedParkingFragment != null) {
            transaction.hide(closedParkingFragment);
        }
        if (chargeStationFragment != null) {
            transaction.hide(chargeStationFragment);
        }
    }

    /**
     * 错误处理
     */
    public void showDistance(String distance) {
        // The string goes to the distance field of the fragment that matches the current
        // searchType.
        if (searchType == 0 && selectedParking != null &&
                closedParkingFragment != null) {
            closedParkingFragment.setDistance(distance);
        }
        if (searchType == 1 && chargeStationFragment != null) {
            chargeStationFragment
                    .setDistance(distance);
        }
    }

    /**
     * 选定停车场
     * @param parking
     */
    public void onParkingSelected(CGParkingInfo parking) {
        // The end node gets the lot's address and position, with latitude given first to LatLng.
        selectedParking = parking;
        mapManager.getEndNode().setAddress(parking.getmParkingAddress());
        mapManager.getEndNode().setLocation(new LatLng(parking.getmParkinglatitude(),
                parking.getmParkingLongitude()));
        showParkingInfo(parking);
        // panelHeight was just refreshed by showParkingInfo, so the panel collapses to the height
        // of the parking fragment.
        getSlidingPanel().setPanelHeight(panelHeight);
        getSlidingPanel().setPanelState(
                SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * 选定充电站
     * @param chargeStation
     */
    public void onChargeStationSelected(CGChargeStationInfo chargeStation) {
        mapManager.getEndNode().setAddress(chargeStation.getmAddress());
        mapManager.getEndNode().setLocation(new LatLng(chargeStation.getmLatitude(),
                chargeStation.getmLongitude()));
        showChargeStationInfo(chargeStation);
        // Charging-station details keep the panel fixed, so it cannot be dragged.
        getSlidingPanel().setTouchEnabled(false);
        getSlidingPanel().setPanelHeight(panelHeight);
        getSlidingPanel().setPanelState(
                SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public SlidingUpPanelLayout getSlidingPanel() {
        return slidingPanel;
    }

    public FrameLayout getInfoContainer() {
        return infoContainer;
    }

    public int getSearchType() {
        return searchType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate, so the shared list keeps only live screens.
        activityStack.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Nothing is requested until the location controller reports a non-empty city.
            String city = mapParkingFragment.getLocationController().getCity();
            if (city == null || city.isEmpty()) {
                return;
            }
            //停车场
            mapParkingFragment.getParkingDataManager().setCityName(city);

            //充电桩
            mapParkingFragment.getChargeStationDataManager().setCity(city);

            //更新停车场和充电站显示标识
            mapParkingFragment.updateSearchText();

            //默认查询停车场
            mapParkingFragment.getParkingDataManager().requestParkingLotsInfo();
        }
    }
}
