/*
 * Feeds parking-berth and charging-berth availability replies into MapParkingColumnActivity,
 * reached through a CGContext holder set as the handler's context. Each route has an array
 * overload that passes a parsed list to the activity and an object overload that applies one bean.
 * A successful reply sends a message on the activity's route callback, 1 for parking and 6 for
 * charging. Any other status stores the error on the activity and sends 1000 on its base handler
 * instead.
 */
package com.tallalio.parking.callback.impl;

import com.tallalio.parking.bean.BerthInfos;
import com.tallalio.parking.bean.ChargeStationBerthInfos;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.view.activity.MapParkingColumnActivity;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

public class MapParkingColumnCallbackHandler extends CallbackHandler {
    public final static String PARKING_BERTH_INFO = "PARKING_BERTH_INFO";
    /**
     * A single mapper instance reused by all four handlers.
     */
    ObjectMapper objectMapper = new ObjectMapper();

    @Route(route = PARKING_BERTH_INFO)
    public void handleParkingRemainBerthInfo(JSONArray response, int httpStatus)
    {
        // Throws ClassCastException if the context is not this file's CGContext.
        CGContext mannager = (CGContext) this.getContext();
        MapParkingColumnActivity activity = mannager.getActivity();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                // A 204 skips both parsing and the activity update but still sends message 1.
                if(httpStatus != 204)
                {
                    List<BerthInfos> lists = objectMapper.readValue(response.toString(),new TypeReference<List<BerthInfos>>(){});
                    // The parsed list goes straight to the activity; an empty array arrives there
                    // as an empty list.
                    activity.onParkingBerthInfos(lists);
                }
                activity.getRouteCallback().sendEmptyMessage(1);
            }catch(Exception ex)
            {
                LogUtil.log("handleParkingRemainBerthInfo :"+ ex.getMessage());
            }
        }else
        {
            // Errors go to the base handler, not the route callback, and no route name is kept on
            // 401.
            activity.setErrorFromArray(response,httpStatus);
            activity.getBaseHandler().sendEmptyMessage(1000);
        }
    }

    @Route(route = PARKING_BERTH_INFO)
    public void handleParkingRemainBerthInfo(JSONObject response, int httpStatus)
    {
        CGContext mannager = (CGContext) this.getContext();
        MapParkingColumnActivity activity = mannager.getActivity();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    BerthInfos berthInfo = objectMapper.readValue(response.toString(),BerthInfos.class);
                    // One object is applied as a single berth entry through applyParkingBerth
                    // instead of the list callback.
                    activity.applyParkingBerth(berthInfo);
                }
                activity.getRouteCallback().sendEmptyMessage(1);
            }catch(Exception ex)
            {
                LogUtil.log("handleParkingRemainBerthInfo :"+ ex.getMessage());
            }
        }else
        {
            activity.setErrorFromObject(response,httpStatus);
            activity.getBaseHandler().sendEmptyMessage(1000);
        }
    }
/********************************************充电********************************************/
    public final static String CHARGE_BERTH_INFO = "CHARGE_BERTH_INFO";

    @Route(route = CHARGE_BERTH_INFO)
    public void handleChargeRemainBerthInfo(JSONArray response, int httpStatus)
    {
        CGContext mannager = (CGContext) this.getContext();
        MapParkingColumnActivity activity = mannager.getActivity();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                // The charging routes have no 204 check, so the body is parsed on 204 as well; if
                // that throws, message 6 is not sent.
                List<ChargeStationBerthInfos> lists = objectMapper.readValue(response.toString(),new TypeReference<List<ChargeStationBerthInfos>>(){});
                activity.onChargeBerthInfos(lists);
                activity.getRouteCallback().sendEmptyMessage(6);
            }catch(Exception ex)
            {
                LogUtil.log("handleParkingRemainBerthInfo :"+ ex.getMessage());
            }
        }else
        {
            activity.setErrorFromArray(response,httpStatus);
            activity.getBaseHandler().sendEmptyMessage(1000);
        }
    }

    @Route(route = CHARGE_BERTH_INFO)
    public void handleChargeRemainBerthInfo(JSONObject response, int httpStatus)
    {
        CGContext mannager = (CGContext) this.getContext();
        MapParkingColumnActivity activity = mannager.getActivity();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                ChargeStationBerthInfos berthInfo = objectMapper.readValue(response.toString(),ChargeStationBerthInfos.class);
                // A single charging-station object is applied through applyChargeBerth, then
                // message 6 follows.
                activity.applyChargeBerth(berthInfo);
                activity.getRouteCallback().sendEmptyMessage(6);
            }catch(Exception ex)
            {
                LogUtil.log("handleParkingRemainBerthInfo :"+ ex.getMessage());
            }
        }else
        {
            activity.setErrorFromObject(response,httpStatus);
            activity.getBaseHandler().sendEmptyMessage(1000);
        }
    }




    /**
     * Holds the map activity that every handler here reads; it must be set before a reply arrives.
     */
    public static class CGContext
    {
        private MapParkingColumnActivity activity;

        public MapParkingColumnActivity getActivity() {
            return activity;
        }

        public void setActivity(MapParkingColumnActivity activity) {
            this.activity = activity;
        }
    }
}
