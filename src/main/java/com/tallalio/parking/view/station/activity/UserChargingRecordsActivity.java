/*
 * Shows the driver's charging orders in a pull-to-refresh list, one page per request. onCreate
 * binds the views, builds the adapter over the shared records list, creates the session manager,
 * sets paging to start at 0 with the default page size, and loads asynchronously. The records
 * list, refresh type, paging and hasMore are exposed through getters and setters. showRecords then
 * redraws the list and attaches the empty view when there are no records. handleErrorMessage
 * replaces the base handling with the reload layout.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargeStationRecords;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.adapter.ChargeRecordsAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class UserChargingRecordsActivity extends BaseActivity {

    private LinearLayout emptyLayout;
    private Button retryButton;
    private TextView emptyText;
    
    PullToRefreshListView recordsList;
    ChargeRecordsAdapter recordsAdapter;
    /**
     * getRecords returns this same list instance. The adapter was also built over it.
     */
    List<ChargeStationRecords> records = new ArrayList<ChargeStationRecords>();
    private Constants.RefreshType refreshType;
    private UserChargingRecordsHandler refreshCallback;
    private int pageFrom;
    private int pageCount;
    
    /**
     * Starts true. It is only changed through setHasMore.
     */
    boolean hasMore = true;
    
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new UserChargingRecordsRefreshListener(this);
 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_charging_records);
        bindRecordViews();
        initTitle();
        recordsAdapter = new ChargeRecordsAdapter(this, records);      
        recordsList.setAdapter(recordsAdapter);  
        recordsList.setOnRefreshListener(refreshListener);
        // Created before loadRecords, which reads the token and driver id from it.
        sessionManager = new UserSessionManager(this);
        refreshCallback = new UserChargingRecordsHandler(this);
        showLoading();
        // The first page starts at offset 0 and uses AppConfig.defaultPageSize.
        setPaging(0, AppConfig.defaultPageSize);
        loadRecords(false);
    }
    
    
   
    private void bindRecordViews(){
    	initViews();
    	recordsList = (PullToRefreshListView)findViewById(R.id.user_charge_lv);
    	emptyLayout = (LinearLayout)findViewById(R.id.linearLayoutReloadPile);
    	retryButton = (Button)findViewById(R.id.buttonReloadPile);
    	emptyText = (TextView) findViewById(R.id.textViewReloadHint);
    	retryButton.setOnClickListener(new UserChargingRecordsReloadListener(this));
    }
    

    private void initTitle(){
    	setTitleRes(R.string.activity_user_charge_records_title);
    }
  
   
   
    public void loadRecords(boolean isSync) {
		try {
			// A null token makes isEmpty throw. The exception goes to the catch below, which only
			// logs it.
			String token = sessionManager.getToken();
			// With no session, nothing is requested. Loading and the pull are ended, but the empty
			// layout is not attached from this path.
			if(!UserSessionManager.isEnabled() || token.isEmpty()) {
				hideLoading();
				recordsList.onRefreshComplete();
			} else {
				String requestUrl = "/drivers/" + sessionManager.getDriverId();
				String chargigOrders = requestUrl + "/chargingOrders";
				RequestParams params = new RequestParams();
				// Offset and page size come from setPaging. On the first load this means from 0
				// with count defaultPageSize.
				params.put("from", pageFrom);
				params.put("count", pageCount);
				Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
				UserSettingCallbackHandler.Manager manager = new UserSettingCallbackHandler.Manager();
				manager.setChargingRecordsActivity(this);			
				// resendPendingPush matches this same tag to repeat the request.
				AnnotatedCallback<UserSettingCallbackHandler> handler = new AnnotatedCallback<UserSettingCallbackHandler>(manager,"CHARGING_HISTORY_RECORDS", UserSettingCallbackHandler.class);
				if(isSync) {
					HttpClientHelper.getSync(this, chargigOrders, headers, params, handler);
				} else {
					HttpClientHelper.getAsync(this, chargigOrders, headers, params, handler);
				}
			}

		} catch (Exception e) {
			LogUtil.logError("getReservationStatusFromServer :" + e.getMessage());
		}
	}

	public void showRecords(){
		hideLoading();
		// The empty view is attached only when no records are held, with a refresh label on its
		// button.
		if(records.isEmpty()){
			recordsList.setEmptyView(emptyLayout);
			emptyText.setText(getString(R.string.error_empty));
			retryButton.setText(getString(R.string.refresh_refresh));
		}
		recordsAdapter.notifyDataSetChanged();
		recordsList.onRefreshComplete();
	}


	/**
	 * Does not call super. It ends both indicators and shows the reload layout with a retry label.
	 */
	@Override
	public void handleErrorMessage() {
		hideLoading();
		recordsList.onRefreshComplete();
		recordsList.setEmptyView(emptyLayout);
		emptyText.setText(getString(R.string.error_unavaliable));
		retryButton.setText(getString(R.string.refresh_failed_retry));	
	}



	public List<ChargeStationRecords> getRecords() {
		return records;
	}



	public UserChargingRecordsHandler getRecordsRefreshCallback() {
		return refreshCallback;
	}


	public Constants.RefreshType getRefreshType() {
		return refreshType;
	}
	public void setRefreshType(Constants.RefreshType refreshType) {
		this.refreshType = refreshType;
	}
	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
	}
	
	
	public void setPaging(int from, int count){
		this.pageFrom = from;
		this.pageCount = count;
	}
	

	@Override
	public void resendPendingPush() {
		super.resendPendingPush();
		if(getPushType().equals("CHARGING_HISTORY_RECORDS")){
			// Repeats the records request synchronously, using the current paging values.
			loadRecords(true);
		}
    	// Clearing the type means a later resend finds no match.
    	setPushType(new String());
	}
	
   
	
}
