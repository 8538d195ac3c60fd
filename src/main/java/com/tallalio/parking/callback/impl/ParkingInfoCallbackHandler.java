/*
 * Turns HTTP responses for parking-lot and charge-station requests into bean objects and hands
 * them to a receiver that the caller stores in a Manager context. Each route method reads
 * getContext() as a Manager and takes one receiver from it: the parking manager, the
 * charge-station presenter or the detail activity. It then branches on the status code. On 200 the
 * body is parsed with the shared Jackson ObjectMapper and either stored through a save or update
 * call or posted as a Message; some routes skip parsing on 204. Any other code goes to the
 * receiver's error dispatch, and an empty message 1000 is then posted on its handler. Parse
 * exceptions are only logged, so on that path no message is posted.
 */
package com.tallalio.parking.callback.impl;

import android.os.Message;

import com.tallalio.parking.chargestation.ChargeStationPresenter;
import com.tallalio.parking.chargestation.ParkingInfoManager;
import com.tallalio.parking.bean.BerthInfos;
import com.tallalio.parking.bean.ChargeStationBerthInfos;
import com.tallalio.parking.bean.ChargeStationDetailInfo;
import com.tallalio.parking.bean.ParkingLotsDetailInfos;
import com.tallalio.parking.bean.ParkingLotsInfo;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.db.CGChargeStationAbstractData;
import com.tallalio.parking.db.CGParkingOwnData;
import com.tallalio.parking.view.station.activity.ChargeStationDetailActivity;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.HttpStatus;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each route method dereferences its receiver without a null check, so the Manager must hold that
 * receiver before the response arrives. On an error branch an unset receiver throws a
 * NullPointerException out of the method; inside a success try block the exception is only logged.
 */
public class ParkingInfoCallbackHandler extends CallbackHandler {

    // parking
    public static final String PARKING_LOTS_INFO = "PARKING_LOTS_INFO";
    public static final String PARKING_BERTH_INFO = "PARKING_BERTH_INFO";
    public static final String PARKING_LOTS_DETAIL_INFO = "PARKING_LOTS_DETAIL_INFO";
    public static final String PARKING_LOTS_INFO_ALL = "PARKING_LOTS_INFO_ALL";

    // charge station
    public static final String CHARGE_STATION_INFO_ALL = "CHARGE_STATION_INFO_ALL";
    /**
     * Charge-station keys follow the same pattern as the parking keys and are used only by
     * handlers that read the ChargeStationPresenter or the detail activity.
     */
    public static final String CHARGE_BERTH_INFO = "CHARGE_BERTH_INFO";
    public static final String CHARGE_STATION_DETAIL_INFO = "CHARGE_STATION_DETAIL_INFO";
    /**
     * Differs from CHARGE_STATION_DETAIL_INFO only by the trailing underscore, so the two keys
     * must stay distinct for the two detail handlers to be told apart.
     */
    public static final String CHARGE_STATION_DETAIL_INFO_ = "CHARGE_STATION_DETAIL_INFO_";

    /**
     * Shared by all route methods of this instance. Each body is turned back into text with
     * toString() and then parsed, so the JSON shape must match the target bean classes.
     */
    ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Context passed in by the caller so route methods can find their receiver. Parking routes
     * read parkingInfoManager, most charge routes read chargeStationInfoManager, and only the
     * CHARGE_STATION_DETAIL_INFO_ route reads the activity. A caller needs to set only the
     * receivers its routes use.
     */
    public static class Manager {
        private ParkingInfoManager parkingInfoManager;
        private ChargeStationPresenter chargeStationInfoManager;
        private ChargeStationDetailActivity chargeStationDetailActivity;

        public ParkingInfoManager getParkingInfoManager() {
            return parkingInfoManager;
        }

        public void setParkingInfoManager(ParkingInfoManager parkingInfoManager) {
            this.parkingInfoManager = parkingInfoManager;
        }

        public ChargeStationPresenter getChargeStationInfoManager() {
            return chargeStationInfoManager;
        }

        public void setChargeStationInfoManager(ChargeStationPresenter chargeStationInfoManager) {
            this.chargeStationInfoManager = chargeStationInfoManager;
        }

