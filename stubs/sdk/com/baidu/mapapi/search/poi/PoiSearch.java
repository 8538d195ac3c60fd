// Stand-in for the Baidu search SDK, which no registry serves: searches a small place list kept here instead of the search server.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	/** city, name, address, latitude, longitude */
	private static final String[][] PLACES = {
		{"杭州市", "杭州东站", "上城区天城路1号", "30.2965", "120.2196"},
		{"杭州市", "杭州站", "上城区环城东路1号", "30.2499", "120.1889"},
		{"杭州市", "武林广场", "拱墅区武林广场1号", "30.2783", "120.1716"},
		{"杭州市", "断桥残雪", "西湖区北山街", "30.2636", "120.1577"},
		{"杭州市", "湖滨银泰in77", "上城区延安路258号", "30.2620", "120.1712"},
		{"杭州市", "浙江大学玉泉校区", "西湖区浙大路38号", "30.2706", "120.1293"},
		{"杭州市", "西溪国家湿地公园", "西湖区天目山路518号", "30.2728", "120.0688"},
		{"杭州市", "黄龙体育中心", "西湖区黄龙路1号", "30.2720", "120.1491"},
		{"杭州市", "杭州奥体中心体育场", "滨江区飞虹路3号", "30.2349", "120.2318"},
		{"杭州市", "杭州来福士广场", "上城区新业路228号", "30.2490", "120.2198"},
		{"杭州市", "河坊街", "上城区河坊街", "30.2446", "120.1724"},
		{"杭州市", "灵隐寺", "西湖区法云弄1号", "30.2469", "120.1075"},
	};

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Matches the keyword against the names and addresses of the city's places; the result arrives on the main thread. */
	public boolean searchInCity(PoiCitySearchOption option) {
		if (option.keyword == null || option.keyword.isEmpty()) {
			return false;
		}
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String[] p : PLACES) {
			// The city must equal the list's city text exactly, and the name or address must
			// contain the keyword as given; there is no server-side matching as the SDK does.
			if (p[0].equals(option.city) && (p[1].contains(option.keyword) || p[2].contains(option.keyword))) {
				PoiInfo info = new PoiInfo();
				info.name = p[1];
				info.address = p[2];
				info.location = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
				found.add(info);
			}
		}
		int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
		final PoiResult result = new PoiResult();
		result.allPoi = new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
		result.error = result.allPoi.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}
}
