/*
 * Lists the signed-in driver's parking orders in a pull-to-refresh list. onCreate connects the
 * adapter to the shared records list, sets the first page range and starts an asynchronous GET.
 * The response goes through UserSettingCallbackHandler under the PARKING_HISTORY_RECORDS tag, and
 * that handler is given this activity. The getters and setters expose the list, page range,
 * refresh type and page flag to that handler and to the refresh listener. Failures, whether they
 * happen while building the request or are reported later, end in handleErrorMessage, which shows
 * the empty view with a retry button.
 */
package com.tallalio.parking.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ParkingRecords;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class UserParkingRecordsActivity extends BaseActivity{
	
	/**
	 * The adapter holds this same list object. Anything added through getRecords appears once
	 * showRecords calls notifyDataSetChanged, and replacing the field would detach the list from
	 * the adapter.
	 */
	List<ParkingRecords> records = new ArrayList<ParkingRecords>();
	PullToRefreshListView recordsListView;
	com.tallalio.parking.view.adapter.ParkingRecordsAdapter adapter; 
	
	private LinearLayout emptyView;
	private TextView emptyTextView;
	private Button retryButton;
	
	private Constants.RefreshType refreshType;
	private UserParkingRecordsHandler handler;

	/**
	 * fromIndex and count are sent as the from and count query parameters of the next fetch.
	 * setPageRange updates them.
	 */
	private int fromIndex;
	private int count;
	boolean hasMorePages = true;
	
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new UserParkingRecordsRefreshListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_records);

		bindViews();
		setupTitle();
		
		// The adapter is created after bindViews because recordsListView is only assigned there.
		adapter = new com.tallalio.parking.view.adapter.ParkingRecordsAdapter(this,this.records);
		recordsListView.setAdapter(adapter);
		recordsListView.setOnRefreshListener(refreshListener);
		// The session manager must exist before fetchParkingRecords reads the token and the driver
		// id.
		this.sessionManager = new UserSessionManager(this);
		handler = new UserParkingRecordsHandler(this);

		showLoading();
		// The first page starts at index 0 and holds AppConfig.defaultPageSize entries. The range
		// must be set before the fetch reads these fields.
		setPageRange(0,AppConfig.defaultPageSize);
		fetchParkingRecords(false);
	
	}
	
	private void bindViews(){
		initViews();
		recordsListView = (PullToRefreshListView) findViewById(R.id.parking_records_view);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		this.emptyTextView = (TextView) findViewById(R.id.error_text);
		this.retryButton = (Button) findViewById(R.id.retry_button);
		retryButton.setOnClickListener(new UserParkingRecordsRetryListener(this));
	}
	
	private void setupTitle(){
		setTitleRes(R.string.my_parking_records);
	}
	
	
	public void fetchParkingRecords(boolean isSync){
		try{
			String token =  this.sessionManager.getToken();
			// If sessions are disabled or the token is empty, no request is made and only the
			// loading indicator is cleared.
			if(!UserSessionManager.isEnabled() || token.isEmpty()){
				hideLoading();
				return;
			}
			String path = "/drivers/" + this.sessionManager.getDriverId();
			String url = path + "/orders"; 
			RequestParams params = new RequestParams();
			params.put("from", fromIndex);
			params.put("count",count);
			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			UserSettingCallbackHandler.Manager callbackManager = new UserSettingCallbackHandler.Manager();
			callbackManager.setParkingRecordsActivity(this);
			
			// The same tag string is checked in resendPendingPush to rerun this request.
			AnnotatedCallback callback = new AnnotatedCallback<UserSettingCallbackHandler.Manager>(
								callbackManager,
								"PARKING_HISTORY_RECORDS",UserSettingCallbackHandler.class);
			
			// resendPendingPush passes true and onCreate passes false.
			if(isSync){
				HttpClientHelper.getSync(this, url, headers, params, callback);
			}else
				HttpClientHelper.getAsync(this, url, headers, params, callback);
		}catch(Exception e){
			// Any exception while building or sending the request is logged, and the screen
			// switches to the network error state.
			LogUtil.log("getReservationStatusFromServer :" + e.getMessage());
			handleErrorMessage();
		}
	}
	
	public void showRecords(){
		hideLoading();
		// The empty view is attached only when no records exist. The retry button then offers a
		// refresh instead of a retry.
		if(this.records.isEmpty()){
			this.recordsListView.setEmptyView(this.emptyView);
			emptyTextView.setText(getString(R.string.no_parding_records));
			retryButton.setText(getString(R.string.refresh_payment_records));
		}
		adapter.notifyDataSetChanged();
		// This ends the pull-to-refresh animation on every successful response, even when no new
		// rows arrived.
		this.recordsListView.onRefreshComplete();
		
	}

	@Override
	public void handleErrorMessage(){
		hideLoading();
		this.recordsListView.onRefreshComplete();
		// On error the empty view is attached with the network error text, and the retry label
		// changes to match.
		this.recordsListView.setEmptyView(this.emptyView);
		this.emptyTextView.setText(getString(R.string.recharge_network_error));
		this.retryButton.setText(getString(R.string.retry_loading_payment_records));
	}
	
	public List<ParkingRecords> getRecords() {
		return records;
	}

	public UserParkingRecordsHandler getHandler() {
		return handler;
	}

	public Constants.RefreshType getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(Constants.RefreshType refreshType) {
		this.refreshType = refreshType;
	}

	public void setHasMorePages(boolean hasMorePages) {
		this.hasMorePages = hasMorePages;
	}

	public void setPageRange(int fromIndex,int count) {
		this.fromIndex = fromIndex;
		this.count = count;
	}

	@Override
	public void resendPendingPush(){
		super.resendPendingPush();
		// The fetch reruns synchronously only when the pending tag belongs to this screen's
		// request. The tag is then reset to an empty string, so a later call does not replay it.
		if(getPushType().equals("PARKING_HISTORY_RECORDS"))
			fetchParkingRecords(true);
		setPushType(new String());
	}
}