        public ChargeStationDetailActivity getChargeStationDetailActivity() {
            return chargeStationDetailActivity;
        }

        public void setChargeStationDetailActivity(
                ChargeStationDetailActivity chargeStationDetailActivity) {
            this.chargeStationDetailActivity = chargeStationDetailActivity;
        }
    }

    public ParkingInfoCallbackHandler() {
        super();
    }

    @Route(route = PARKING_LOTS_INFO)
    public void handleParkingLotsInfo(JSONObject jsonResponseResult, int responseCode) {
        // The cast throws ClassCastException if the handler's context is not a Manager; every
        // route in this class repeats this cast.
        Manager manager = (Manager) getContext();
        ParkingInfoManager parkingInfoManager = manager.getParkingInfoManager();
        // 200 and 204 both count as success. On 204 the stored lots info is left unchanged, but
        // message 0 is still posted, so the receiver is notified either way.
        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                if (responseCode != HttpStatus.SC_NO_CONTENT) {
                    // 204不需要解析
                    ParkingLotsInfo parkingLotsInfo = objectMapper.readValue(
                            jsonResponseResult.toString(), ParkingLotsInfo.class);
                    parkingInfoManager.setLotsInfo(parkingLotsInfo);
                }
                parkingInfoManager.getHandler().sendEmptyMessage(0);

            } catch (Exception e) {
                LogUtil.log("handleParkingLotsInfo :" + e.getMessage());
            }

        } else {
            // For error codes the raw object and code reach the manager first, and 1000 is posted
            // after. Every error branch in this class keeps that order, so the handler can read
            // the dispatched error when 1000 arrives.
            parkingInfoManager.dispatchObjectResponse(jsonResponseResult, responseCode);
            parkingInfoManager.getHandler().sendEmptyMessage(1000);
        }

    }

    /**
     * Array form of the all-stations route. On 200 the array becomes a list passed to
     * saveStations. Unlike PARKING_LOTS_INFO, this method posts no message on success.
     */
    @Route(route = CHARGE_STATION_INFO_ALL)
    public void handlChargeStationInfoAll(JSONArray jsonResponseResult, int responseCode) {
        Manager manager = (Manager) getContext();
        ChargeStationPresenter chargeStationInfoManager = manager
                .getChargeStationInfoManager();

        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                // The anonymous TypeReference keeps the element type past erasure, so Jackson
                // builds CGChargeStationAbstractData elements instead of maps. Jackson's default
                // List is an ArrayList, which the assignment to ArrayList depends on.
                if (responseCode != HttpStatus.SC_NO_CONTENT) {
                    // 204不需要解析
                    ArrayList<CGChargeStationAbstractData> stations = objectMapper
                            .readValue(
                                    jsonResponseResult.toString(),
                                    new TypeReference<List<CGChargeStationAbstractData>>() {
                                    });
                    chargeStationInfoManager.saveStations(stations);
                }
            } catch (Exception e) {
                LogUtil.log("handlChargeStationInfoAll :" + e.getMessage());
            }

        } else {
            // Errors for an array body go to handleJsonArray; the object overload below uses
            // handleJsonObject instead.
            chargeStationInfoManager.handleJsonArray(jsonResponseResult, responseCode);
            chargeStationInfoManager.getHandler().sendEmptyMessage(1000);
        }

    }

    /**
     * Object overload of the same route, for a body holding a single station. That station is
     * stored with saveStation rather than saveStations, and like the array form it posts nothing
     * on success.
     */
    @Route(route = CHARGE_STATION_INFO_ALL)
    public void handlChargeStationInfoAll(JSONObject jsonResponseResult, int responseCode) {
        Manager manager = (Manager) getContext();
        ChargeStationPresenter chargeStationInfoManager = manager
                .getChargeStationInfoManager();

        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                if (responseCode != HttpStatus.SC_NO_CONTENT) {
                    // 204不需要解析
                    CGChargeStationAbstractData  chargeStationAbstractData= objectMapper
                            .readValue(
                                    jsonResponseResult.toString(), CGChargeStationAbstractData.class);
                    chargeStationInfoManager.saveStation(chargeStationAbstractData);
                }
            } catch (Exception e) {
                LogUtil.log("handleParkingLotsInfoAll :" + e.getMessage());
            }

        } else {
            chargeStationInfoManager.handleJsonObject(jsonResponseResult, responseCode);
            chargeStationInfoManager.getHandler().sendEmptyMessage(1000);
        }

    }

        /**
         * Array form of the all-lots route. A list of CGParkingOwnData goes to saveParkingLots,
         * and errors use dispatchArrayResponse. No success message is posted.
         */
        @Route(route = PARKING_LOTS_INFO_ALL)
    public void handleParkingLotsInfoAll(JSONArray jsonResponseResult, int responseCode) {
        Manager manager = (Manager) getContext();
        ParkingInfoManager parkingInfoManager = manager.getParkingInfoManager();

        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                if (responseCode != HttpStatus.SC_NO_CONTENT) {
                    // 204不需要解析
                    ArrayList<CGParkingOwnData> cgParkingDatas = objectMapper
                            .readValue(
                                    jsonResponseResult.toString(),
                                    new TypeReference<List<CGParkingOwnData>>() {
                                    });
                    parkingInfoManager.saveParkingLots(cgParkingDatas);
                }
            } catch (Exception e) {
                LogUtil.log("handleParkingLotsInfoAll :" + e.getMessage());
            }

        } else {
            parkingInfoManager.dispatchArrayResponse(jsonResponseResult,
                    responseCode);
            parkingInfoManager.getHandler().sendEmptyMessage(
                    1000);
        }
    }

    /**
     * Object form of the same route. A single CGParkingOwnData goes to saveParkingLot, and errors
     * use dispatchObjectResponse.
     */
    @Route(route = PARKING_LOTS_INFO_ALL)
    public void handleParkingLotsInfoAll(JSONObject jsonResponseResult, int responseCode) {
        Manager manager = (Manager) getContext();
        ParkingInfoManager parkingInfoManager = manager.getParkingInfoManager();

        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                if (responseCode != HttpStatus.SC_NO_CONTENT) {
                    // 204不需要解析
                    CGParkingOwnData cgParkingData = objectMapper.readValue(jsonResponseResult.toString(), CGParkingOwnData.class);
                    parkingInfoManager.saveParkingLot(cgParkingData);
                }
            } catch (Exception e) {
                LogUtil.log("handleParkingLotsInfoAll :" + e.getMessage());
            }

        } else {
            parkingInfoManager.dispatchObjectResponse(jsonResponseResult,
                    responseCode);
            parkingInfoManager.getHandler().sendEmptyMessage(
                    1000);
        }
    }

    /**
     * Remaining-berth route. Unlike the routes above it has no 204 branch, so parsing runs for
     * both success codes. Message 1 is posted only after updateRemainBerths returns, so an
     * exception leaves neither an update nor a message.
     */
    @Route(route = PARKING_BERTH_INFO)
    public void handleParkingRemainBerthInfo(JSONArray jsonResponseResult, int responseCode) {
        Manager manager = (Manager) getContext();
        ParkingInfoManager parkingInfoManager = manager.getParkingInfoManager();
        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                List<BerthInfos> berths = objectMapper.readValue(
                        jsonResponseResult.toString(), new TypeReference<List<BerthInfos>>() {
                        });
                parkingInfoManager.updateRemainBerths(berths);
                parkingInfoManager.getHandler().sendEmptyMessage(1);

            } catch (Exception e) {
                LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
            }
        } else {

            parkingInfoManager.dispatchArrayResponse(jsonResponseResult, responseCode);
            parkingInfoManager.getHandler().sendEmptyMessage(1000);
        }
    }

    /**
     * Charge-station counterpart of the berth route. Berths go to updateBerthInfo, then message 6
     * is posted. Errors use handleJsonArray and then 1000.
     */
    @Route(route = CHARGE_BERTH_INFO)
    public void handleChargeRemainBerthInfo(JSONArray jsonResponseResult, int responseCode) {
        Manager manager = (Manager) getContext();
        ChargeStationPresenter chargeStationInfoManager = manager
                .getChargeStationInfoManager();

        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                List<ChargeStationBerthInfos> berths = objectMapper.readValue(
                        jsonResponseResult.toString(),
                        new TypeReference<List<ChargeStationBerthInfos>>() {
                        });
                chargeStationInfoManager.updateBerthInfo(berths);
                chargeStationInfoManager.getHandler().sendEmptyMessage(
                        6);

            } catch (Exception e) {
                LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
            }
        } else {
            chargeStationInfoManager.handleJsonArray(jsonResponseResult, responseCode);
            chargeStationInfoManager.getHandler().sendEmptyMessage(
                    1000);

        }
    }

    /**
     * The parsed detail is not stored on the manager. It travels only as msg.obj with what = 2, so
     * the handler's case for 2 must cast obj to ParkingLotsDetailInfos.
     */
    @Route(route = PARKING_LOTS_DETAIL_INFO)
    public void handleParkingLotsDetailInfo(JSONObject jsonResponseResult, int responseCode) {
        Manager manager = (Manager) getContext();
        ParkingInfoManager parkingInfoManager = manager.getParkingInfoManager();

        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                ParkingLotsDetailInfos detail = objectMapper.readValue(
                        jsonResponseResult.toString(), ParkingLotsDetailInfos.class);
                // A new Message is built instead of using sendEmptyMessage because the detail has
                // to ride along in obj.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = detail;
                parkingInfoManager.getHandler().sendMessage(msg);

            } catch (Exception e) {
                LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
            }
        } else {

            parkingInfoManager.dispatchObjectResponse(jsonResponseResult, responseCode);
            parkingInfoManager.getHandler().sendEmptyMessage(1000);
        }
    }

    /**
     * Same shape for charge stations: the ChargeStationDetailInfo goes in msg.obj with what = 5 to
     * the presenter's handler, and errors go to handleJsonObject.
     */
    @Route(route = CHARGE_STATION_DETAIL_INFO)
    public void handleChargePilesDetailInfo(JSONObject jsonResponseResult, int responseCode) {
        Manager manager = (Manager) getContext();
        ChargeStationPresenter chargeStationInfoManager = manager
                .getChargeStationInfoManager();

        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                ChargeStationDetailInfo detail = objectMapper.readValue(
                        jsonResponseResult.toString(), ChargeStationDetailInfo.class);
                Message msg = new Message();
                msg.what = 5;
                msg.obj = detail;
                chargeStationInfoManager.getHandler().sendMessage(msg);

            } catch (Exception e) {
                LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
            }
        } else {

            chargeStationInfoManager.handleJsonObject(jsonResponseResult, responseCode);
            chargeStationInfoManager.getHandler().sendEmptyMessage(
                    1000);
        }
    }

    /**
     * The trailing-underscore route delivers the same detail to ChargeStationDetailActivity
     * instead of the presenter. Success goes to getRefreshCallback and errors go to
     * getBaseHandler.
     */
    @Route(route = CHARGE_STATION_DETAIL_INFO_)
    public void handleChargePilesDetailInfo_(JSONObject jsonResponseResult, int responseCode) {
        // This route uses only the activity from the Manager; the presenter is neither read nor
        // needed here.
        Manager manager = (Manager) getContext();
        ChargeStationDetailActivity chargeStationDetailActivity = manager
                .getChargeStationDetailActivity();

        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_NO_CONTENT) {
            try {
                ChargeStationDetailInfo detail = objectMapper.readValue(
                        jsonResponseResult.toString(), ChargeStationDetailInfo.class);
                Message msg = new Message();
                msg.what = 5;
                msg.obj = detail;
                // Uses what = 5, the same code the presenter route posts, so code that reads obj
                // as ChargeStationDetailInfo for 5 works for both routes.
                chargeStationDetailActivity.getRefreshCallback().sendMessage(msg);

            } catch (Exception e) {
                LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
            }
        } else {

            // The error is set on the activity before 1000 is posted, so the handler can show it.
            chargeStationDetailActivity.setErrorFromObject(jsonResponseResult, responseCode);
            chargeStationDetailActivity.getBaseHandler().sendEmptyMessage(
                    1000);
        }
    }
}
