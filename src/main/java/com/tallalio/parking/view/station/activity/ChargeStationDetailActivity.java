/*
 * Shows one charging station passed in the intent, through ChargeStationDetailInfoView, inside a
 * pull-to-refresh scroll view. onCreate reads the serialized station, binds the views, draws once
 * and then attaches the refresh listener. loadStationInfo fetches the station asynchronously by
 * id. onStationInfoLoaded stores the result, ends both the loading and the pull indicators, and
 * redraws. updateView shows either the content or a reload layout, depending on whether usable
 * data is present.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargeStationDetailInfo;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.ParkingInfoCallbackHandler;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.common.view.ChargeStationDetailInfoView;
import com.tallalio.parking.view.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ChargeStationDetailActivity extends BaseActivity {

	private PullToRefreshScrollView pullRefreshView;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private Button retryButton;
	private ChargeStationDetailInfoView stationInfoView;
	private ChargeStationDetailHandler refreshCallback;
	ChargeStationDetailInfo stationInfo = new ChargeStationDetailInfo();


	private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new ChargeStationDetailRefreshListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_station_detail);
		initViews();
		setTitleRes(R.string.activity_title_charge_station_detail);
		backButton.setImageResource(R.drawable.common_icon_back);
		// May be null when the extra is absent. updateView then shows the reload layout.
		stationInfo = (ChargeStationDetailInfo) getIntent().getSerializableExtra("chargeStationInfo");
		bindViews();
		updateView();
		pullRefreshView.setOnRefreshListener(refreshListener);
		refreshCallback = new ChargeStationDetailHandler(this);
	}




	public void bindViews(){
		pullRefreshView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
		stationInfoView = (ChargeStationDetailInfoView)findViewById(R.id.station_info_view);
		emptyLayout = (LinearLayout)findViewById(R.id.linearLayoutReloadPile);
		retryButton = (Button)findViewById(R.id.buttonReloadPile);
		emptyText = (TextView) findViewById(R.id.textViewReloadHint);
		retryButton.setOnClickListener(new ChargeStationDetailClickListener(this));
	}




	public void updateView(){
		// A station without electric charging rules is treated the same as no station at all.
		if(stationInfo == null || stationInfo.getElectricChargingRules() == null){
			pullRefreshView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.error_unavaliable));
			retryButton.setText(getString(R.string.refresh_refresh));	
		} else {
			pullRefreshView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			if(stationInfo != null){
				stationInfoView.setChargeStationInfo(stationInfo);
			}		
		}
	}



	public void loadStationInfo(Long id){
		try {
			String requestUrl = "/chargingStations" + "/" + id;
			Header[] headers = HttpClientHelper.jsonHeaders();
			ParkingInfoCallbackHandler.Manager manager = new ParkingInfoCallbackHandler.Manager(); 
			manager.setChargeStationDetailActivity(this);			
			// Tagged with a trailing underscore, which keeps it distinct from the tag the pile
			// screen uses with its own handler.
			HttpClientHelper.getAsync(this, requestUrl, headers, (RequestParams) null, new AnnotatedCallback(manager, "CHARGE_STATION_DETAIL_INFO_", ParkingInfoCallbackHandler.class));
		} catch (Exception e) {
			LogUtil.logError("getParkingLotsDetailInfoFormServer: " + e.getMessage());
		}
	}


	/**
	 * Ends both the loading dialog and the pull indicator, since either may be showing when the
	 * response arrives.
	 */
	void onStationInfoLoaded(ChargeStationDetailInfo stationInfo){
		hideLoading();
		pullRefreshView.onRefreshComplete();
		this.stationInfo = stationInfo;
		updateView();
	}
	
	
	public ChargeStationDetailHandler getRefreshCallback(){
		return refreshCallback;
	}
	

}
