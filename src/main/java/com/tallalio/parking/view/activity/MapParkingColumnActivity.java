/*
 * List screen for parking lots (searchType 0) or charging stations (searchType 1), built from
 * CGMapCloumnInfo rows serialised by MapEntranceActivity. onCreate reads the centre point and the
 * rows, binds them to MapColumnAdapter, and requests live availability over HTTP for the ids in
 * "params". onParkingBerthInfos and onChargeBerthInfos write availability into rows matched by id.
 * refreshParkingBerths and refreshChargeBerths hide the loading indicator and redraw the list.
 * Each time the window gains focus, one driving-route search per row starts from the centre.
 * onRouteDistanceResult writes the distance in kilometres into the row at the returned index.
 * Every update changes columnInfos in place, which is the list the adapter shows.
 */
package com.tallalio.parking.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.tallalio.parking.R;
import com.tallalio.parking.bean.BerthInfos;
import com.tallalio.parking.bean.ChargeStationBerthInfos;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.MapParkingColumnCallbackHandler;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.entity.CGMapCloumnInfo;
import com.tallalio.parking.module.map.RouteSearcher;
import com.tallalio.parking.view.adapter.MapColumnAdapter;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapParkingColumnActivity extends BaseActivity {
    private MapColumnAdapter adapter;
    ListView listView;

    /**
     * Created in onCreate and handed to every RouteSearcher, which uses it to report distance
     * results.
     */
    private MapParkingColumnHandler routeCallback = null;

    //起始节点
    private LatLng center;

    /**
     * Chooses the title, the adapter's display mode and which availability request is sent.
     */
    private int searchType;

    /**
     * The adapter's backing list; route and availability results change its rows directly.
     */
    List<CGMapCloumnInfo> columnInfos = new
            ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_parking_column);

        searchType = getIntent().getIntExtra("searchType", 0);
        initViews();

        listView = (ListView) findViewById(R.id.column_list);

        // Keys are spelled exactly as MapEntranceActivity writes them. A missing value gives 0.
        center = new LatLng(getIntent()
                .getDoubleExtra("ceterLatitude", 0),
                getIntent().getDoubleExtra("ceterLongitude", 0));

        // The "Info" extra is the ArrayList that MapEntranceActivity put in the bundle.
        List<CGMapCloumnInfo> infos =
                (List<CGMapCloumnInfo>) getIntent().
                getExtras().getSerializable("Info");
        columnInfos.addAll(infos);
        adapter =
                new MapColumnAdapter(this, columnInfos, searchType);
        listView.setAdapter(adapter);
        initColumnViews();
        // The route callback is created here, before focus can trigger searchRouteDistances.
        routeCallback = new MapParkingColumnHandler(this);
        loadBerthInfos();
    }

    private void loadBerthInfos() {
        String ids = getIntent()
                .getStringExtra("params");
        // With no ids, no request is sent and the loading indicator is never shown.
        if (ids == null || ids.isEmpty())
            return;
        // The indicator is hidden again in refreshParkingBerths or refreshChargeBerths.
        showLoading();
        if (searchType == 0) {
            requestBerthInfos(getIntent().getStringExtra("params"));
        }
        if (searchType == 1) {
            loadChargeBerths(getIntent().getStringExtra("params"));
        }
    }

    public void searchRouteDistances() {
        // Every route starts from the same centre point.
        PlanNode startNode = PlanNode.withLocation(center);
        for (int i = 0; i < columnInfos.size(); i++) {
            CGMapCloumnInfo cloumnInfo = columnInfos.get(i);
            PlanNode endNode =
                    PlanNode.withLocation(new LatLng(cloumnInfo.getmLatitude()
                            , cloumnInfo.getmLongitude()));
            // Each search carries its row index i, so its result can be written to the matching
            // row whenever it arrives.
            RouteSearcher routeSeach = new RouteSearcher(this,
                    routeCallback, i);
            RoutePlanSearch search = routeSeach.getSearch();
            search.drivingSearch((new DrivingRoutePlanOption())
                    .from(startNode)
                    .to(endNode));
        }

    }

    public void onRouteDistanceResult(Object mapObject) {
        Map<String, Object> map = (Map<String, Object>) mapObject;
        // The map carries "index" and "distance" entries. The distance is divided by 1000 and
        // shown with two decimals, so 1500 becomes "1.50".
        int index = (Integer) map.get("index");
        // An index outside the list is ignored, but the adapter is still notified.
        if (index >= 0 && index < columnInfos.size()) {
            columnInfos.get(index).setDistance(String.format("%.2f", ((Integer)
                    map.get("distance")).intValue() / 1000.0));
        }
        adapter.notifyDataSetChanged();
    }


    private void initColumnViews() {
        if (searchType == 0) {
            titleText.setText(R.string.map_title_parking);
        }
        if (searchType == 1) {
            titleText.setText(R.string.map_title_charge);
        }
        backButton.setImageResource(R.drawable.back_btn);
        moreButton.setVisibility(View.VISIBLE);
        // The more button shows a refresh icon here; MapParkingColumnBackListener handles its
        // clicks.
        moreButton.setImageResource(R.drawable.refresh_btn);
        rightText.setVisibility(View.GONE);
        backButton.setOnClickListener(new MapParkingColumnCloseListener(this));
        moreButton.setOnClickListener(new MapParkingColumnBackListener(this));
        listView.setOnItemClickListener(new MapParkingColumnItemClickListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // This runs on every focus gain, so a fresh search starts for each row every time.
            searchRouteDistances();
        }
    }

    /**
     * 请求停车场余位
     */
    public void requestBerthInfos(String parkingLotIds) {
        if (parkingLotIds == null || parkingLotIds.isEmpty())
            return;
        try {
            RequestParams param = new RequestParams();

            // The comma-joined id string from MapEntranceActivity is sent as the parkingLotIds
            // parameter.
            param.put("parkingLotIds", parkingLotIds);
            Header[] headers = HttpClientHelper.jsonHeaders();
            // The context carries this activity, and the tag labels the request for
            // MapParkingColumnCallbackHandler.
            MapParkingColumnCallbackHandler.CGContext context =
                    new MapParkingColumnCallbackHandler.CGContext();
            context.setActivity(this);
            HttpClientHelper.getAsync(this, "/parkingLots/berthInfos", headers,
                    param, new AnnotatedCallback(context, "PARKING_BERTH_INFO",
                            MapParkingColumnCallbackHandler.class));

        } catch (Exception e) {
            // Exceptions while building or sending the request are logged and not rethrown.
            LogUtil.log("getPakringRemainBerthInfoFormServer " + e.getMessage());
        }
    }

    /**
     * 更新停车场余位
     * @param berthInfosList
     */
    public void onParkingBerthInfos(List<BerthInfos> berthInfosList) {
        if (null == berthInfosList || berthInfosList.isEmpty()) {
            return;
        }
        for (BerthInfos berthInfos : berthInfosList) {
            applyParkingBerth(berthInfos);
        }
    }

    public void applyParkingBerth(BerthInfos berthInfos) {
        // Rows match only if Long.equals finds the same Long value from getmId. Only the first
        // matching row is updated.
        Long parkingLotId = berthInfos.getParkingLotId();
        for (CGMapCloumnInfo parkingInfo : columnInfos) {
            if (parkingLotId.equals(parkingInfo.getmId())) {
                int count = berthInfos.getBerthRemainNumber();
                parkingInfo.setParkingSpotRemainCount(String.valueOf(count));
                break;
            }
        }
    }

    public void refreshParkingBerths() {
        hideLoading();
        adapter.notifyDataSetChanged();
    }

    public void loadChargeBerths(String chargeStationIds) {
        // loadBerthInfos has already rejected null or empty ids before calling this.
        if (chargeStationIds.isEmpty())
            return;
        try {
            String url = "/chargingStations" + "/chargingPileInfos";

            RequestParams param = new RequestParams();

            param.put("chargingStationIds", chargeStationIds);

            Header[] headers = HttpClientHelper.jsonHeaders();
            MapParkingColumnCallbackHandler.CGContext context =
                    new MapParkingColumnCallbackHandler.CGContext();
            context.setActivity(this);
            HttpClientHelper.getAsync(this, url, headers,
                    param, new AnnotatedCallback(context, "CHARGE_BERTH_INFO",
                            MapParkingColumnCallbackHandler.class));

        } catch (Exception e) {
            LogUtil.log("getPakringRemainBerthInfoFormServer " + e.getMessage());
        }
    }

    public void onChargeBerthInfos(List<ChargeStationBerthInfos> chargeStationBerthInfoses) {
        if (null == chargeStationBerthInfoses || chargeStationBerthInfoses.isEmpty())
            return;
        for (ChargeStationBerthInfos info : chargeStationBerthInfoses) {
            applyChargeBerth(info);
        }
    }

    public void applyChargeBerth(ChargeStationBerthInfos info) {
        Long stationId = info.getChargingStationId();
        for (CGMapCloumnInfo stationInfo : columnInfos) {
            if (stationId.equals(stationInfo.getmId())) {
                int acCount = info.getAcableNumber();
                int dcCount = info.getDcableNumber();
                // The count shown is AC plus DC, so 3 AC and 2 DC cables show "5".
                acCount += dcCount;

                stationInfo.setParkingSpotRemainCount(String.valueOf(acCount));
                break;
            }
        }
    }

    public void refreshChargeBerths() {
        hideLoading();
        adapter.notifyDataSetChanged();
    }

    public MapParkingColumnHandler getRouteCallback() {
        return routeCallback;
    }
}
