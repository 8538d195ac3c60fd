/*
 * Wraps one RoutePlanSearch whose results go to a RoutePlanResultListener. That listener formats
 * driving results and posts them to the given handler, tagged with this searcher's index. Callers
 * issue searches through getSearch and call destroy when done.
 */
package com.tallalio.parking.module.map;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;

/**
 * 算路结果需要通过handler回传给算路方
 */
public class RouteSearcher {
    Context context;
    Handler handler;
    RoutePlanSearch search = null;
    int index;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initSearch registers it.
     */
    private OnGetRoutePlanResultListener resultListener = new RoutePlanResultListener(this);

    //构造方法
    public RouteSearcher(Context context, Handler handler,int index) {
        this.context = context;
        this.index=index;
        initSearch(handler);
    }

    private void initSearch(Handler resultHandler) {
        search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(resultListener);
        this.handler = resultHandler;
    }

    public RoutePlanSearch getSearch() {
        return search;
    }

    public void destroy() {
        // After destroy the wrapped search should not be reused through getSearch.
        search.destroy();
    }


}
