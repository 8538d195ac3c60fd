/*
 * Keeps the charge-station lists behind a map screen: it downloads stations page by page, stores
 * them through the data manager and turns stored rows into map entries. Each request method passes
 * this presenter to a ParkingInfoCallbackHandler.Manager along with a tag for the kind of
 * response, so results come back through those callbacks and not as return values. saveStations
 * keeps asking for the next page until a short page arrives, then persists everything and fills
 * cityStations. getNearbyStations queues the city stations as pending and returns the ones not yet
 * displayed, and applyPendingStations then makes the queue the displayed set. setMapFragment must
 * be called before any method that reads mapFragment.
 */
package com.tallalio.parking.chargestation;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.tallalio.parking.bean.ChargeStationBerthInfos;
import com.tallalio.parking.bean.ChargeStationDetailInfo;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.ParkingInfoCallbackHandler;
import com.tallalio.parking.callback.impl.ParkingInfoCallbackHandler.Manager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.db.CGChargeStationAbstractData;
import com.tallalio.parking.db.helper.CGChargeStationAbstractDataManager;
import com.tallalio.parking.entity.CGChargeStationInfo;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.fragment.CGMapParkingFragment;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeStationPresenter {
    /**
     * Holds stations queued by getNearbyStations until applyPendingStations makes them the
     * displayed set.
     */
    private List<CGChargeStationAbstractData> pendingStations = new ArrayList();
    /**
     * Holds the stations treated as already on the map; filterNewStations compares against this
     * list and removes the ones it matches.
     */
    private List<CGChargeStationAbstractData> displayedStations = new ArrayList();
    /**
     * Holds the current city's stations, filled from the database or from a finished paged
     * download.
     */
    private List<CGChargeStationAbstractData> cityStations = new ArrayList();
    /**
     * Collects every page of the current download until a short page ends it.
     */
    private List<CGChargeStationAbstractData> loadedStations = new ArrayList();
    /**
     * Province and city start empty and are sent as request filters; city is also stamped on each
     * station saveStations receives.
     */
    private String province = "";
    private String city = "";
    /**
     * Offset of the next page to request; it grows by pageSize after each full page.
     */
    private int loadOffset = 0;
    private Context context;
    private CGChargeStationAbstractDataManager dataManager;
    private ChargeStationHandler handler;
    /**
     * Stays null until setMapFragment is called; updateBerthInfo, redrawMarkers and
     * showStationDetail dereference it and throw NullPointerException before then.
     */
    CGMapParkingFragment mapFragment;

    public ChargeStationPresenter(Context context) {
        this.context = context;
        dataManager = CGChargeStationAbstractDataManager.getInstance(context);
        handler = new ChargeStationHandler(this);
    }

    public void dismissLoading() {
        // The context must be a BaseActivity, or this cast throws ClassCastException; the same
        // holds for handleJsonArray and handleJsonObject.
        BaseActivity parkingActivity = (BaseActivity) context;
        parkingActivity.handleErrorMessage();
    }

    /**
     * Sends a GET to /chargingStations with province, city, from and count, and tags the callback
     * CHARGE_STATION_INFO_ALL. A failure while building or sending the request is logged and not
     * rethrown, so no further page is requested.
     */
    private void requestChargeStations(int from, int pageSize) {
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("province", province);
            requestParams.put("city", city);
            requestParams.put("from", from);
            requestParams.put("count", pageSize);
            Header[] headers = HttpClientHelper.jsonHeaders();
            ParkingInfoCallbackHandler.Manager infoManager = new ParkingInfoCallbackHandler.Manager();
            infoManager.setChargeStationInfoManager(this);
            AnnotatedCallback callHandler = new AnnotatedCallback<>(infoManager,
                    "CHARGE_STATION_INFO_ALL", ParkingInfoCallbackHandler.class);
            HttpClientHelper.getAsync(context, "/chargingStations", headers, requestParams, callHandler);
        } catch (Exception ex) {
            LogUtil.log("getChargeStationAllInfoFormServer " + ex.getMessage());
        }
    }

    /**
     * The lists are emptied and the offset reset before the refetch so the pages that arrive
     * start from nothing.
     */
    public void deleteAllStations() {
        // Stored rows are deleted at once, but saveStations writes the new set only after the last
        // page arrives.
        dataManager.deleteAllEntities();
        loadedStations.clear();
        cityStations.clear();
        loadOffset = 0;
        requestChargeStations(loadOffset, AppConfig.pageSize);
    }

    public void loadStationsByCity(String cityName) {
        // A null result leaves cityStations as it was, while an empty result clears it.
        List<CGChargeStationAbstractData> stations = dataManager.queryAllChargeStationInfoFromCity(cityName);
        if (stations != null) {
            cityStations.clear();
            cityStations.addAll(stations);
        }
    }

    /**
     * Appends one page to loadedStations and decides from the page size whether paging is
     * finished.
     */
    public void saveStations(List<CGChargeStationAbstractData> stations) {
        if (stations != null && !stations.isEmpty()) {
            for (CGChargeStationAbstractData station : stations) {
                station.setCityName(city);
                loadedStations.add(station);
            }
        }

        // a short page means the last page was reached; otherwise fetch the next one
        int count = stations == null ? 0 : stations.size();
        // With pageSize at its starting value of 20, pages of 20, 20 and 7 are requested at
        // offsets 0, 20 and 40; the page of 7 then saves and publishes all 47 stations. A null or
        // empty page counts as 0 and also ends the download.
        if (count < AppConfig.pageSize) {
            // Receives the whole accumulated list, not only the last page.
            dataManager.saveEntityLists(loadedStations);
            cityStations.clear();
            cityStations.addAll(loadedStations);
        } else {
            loadOffset += AppConfig.pageSize;
            requestChargeStations(loadOffset, AppConfig.pageSize);
        }
    }

    /**
     * Sends a single station through saveStations as a one-element page. While pageSize is above 1
     * this counts as a short page, so it saves loadedStations and ends paging.
     */
    public void saveStation(CGChargeStationAbstractData station) {
        List<CGChargeStationAbstractData> stations = new ArrayList();
        stations.add(station);
        saveStations(stations);
    }

    public void requestBerthInfo(String restIds) {
        // A null restIds throws NullPointerException here, outside the try; an empty string sends
        // no request. The value is passed through unchanged as chargingStationIds.
        if (!restIds.isEmpty()) {
            try {
                String url = "/chargingStations" + "/chargingPileInfos";
                RequestParams requestParams = new RequestParams();
                requestParams.put("chargingStationIds", restIds);
                Header[] headers = HttpClientHelper.jsonHeaders();
                ParkingInfoCallbackHandler.Manager infoManager = new ParkingInfoCallbackHandler.Manager();
                infoManager.setChargeStationInfoManager(this);
                AnnotatedCallback callHandler = new AnnotatedCallback<>(infoManager,
                        "CHARGE_BERTH_INFO", ParkingInfoCallbackHandler.class);
                HttpClientHelper.getAsync(context, url, headers, requestParams, callHandler);
            } catch (Exception ex) {
                LogUtil.log("getPakringRemainBerthInfoFormServer " + ex.getMessage());
            }
        }
    }

    /**
     * Matches each berth record to a map station by id and overwrites its counts. For example,
     * acable 3, dcable 1, ac 6 and dc 2 give remain 4 and total 8. Records with no matching
     * station change nothing.
     */
    public void updateBerthInfo(List<ChargeStationBerthInfos> stationBerthInfos) {
        if (stationBerthInfos != null && !stationBerthInfos.isEmpty()) {
            List<CGChargeStationInfo> chargeStationList = this.mapFragment.getChargeStationList();
            for (ChargeStationBerthInfos chargeStationBerthInfo : stationBerthInfos) {
                Long chargeStationId = chargeStationBerthInfo.getChargingStationId();
                Iterator stationIterator = chargeStationList.iterator();

                while (true) {
                    if (!stationIterator.hasNext()) {
                        break;
                    }
                    CGChargeStationInfo station = (CGChargeStationInfo) stationIterator.next();
                    if (chargeStationId.equals(station.getmId())) {
                        int acBerthNumber = chargeStationBerthInfo.getAcableNumber();
                        int dcBerthNumber = chargeStationBerthInfo.getDcableNumber();
                        int remain = acBerthNumber + dcBerthNumber;
                        station.setmRemainNumber(remain);
                        int acNumber = chargeStationBerthInfo.getAcNumber();
                        int dcNumber = chargeStationBerthInfo.getDcNumber();
                        int total = acNumber + dcNumber;
                        station.setmTotalNumber(total);
                        // Only the first station with a matching id is updated.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs when the handler receives code 6 and draws one marker for each station in the
     * fragment's list.
     */
    public void redrawMarkers() {
        List<CGChargeStationInfo> stationInfos = mapFragment.getChargeStationList();
        if (stationInfos != null && !stationInfos.isEmpty()) {
            Iterator stationIterator = stationInfos.iterator();
            while (true) {
                if (!stationIterator.hasNext()) {
                    break;
                }
                CGChargeStationInfo station = (CGChargeStationInfo) stationIterator.next();
                mapFragment.drawChargeStationMarker(station);
            }
        }
    }

    /**
     * Builds the path /chargingStations/{stationId} with no query parameters and tags the callback
     * CHARGE_STATION_DETAIL_INFO.
     */
    public void requestStationDetail(Long stationId) {
        try {
            String url = "/chargingStations" + "/";
            url += stationId;
            Header[] headers = HttpClientHelper.jsonHeaders();
            ParkingInfoCallbackHandler.Manager infoManager = new ParkingInfoCallbackHandler.Manager();
            infoManager.setChargeStationInfoManager(this);
            AnnotatedCallback callHandler = new AnnotatedCallback<>(infoManager,
                    "CHARGE_STATION_DETAIL_INFO", ParkingInfoCallbackHandler.class);
            HttpClientHelper.getAsync(context, url, headers, null, callHandler);
        } catch (Exception ex) {
            LogUtil.log("getParkingLotsDetailInfoFormServer: " + ex.getMessage());
        }
    }

    /**
     * Runs when the handler receives code 5. It first passes the detail to the entrance activity,
     * then updates the marker at the station's coordinates with the available count, dc plus ac.
     */
    void showStationDetail(ChargeStationDetailInfo stationDetail) {
        this.mapFragment.getEntranceActivity().updateChargeStationDetail(stationDetail);
        int remain = stationDetail.getDcableNumber() + stationDetail.getAcableNumber();
        double lat = stationDetail.getLatitude();
        double lng = stationDetail.getLongitude();
        LatLng location = new LatLng(lat, lng);
        mapFragment.updateChargeStationRemain(location, remain);
    }

    public List<CGChargeStationAbstractData> getDisplayedStations() {
        return displayedStations;
    }

    /**
     * Replaces the displayed set with the queued stations and empties the queue.
     */
    public void applyPendingStations() {
        if (pendingStations != null) {
            displayedStations.clear();
            displayedStations.addAll(pendingStations);
            pendingStations.clear();
        }
    }

    public void clearStations() {
        if (displayedStations != null) {
            displayedStations.clear();
        }

        if (pendingStations != null) {
            pendingStations.clear();
        }
    }

    /**
     * Collapses the AC and DC figures of each row into remain = acable + dcable and total = ac +
     * dc; for example, 2 and 1 available out of 4 and 2 give 3 of 6. Returns null, not an empty
     * list, for null or empty input.
     */
    public List<CGChargeStationInfo> toStationInfos(List<CGChargeStationAbstractData> stations) {
        if (stations != null && !stations.isEmpty()) {
            List<CGChargeStationInfo> stationInfos = new ArrayList();
            for (CGChargeStationAbstractData station : stations) {
                CGChargeStationInfo stationInfo = new CGChargeStationInfo();
                stationInfo.setmId(station.getId());
                stationInfo.setmName(station.getName());
                stationInfo.setmAddress(station.getAddress());
                stationInfo.setmLongitude(station.getLongitude());
                stationInfo.setmLatitude(station.getLatitude());
                stationInfo.setmChargingMode(station.getChargingMode());
                int acRemain = station.getAcableNumber();
                int dcRemain = station.getDcableNumber();
                int remain = acRemain + dcRemain;
                stationInfo.setmRemainNumber(remain);
                int acTotal = station.getAcNumber();
                int dcTotal = station.getDcNumber();
                int total = acTotal + dcTotal;
                stationInfo.setmTotalNumber(total);
                stationInfo.setmType(station.getType());
                stationInfos.add(stationInfo);
            }
            return stationInfos;
        } else {
            return null;
        }
    }

    /**
     * A null location returns null and leaves every list as it was.
     */
    public List<CGChargeStationInfo> getNearbyStations(LatLng location) {
        if (location == null) {
            return null;
        } else {
            // Every call appends the whole city list, so two calls before applyPendingStations
            // queue each station twice.
            pendingStations.addAll(cityStations);
            List<CGChargeStationAbstractData> newStations = filterNewStations(cityStations);
            return toStationInfos(newStations);
        }
    }

    // drops stations already displayed at the same location and removes those from the displayed list
    private List<CGChargeStationAbstractData> filterNewStations(List<CGChargeStationAbstractData> stations) {
        // Matching compares coordinates through AppUtils.isSameLocation, not ids. The inner loop
        // walks a copy of displayedStations, so removing entries from the real list does not
        // disturb it. For example, with A displayed at point p and city stations B at p and C at
        // q, the result is [C] and A leaves displayedStations. Null entries in the input are never
        // matched and stay in the result.
        if (stations != null && displayedStations != null) {
            List<CGChargeStationAbstractData> uniqueStations = new ArrayList();
            uniqueStations.addAll(stations);
            List<CGChargeStationAbstractData> existingStations = new ArrayList();
            existingStations.addAll(displayedStations);
            Iterator newStationIterator = stations.iterator();
            while (newStationIterator.hasNext()) {
                CGChargeStationAbstractData station = (CGChargeStationAbstractData) newStationIterator.next();
                if (station != null) {
                    double latitude = station.getLatitude();
                    double longitude = station.getLongitude();
                    LatLng stationLoc = new LatLng(latitude, longitude);
                    Iterator existingStationIterator = existingStations.iterator();
                    while (existingStationIterator.hasNext()) {
                        CGChargeStationAbstractData existingStation = (CGChargeStationAbstractData) existingStationIterator.next();
                        if (existingStation != null) {
                            double exlat = existingStation.getLatitude();
                            double exlng = existingStation.getLongitude();
                            LatLng existingStationLoc = new LatLng(exlat, exlng);
                            if (AppUtils.isSameLocation(stationLoc, existingStationLoc)) {
                                uniqueStations.remove(station);
                                displayedStations.remove(existingStation);
                                // Each incoming station removes at most one displayed station.
                                break;
                            }
                        }
                    }
                }
            }
            return uniqueStations;
        } else {
            return null;
        }
    }

    public ChargeStationHandler getHandler() {
        return handler;
    }

    /**
     * Forwards error response bodies and status codes to the hosting activity.
     */
    public void handleJsonArray(JSONArray info, int statusCode) {
        BaseActivity parkingActivity = (BaseActivity) context;
        parkingActivity.setErrorFromArray(info, statusCode);
    }

    public void handleJsonObject(JSONObject info, int statusCode) {
        BaseActivity parkingActivity = (BaseActivity) context;
        parkingActivity.setErrorFromObject(info, statusCode);
    }

    /**
     * Only later requests and saved pages use the new value; stations already loaded keep the city
     * they had.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Must be called before any method that uses the map fragment.
     */
    public void setMapFragment(CGMapParkingFragment fragment) {
        this.mapFragment = fragment;
    }
}
