/*
 * Receives Baidu route planning results for a RouteSearcher and reports driving results only. The
 * first route's distance and a formatted duration go back through the owner's handler as message
 * 100, tagged with the owner's index. Walking, transit and biking results are ignored.
 */
package com.tallalio.parking.module.map;

import android.os.Message;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.tallalio.parking.R;

import java.util.HashMap;
import java.util.Map;

class RoutePlanResultListener implements OnGetRoutePlanResultListener {
        final RouteSearcher owner;

        RoutePlanResultListener(RouteSearcher owner) {
            this.owner = owner;
        }

        @Override //获取返回的步行路线信息
        public void onGetWalkingRouteResult(WalkingRouteResult result) {

        }

        @Override //获取公交的路线信息
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }

        @Override //获取驾车的路线信息,距离+花费时间
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            String  formattedTime = new String();
            // A null result or any error code ends processing here, and no message is sent.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
                }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义

            } else {
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {//路线查询成功
                    // Only the first route line is used, for both the distance and the duration.
                    int distance = result.getRouteLines().get(0).getDistance();
                    int time = (result.getRouteLines().get(0)).getDuration();
                    // Duration is in seconds. Above 3600 it shows hours with two decimals, so 5400
                    // gives 1.50. From 61 to 3600 it shows whole minutes. At 60 or below it shows
                    // seconds, so 45 gives 45. String.format uses the default locale, so the
                    // decimal separator may vary.
                    if(time>3600){
                         formattedTime  = String.format("%.2f", time / 3600.0)+ owner.context.getString(R.string.hour) ;
                    }else if(time<=3600&&time>60){
                         // Integer division drops the remainder, so 150 seconds shows as 2 minutes
                         // and 3600 shows as 60.
                         formattedTime  =String.format("%d", time/60)+ owner.context.getString(R.string.minute);
                    }else{
                        formattedTime  = String.format("%d", time)+ owner.context.getString(R.string.seconds);
                    }
                    // The map holds "index" as an Integer, "distance" as the route line's int
                    // value and "time" as the formatted text. The receiver tells results apart by
                    // the index the searcher was built with.
                    Message msg = new Message();
                    msg.what =100;
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("index",owner.index);
                    map.put("distance",distance);
                    map.put("time",formattedTime);
                    msg.obj=map;
                    // sendMessage hands the result to the handler's Looper thread, so the receiver
                    // handles it there and not in this callback.
                    owner.handler.sendMessage(msg);
                }
            }
        }

        @Override //骑车的路线规划信息
        public void onGetBikingRouteResult(BikingRouteResult result) {

        }
    }
