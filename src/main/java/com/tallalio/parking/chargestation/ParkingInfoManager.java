/*
 * Keeps a city's parking lots in the local database, fetches them from the server when they are
 * missing or stale, and picks the lots near a map position to draw. Requests go out through
 * HttpClientHelper with AnnotatedCallback tags handled by ParkingInfoCallbackHandler, whose
 * Manager holds this instance. ParkingInfoHandler messages call back into onCityDataReady,
 * addParkingMarkers, updateParkingDetail and refreshBaseActivity on the handler's thread.
 * setCityName, setLotsInfo and setMapFragment must be called before the methods that read them.
 * cachedLots feeds the range search, while fetchedLots and displayedLots track which lots are
 * already on the map.
 */
package com.tallalio.parking.chargestation;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.tallalio.parking.bean.BerthInfos;
import com.tallalio.parking.bean.ParkingLotsDetailInfos;
import com.tallalio.parking.bean.ParkingLotsInfo;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.ParkingInfoCallbackHandler;
import com.tallalio.parking.callback.impl.ParkingInfoCallbackHandler.Manager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.db.CGCityParkingData;
import com.tallalio.parking.db.CGParkingOwnData;
import com.tallalio.parking.db.helper.CGCityParkingDataManager;
import com.tallalio.parking.db.helper.CGParkingOwnDataManager;
import com.tallalio.parking.entity.CGParkingInfo;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.fragment.CGMapParkingFragment;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkingInfoManager {
    /**
     * Built in the constructor; because the Handler takes the constructing thread's Looper, this
     * manager must be created on a thread that has one.
     */
    private ParkingInfoHandler handler;

    private ParkingLotsInfo lotsInfo;
    private CGParkingOwnDataManager ownDataManager;
    private CGCityParkingDataManager cityDataManager;
    /**
     * Every lot found in range since the last mergeFetchedLots; getNearbyParkingInfos appends to
     * it without clearing.
     */
    private List<CGParkingOwnData> fetchedLots = new ArrayList<>();
    /**
     * Lots currently on the map. removeDuplicates shrinks it, and mergeFetchedLots replaces its
     * contents with fetchedLots.
     */
    private List<CGParkingOwnData> displayedLots = new ArrayList<>();
    CGMapParkingFragment mapFragment;
    CGCityParkingData cityData;
    /**
     * Set by onCityDataReady when the server timestamp differs from the stored one; it forces
     * syncParkingLots to refetch.
     */
    private boolean cityChanged = false;
    /**
     * The city's lots as last read from or written to the database; filterLotsInRange searches
     * only this list.
     */
    private List<CGParkingOwnData> cachedLots = new ArrayList<>();
    /**
     * Accumulates server pages for the current sync; syncParkingLots empties it before the first
     * page is requested.
     */
    private List<CGParkingOwnData> newLots = new ArrayList<>();
    private Context appContext;
    private String cityName = null;

    /**
     * The context must be a BaseActivity for refreshBaseActivity and the dispatch methods, which
     * cast it.
     */
    public ParkingInfoManager(Context context) {
        appContext = context;
        cityDataManager =  CGCityParkingDataManager.getInstance(context);
        ownDataManager = CGParkingOwnDataManager.getInstance(context);
        handler = new ParkingInfoHandler(this);
    }

    public void refreshBaseActivity() {
        BaseActivity baseActivity = (BaseActivity)appContext;
        baseActivity.handleErrorMessage();
    }

    /**
     * Asks the server for the city's lot count and last change time.
     */
    public void requestParkingLotsInfo() {
        try {
            // Throwing jumps straight to the catch, so a missing city only logs and sends no
            // request.
            if (cityName == null) {
                throw new Exception("city is null");
            }
            RequestParams params = new RequestParams();
            params.put("city", cityName);
            Header[] headers = HttpClientHelper.jsonHeaders();
            Manager manager = new Manager();
            manager.setParkingInfoManager(this);
            AnnotatedCallback<Manager> callback = new AnnotatedCallback<Manager>(manager,
                    "PARKING_LOTS_INFO",
                    ParkingInfoCallbackHandler.class);
            HttpClientHelper.getAsync(appContext, "/parkingLots/info", headers, params, callback);
        } catch (Exception e) {
            LogUtil.log("getParkingLotsInfoFormServer " + e.getMessage());
        }
    }

    /**
     * Requests one page of the city's lots, starting at index from and holding at most count
     * entries.
     */
    private void requestAllParkingLots(int from, int count) {
        try {
            RequestParams params = new RequestParams();
            params.put("city", cityName);
            params.put("from", from);
            params.put("count", count);
            Header[] headers = HttpClientHelper.jsonHeaders();
            Manager manager = new Manager();
            manager.setParkingInfoManager(this);
            AnnotatedCallback<Manager> callback = new AnnotatedCallback<Manager>(manager,
                    "PARKING_LOTS_INFO_ALL",
                    ParkingInfoCallbackHandler.class);
            HttpClientHelper.getAsync(appContext, "/parkingLots", headers, params, callback);
        } catch (Exception e) {
            LogUtil.log("getParkingLotsAllInfoFormServer " + e.getMessage());
        }
    }

    /**
     * Draws one marker for each lot in the fragment's list; a null or empty list draws nothing.
     */
    public void addParkingMarkers() {
        List<CGParkingInfo> parkingList = mapFragment.getParkingList();
        if (parkingList != null && !parkingList.isEmpty()) {
            for (CGParkingInfo parkingInfo : parkingList) {
                mapFragment.drawParkingMarker(parkingInfo);
            }
        }
    }

    /**
     * An empty id string sends no request. The whole string goes out as one parameter.
     */
    public void requestRemainBerthInfo(String parkingLotIds) {
        if (!parkingLotIds.isEmpty()) {
            try {
                RequestParams params = new RequestParams();
                params.put("parkingLotIds", parkingLotIds);
                Header[] headers = HttpClientHelper.jsonHeaders();
                Manager manager = new Manager();
                manager.setParkingInfoManager(this);
                AnnotatedCallback<Manager> callback = new AnnotatedCallback<Manager>(manager,
                        "PARKING_BERTH_INFO",
                        ParkingInfoCallbackHandler.class);
                HttpClientHelper.getAsync(appContext, "/parkingLots/berthInfos", headers, params, callback);
            } catch (Exception e) {
                LogUtil.log("getPakringRemainBerthInfoFormServer " + e.getMessage());
            }
        }
    }

    /**
     * Updates the marker at the lot's coordinates with its free berth count, then shows the detail
     * in the entrance activity and hides its loading indicator.
     */
    void updateParkingDetail(ParkingLotsDetailInfos detailInfos) {
        int remainBerths = detailInfos.getBerthRemainNumber();
        LatLng latLng = new LatLng(detailInfos.getLatitude(), detailInfos.getLongitude());
        mapFragment.updateParkingBerth(latLng, remainBerths);
        mapFragment.getEntranceActivity().updateParkingDetail(detailInfos);
        mapFragment.getEntranceActivity().hideLoading();
    }

    public void requestParkingDetail(CGParkingInfo park) {
        if (park != null) {
            Long parkingLotId = park.getmId() ;
            try {
                // For a lot id of 42 the path becomes "/parkingLots/42"; no query parameters are
                // sent.
                String resource = "/parkingLots";
                resource = resource + "/";
                resource = resource + parkingLotId ;
                Header[] headers = HttpClientHelper.jsonHeaders();
                Manager manager = new Manager();
                manager.setParkingInfoManager(this);
                AnnotatedCallback<Manager> callback = new AnnotatedCallback<Manager>(manager,
                        "PARKING_LOTS_DETAIL_INFO",
                        ParkingInfoCallbackHandler.class);
                HttpClientHelper.getAsync(appContext, resource, headers, null, callback);
            } catch (Exception e) {
                LogUtil.log("getParkingLotsDetailInfoFormServer: " + e.getMessage());
            }

        }
    }

    /**
     * Copies free and total berth counts onto the fragment's CGParkingInfo objects in place,
     * matching on lot id. Entries with a null id, or with an id not found in the list, are
     * skipped. The fragment's list must be non-null when berthInfoList has entries.
     */
    public void updateRemainBerths (List<BerthInfos> berthInfoList) {
        if (berthInfoList != null && !berthInfoList.isEmpty()) {
            List<CGParkingInfo> parkingList = mapFragment.getParkingList();
            for (BerthInfos info : berthInfoList) {
                Long lotID = info.getParkingLotId();
                if (lotID != null) {
                    for (CGParkingInfo parking : parkingList) {
                        if (lotID.equals(parking.getmId())) {
                            parking.setmParkingRemainBerth(info.getBerthRemainNumber());
                            parking.setmParkingTotalBerth(info.getBerthTotal()) ;
                            // Stop at the first match; lot ids are taken to be unique in the list.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches from the server when the city should have lots but none are stored, or when its
     * timestamp changed. Stored lots are deleted first, and newLots is emptied so the incoming
     * pages accumulate from nothing. Otherwise the stored lots, if any, become the cache.
     */
    private void syncParkingLots() {
        if (cityData != null) {
            List<CGParkingOwnData> retLots = ownDataManager.queryAllParkingInfoFromCity(cityData);
            if ((cityData.getTotalParkingCount() != 0 && retLots == null) || cityChanged) {
                ownDataManager.deleteAllEntities();
                int total = cityData.getTotalParkingCount();
                newLots.clear();
                // Pages are fetched from offset 0 in steps of pageSize; for example, total 250
                // with pageSize 100 requests (0,100), (100,100) and (200,100).
                for (int i = 0; i < total; i = i + AppConfig.pageSize) {
                    // When total is below one page the loop runs only once, since i then jumps
                    // past total, so a single request for exactly total lots goes out.
                    if (total < AppConfig.pageSize) {
                        requestAllParkingLots(0, total);
                    } else {
                        requestAllParkingLots(i, AppConfig.pageSize);
                    }
                }
            } else if (retLots != null) {
                cachedLots.clear();
                cachedLots.addAll(retLots);
            }
        }
    }

    public void onCityDataReady() {
        // Without the server's lot info or its change time there is nothing to compare against, so
        // nothing is done.
        if (lotsInfo != null && lotsInfo.getLastChangeTime() != null) {
            cityData = cityDataManager.queryCity(cityName) ;
            // A city seen for the first time is stored with the server's count and time. The
            // timestamp check below then finds no change, and syncParkingLots decides from the
            // stored lots alone.
            if (cityData == null) {
                cityData = new CGCityParkingData() ;
                cityData.setCity(cityName);
                cityData.setTotalParkingCount(lotsInfo.getParkingLotCount());
                cityData.setDate(lotsInfo.getLastChangeTime());
                long id = cityDataManager.saveEntity(cityData);
                cityData.setId(id);
            }
            // city data exists, but time stamp has changed
            if (!lotsInfo.getLastChangeTime().equals(cityData.getDate())) {
                // Besides updating the stored record, this flag makes syncParkingLots drop and
                // refetch the lots even if some are stored.
                cityChanged = true;
                cityData.setTotalParkingCount(lotsInfo.getParkingLotCount());
                cityData.setDate(lotsInfo.getLastChangeTime());
                cityDataManager.saveEntity(cityData);
            }
            syncParkingLots();
        }
    }

    /**
     * Loads a stored city's lots into cachedLots without any network call. It does not set
     * cityName, and a city that is not stored leaves cityData null.
     */
    public void loadCity(String city) {
        cityData = cityDataManager.queryCity(city);
        if (cityData != null) {
            List<CGParkingOwnData> retLots = ownDataManager.queryAllParkingInfoFromCity(cityData);
            if (retLots != null) {
                cachedLots.clear();
                cachedLots.addAll(retLots);
            }
        }
    }

    /**
     * Appends each incoming lot to newLots, tagged with the current city's id, so cityData must be
     * non-null here. Null or empty input adds nothing, but the accumulated list is still saved.
     */
    public void saveParkingLots(List<CGParkingOwnData> lots) {
        if (lots!= null && !lots.isEmpty()) {
            for (CGParkingOwnData entry : lots) {
                entry.setCityID(cityData.getId());
                newLots.add(entry);
            }
        }
        // Saves all of newLots, not only this batch, and then makes it the new search cache. For
        // example, after pages of 100 and 50 lots, the second call saves 150 entries.
        ownDataManager.saveEntityLists(newLots);
        cachedLots.clear();
        cachedLots.addAll(newLots);
    }

    /**
     * Wraps a single lot in a list so it goes through the same accumulate-and-save path.
     */
    public void saveParkingLot(CGParkingOwnData lot) {
        List<CGParkingOwnData> list = new ArrayList<>();
        list.add(lot) ;
        saveParkingLots(list);
    }

    public List<CGParkingOwnData> getDisplayedLots() {
        return displayedLots;
    }

    /**
     * Replaces the displayed lots with everything fetched since the last merge, then empties
     * fetchedLots for the next round.
     */
    public void mergeFetchedLots() {
        if (fetchedLots != null) {
            displayedLots.clear();
            displayedLots.addAll(fetchedLots);
            fetchedLots.clear();
        }
    }

    public void clearLots() {
        if (displayedLots != null) {
            displayedLots.clear();
        }
        if (fetchedLots != null) {
            fetchedLots.clear();
        }
    }

    /**
     * Converts stored lots into map models. The id, name, address, coordinates, type and payment
     * state are copied; null or empty input returns null instead of an empty list.
     */
    public List<CGParkingInfo> toParkingInfos(List<CGParkingOwnData> lots) {
        if (lots != null && !lots.isEmpty()) {
            List<CGParkingInfo> lotUIs = new ArrayList<>();
            for (CGParkingOwnData ownData : lots) {
                CGParkingInfo lotUI = new CGParkingInfo() ;
                lotUI.setmParkingName(ownData.getName());
                lotUI.setmParkingAddress(ownData.getAddress());
                lotUI.setmId(ownData.getId());
                lotUI.setmParkingLongitude(ownData.getLongitude());
                lotUI.setmParkinglatitude(ownData.getLatitude());
                lotUI.setmParkingType(ownData.getType());
                lotUI.setOnlinePaymentServiceState(ownData.getOnlinePaymentServiceState());
                lotUIs.add(lotUI);
            }
            return lotUIs ;
        }
        return null;
    }

    /**
     * Returns only in-range lots that are not already shown, or null when curLoc is null or
     * nothing new is found. Call mergeFetchedLots between searches so the shown set catches up.
     * For example, with shown {A,B} and in range {B',C}, where B' sits at B's spot, this returns
     * {C}, leaves displayedLots as {A} and fetchedLots as {B',C}.
     */
    public List<CGParkingInfo> getNearbyParkingInfos(LatLng curLoc) {
        if (curLoc == null) {
            return null;
        }
        List<CGParkingOwnData> totalLots;
        List<CGParkingOwnData> filteredLots = filterLotsInRange(curLoc);
        fetchedLots.addAll(filteredLots);
        totalLots = removeDuplicates(filteredLots);
        List<CGParkingInfo> lotUIs = toParkingInfos(totalLots);
        return lotUIs;
    }

    /**
     * Drops from a copy of lots every entry whose location matches a displayed lot, matched with
     * AppUtils.isSameLocation. Each matched displayed entry is also removed from displayedLots.
     * The result holds only new lots, and displayedLots keeps only shown lots that are no longer
     * in range.
     */
    private List<CGParkingOwnData> removeDuplicates(List<CGParkingOwnData> lots) {
        if (lots == null || displayedLots == null) {
            return null;
        }
        List<CGParkingOwnData> totalLots = new ArrayList<>();
        totalLots.addAll(lots);
        List<CGParkingOwnData> showedLots = new ArrayList<>();
        showedLots.addAll(displayedLots);
        for (CGParkingOwnData ownData : lots) {
            if (ownData != null) {
                LatLng lotLocation = new LatLng(ownData.getLatitude(), ownData.getLongitude());
                for (CGParkingOwnData showData : showedLots) {
                    if (showData != null) {
                        LatLng shownLocation = new LatLng(showData.getLatitude(), showData.getLongitude());
                        if (AppUtils.isSameLocation(lotLocation, shownLocation)) {
                            totalLots.remove(ownData);
                            displayedLots.remove(showData);
                            // One displayed lot removes at most one incoming lot, because of this
                            // break.
                            break;
                        }
                    }
                }
            }
        }
        return totalLots;
    }

    private List<CGParkingOwnData> filterLotsInRange(LatLng curLoc) {
        List<CGParkingOwnData> ownList = new ArrayList<>();
        // The two ranges make a coordinate box around curLoc. A cheap comparison against it
        // prefilters the lots before the exact distance is computed.
        double coordLatRange = AppUtils.kmToDegrees(AppConfig.searchRadiusKm);
        double coordLonRange = AppUtils.getScaleRatio(curLoc.latitude, curLoc.longitude, AppConfig.searchRadiusKm);
        // Only search type 0 collects lots; any other type returns an empty list.
        switch (mapFragment.getEntranceActivity().getSearchType()) {
            case 0:
                if (cachedLots != null) {
                    for (CGParkingOwnData ownData : cachedLots) {
                        double latDiff = Math.abs(curLoc.latitude - ownData.getLatitude());
                        double lngDiff = Math.abs(curLoc.longitude - ownData.getLongitude());
                        // first roughly filter using both coordinate
                        if (latDiff <= coordLatRange && lngDiff <= coordLonRange) {
                            double distance = AppUtils.calculateDistance(curLoc.latitude, curLoc.longitude,
                                    ownData.getLatitude(), ownData.getLongitude());
                            // A lot counts only if its distance is below the radius by at least
                            // 1e-06 km, so lots on the boundary are left out.
                            if (AppConfig.searchRadiusKm - distance >= 1e-06) {
                                ownList.add(ownData);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return ownList;
    }

    public ParkingInfoHandler getHandler() {
        return handler;
    }

    /**
     * Passes a failed array response to the activity; appContext must be a BaseActivity.
     */
    public void dispatchArrayResponse(JSONArray jsonArray, int statusCode) {
        BaseActivity baseActivity = (BaseActivity)appContext;
        baseActivity.setErrorFromArray(jsonArray, statusCode);
    }

    public void dispatchObjectResponse(JSONObject response, int statusCode) {
        BaseActivity baseActivity = (BaseActivity)appContext;
        baseActivity.setErrorFromObject(response, statusCode);
    }

    public void setLotsInfo(ParkingLotsInfo lotsInfo) {
        this.lotsInfo = lotsInfo;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setMapFragment(CGMapParkingFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

}
