/*
 * Handles replies to the in-progress order query and the in-progress charging query for
 * MainAppActivity, reached through a CGContext holder set as the handler's context. Each route has
 * a JSONObject and a JSONArray overload; on 200 the body is parsed only to test whether anything
 * came back, and on 204 parsing is skipped. A successful reply then sends message 207 for orders
 * or 209 for charging on the activity's handler. Errors are stored on the activity and followed by
 * message 1000, and on 401 the route name is saved as the activity's push type.
 */
package com.tallalio.parking.callback.impl;

import com.tallalio.parking.bean.ChargingOrderDetailInfo;
import com.tallalio.parking.bean.ProgressingOrders;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.view.activity.MainAppActivity;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks for an in-progress order or charging session on MainAppActivity. These handlers only ever
 * set hasOrders to true, never false.
 */
public class MainActivityOrdersCallbackHandler extends CallbackHandler{


    public final static String PROGRESS_ORDER = "PROGRESS_ORDER";
    /**
     * The parsed beans are used only for null or empty checks; none of their fields are read here.
     */
    ObjectMapper objectMapper = new ObjectMapper();

    @Route(route = PROGRESS_ORDER)
    public void ProgressOrderCallbackHandler(JSONObject response,int httpStatus) {
        // Throws ClassCastException if the context is not this file's CGContext.
        CGContext mannager = (CGContext) this.getContext();
        MainAppActivity activity = mannager.getActivity();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    ProgressingOrders order = objectMapper.readValue(response.toString(), ProgressingOrders.class);
                    // Any body that parses to an object counts as an order, even if none of its
                    // fields are filled.
                    if(order != null)
                    {
                         activity.setHasOrders(true);
                    }
                }
                // Sent after 200 and 204 alike; a parse exception skips it and leaves only a log
                // line.
                activity.getHandler().sendEmptyMessage(207);
            }catch(Exception ex)
            {
                LogUtil.log("ProgressOrderCallbackHandler"+ex.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                // Records PROGRESS_ORDER as the push type before the error is stored and message
                // 1000 is sent.
                activity.setPushType(PROGRESS_ORDER);
            }
            activity.setErrorFromObject(response,httpStatus);
            activity.getHandler().sendEmptyMessage(1000);
        }
    }


    @Route(route = PROGRESS_ORDER)
    public void progressOrderCallbackHandler(JSONArray response,int httpStatus) {
        CGContext mannager = (CGContext) this.getContext();
        MainAppActivity activity = mannager.getActivity();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    List<ProgressingOrders> orders = objectMapper.readValue(response.toString(),new TypeReference<List<ProgressingOrders>>(){});
                    // An empty array leaves hasOrders unchanged, so any earlier true value stays.
                    if(orders != null && !orders.isEmpty())
                    {
                        activity.setHasOrders(true);
                    }
                }

                activity.getHandler().sendEmptyMessage(207);
            }catch(Exception ex)
            {
                LogUtil.log("ProgressingReservationCallbackHandler"+ex.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                activity.setPushType(PROGRESS_ORDER);
            }
            // Array replies report errors through setErrorFromArray, object replies through
            // setErrorFromObject; both then send message 1000.
            activity.setErrorFromArray(response,httpStatus);
            activity.getHandler().sendEmptyMessage(1000);
        }
    }

    /**
     * Holds the activity that all four handlers read; it must be set before a reply arrives, as no
     * handler checks it for null.
     */
    public static class CGContext
    {
      private MainAppActivity activity;

        public MainAppActivity getActivity() {
            return activity;
        }

        public void setActivity(MainAppActivity activity) {
            this.activity = activity;
        }
    }

    // 获取正在充电信息
    public final static String PROGRESS_CHARGING = "PROGRESS_CHARGING";
    @Route(route = PROGRESS_CHARGING)
    public void handleChargingInfo(JSONObject response, int httpStatus)
    {
        CGContext mannager = (CGContext) this.getContext();
        MainAppActivity activity = mannager.getActivity();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    // Same test as the order route, but on charging detail beans, and success ends
                    // with message 209.
                    ChargingOrderDetailInfo order = objectMapper.readValue(response.toString(), ChargingOrderDetailInfo.class);
                    if(order != null)
                    {
                        activity.setHasOrders(true);
                    }
                }
                activity.getHandler().sendEmptyMessage(209);
            }catch(Exception ex)
            {
                LogUtil.log("handleChargingInfo"+ex.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                // Records PROGRESS_CHARGING as the push type, so a 401 on this route is told apart
                // from one on the order route.
                activity.setPushType(PROGRESS_CHARGING);
            }
            activity.setErrorFromObject(response,httpStatus);
            activity.getHandler().sendEmptyMessage(1000);
        }
    }

    @Route(route = PROGRESS_CHARGING)
    public void handleChargingInfo(JSONArray response, int httpStatus)
    {
        CGContext mannager = (CGContext) this.getContext();
        MainAppActivity activity = mannager.getActivity();
        if(httpStatus ==200 || httpStatus == 204)
        {
            try {
                if(httpStatus != 204)
                {
                    // A non-empty array of charging details sets hasOrders; an empty one leaves it
                    // as it was.
                    List<ChargingOrderDetailInfo> orders = objectMapper.readValue(response.toString(),new TypeReference<List<ChargingOrderDetailInfo>>(){});
                    if(orders != null && !orders.isEmpty())
                    {
                        activity.setHasOrders(true);
                    }
                }

                activity.getHandler().sendEmptyMessage(209);
            }catch(Exception ex)
            {
                LogUtil.log("ProgressingReservationCallbackHandler"+ex.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                activity.setPushType(PROGRESS_CHARGING);
            }
            activity.setErrorFromArray(response,httpStatus);
            activity.getHandler().sendEmptyMessage(1000);
        }
    }
}
