/*
 * Lets the user pick a destination inside one city, showing saved search history first and Baidu
 * POI search results as the user types. onCreate reads the city and a location from the launching
 * intent, sets up the POI search and views, loads history into displayList, and binds
 * MapSearchAdapter to that same list. It adds a clear-history footer only when history exists.
 * searchPoi sends a first-page city search for the trimmed text. onGetPoiResult arrives later and
 * ignores the result if the text has changed since; otherwise it appends the usable POIs to
 * displayList and refreshes the adapter. Separate listener classes receive this activity and
 * handle item clicks, clearing the text, clearing all history and closing.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.tallalio.parking.R;
import com.tallalio.parking.db.CGMapSearchData;
import com.tallalio.parking.db.helper.CGMapSearchDataManager;
import com.tallalio.parking.view.adapter.MapSearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索地址界面.
 */

public class MapDestinationSearchActivity extends BaseActivity
        implements OnGetPoiSearchResultListener {
    //查询目的位置
    PoiSearch poiSearch;
    //历史记录适配器
    MapSearchAdapter adapter;
    /**
     * Holds saved searches; loadHistory replaces historyList with whatever loadAllEntity returns.
     */
    CGMapSearchDataManager dataManager;
    /**
     * Taken from the "city" extra, so it is null when the extra is absent; every search in
     * searchPoi is scoped to it.
     */
    String city;
    /**
     * Latitude and longitude extras each default to 0 when missing.
     */
    LatLng location;
    //历史项
    List<CGMapSearchData> historyList = new ArrayList<>();
    //显示项
    List<CGMapSearchData> displayList = new ArrayList<>();
    //查询关键字
    private String keyword;
    //查询结果集
    private List<PoiInfo> poiInfos;
    //无数据的提示
    TextView hintText;
    EditText searchEdit;
    //关闭输入框
    private TextView searchCloseText;
    ImageView clearButton;
    ListView listView;
    //历史查询记录的额外布局
    View footerView;
    //清空历史记录按钮
    private TextView footerText;
    //没有查询结果
    private FrameLayout emptyLayout;
    /**
     * Built at field initialisation with this activity; it is attached to the search box in
     * initSearchViews.
     */
    private TextWatcher textWatcher = new MapDestinationSearchTextWatcher(this);
    //查询布局
    private RelativeLayout resultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);

        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        // LatLng takes latitude first, then longitude.
        location = new LatLng(intent.getDoubleExtra("latitude", 0),
                intent.getDoubleExtra("longitude", 0));

        dataManager = CGMapSearchDataManager.getInstance(this);

        // initSearchViews must run before loadHistory, because loadHistory changes footerView and
        // footerView is only inflated in initSearchViews.
        initPoiSearch();
        initSearchViews();
        loadHistory();
        // The adapter holds this exact list object, so later updates must change displayList in
        // place and then notify the adapter.
        displayList.addAll(historyList);
        adapter = new MapSearchAdapter(this, displayList);
        // The footer is added only when there is history, and it is added before setAdapter as
        // older Android versions require. The false argument makes the footer row not selectable.
        if (historyList.size() > 0) {
            listView.addFooterView(footerView, null, false);
        }
        listView.setAdapter(adapter);
    }

    public void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    public void initSearchViews() {
        listView = (ListView) findViewById(R.id.search_listview);
        hintText = (TextView) findViewById(R.id.search_hint);
        emptyLayout = (FrameLayout) findViewById(R.id.empty_layout);
        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);

        footerView = LayoutInflater.from(this).inflate(
                R.layout.listview_footer, null);
        footerText = (TextView) footerView
                .findViewById(R.id.footer_text);
        footerText.setOnClickListener(new MapDestinationClearAllListener(this));

        listView.setOnItemClickListener(new MapDestinationItemClickListener(this));

        searchEdit = (EditText) findViewById(R.id.search_editor);
        clearButton = (ImageView) findViewById(R.id.search_clear);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(new MapDestinationClearTextListener(this));

        searchCloseText = (TextView) findViewById(R.id.search_close2);
        searchCloseText.setOnClickListener(new MapDestinationCloseListener(this));
    }

    public void loadHistory() {
        historyList.clear();
        // clear() empties the previous list object, and then the field is pointed at the list that
        // was just loaded.
        historyList = dataManager.loadAllEntity();
        if (!historyList.isEmpty()) {
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 查询.
     */
    final void searchPoi() {
        // The trimmed text is kept in keyword so that onGetPoiResult can tell whether its result
        // still matches what is typed.
        keyword = searchEdit.getText().toString().trim();

        // Asks only for page 0, with at most 20 POIs.
        poiSearch.searchInCity((new PoiCitySearchOption()).city(city)
                .keyword(keyword)
                .pageCapacity(20)
                .pageNum(0));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Results arrive after a delay. If the text changed while the request was pending, the
        // result is dropped.
        if (keyword.equals(searchEdit.getText().toString().trim())) {
            // A null result or RESULT_NOT_FOUND shows the empty layout. Any other error code
            // leaves the views as they are.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                showResultLayout(false);
            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                poiInfos = result.getAllPoi();
                CGMapSearchData mapSearchData;
                for (PoiInfo info : poiInfos) {
                    String name = info.name;
                    String address = info.address;
                    LatLng location = info.location;
                    // POIs with no location, or with a null or empty name or address, are skipped.
                    if (location == null || address == null || address.isEmpty() || name == null
                            || name.isEmpty()) {
                        continue;
                    }
                    // CGMapSearchData receives longitude before latitude.
                    mapSearchData = new CGMapSearchData(name, address, location.longitude,
                            location.latitude);
                    displayList.add(mapSearchData);
                }

                // displayList also still holds its earlier entries, such as history, so this
                // checks the whole list and not only the new POIs.
                if (!displayList.isEmpty()) {
                    showResultLayout(true);
                    // 提醒listview数据改变
                    adapter.setKeyword(keyword);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        //Nothing to handle here
    }

    /**
     * 有结果.
     *
     * @param isVisible
     */
    private void showResultLayout(boolean isVisible) {
        // The two layouts are switched together, so exactly one of them is visible.
        if (isVisible) {
            resultLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            resultLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
