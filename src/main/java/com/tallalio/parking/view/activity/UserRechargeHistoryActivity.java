/*
 * Shows a two-tab pager of charging history and account records, and acts on push notifications
 * that arrive through onNewIntent. Depending on the alert type, a push either opens another screen
 * or sends a /pushMessage request. That request's callback, tagged "PUSH_MESSAGE_" and handled by
 * NotifyCallbackHandler with this activity as context, can land in openUnpaidOrder,
 * openPaySuccess, openChargingFinish, setNotifyDialog or the error methods. The error methods work
 * in order: setErrorFromArray or setErrorFromObject must run before handleErrorMessage, because it
 * reads errorMessage and that field starts out null. refreshData replays a pending push request or
 * asks the history fragment to retry.
 */
package com.tallalio.parking.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.R;
import com.tallalio.parking.bean.CarInfos;
import com.tallalio.parking.bean.ChargingDetailInfo;
import com.tallalio.parking.bean.ErrorMessage;
import com.tallalio.parking.bean.NotifyCutomContent;
import com.tallalio.parking.bean.NotifyInfo;
import com.tallalio.parking.bean.PaySuccessInfo;
import com.tallalio.parking.bean.ProgressingOrders;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.NotifyCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.DialogFactory;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.module.widget.SlidingTabLayout;
import com.tallalio.parking.view.fragment.CGRechargeHistoryFragment;
import com.tallalio.parking.view.station.activity.ChargePileChargingFinishActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserRechargeHistoryActivity extends FragmentActivity {
	
	private ImageButton backButton, rightButton;
	private TextView chargeHistoryHint, titleText;
	private ViewPager viewPager;
	private SlidingTabLayout tabLayout;
	private CGRechargeHistoryFragment historyFragment;
	/**
	 * Filled in initViews with two titles, charging history first and account records second.
	 */
	List<String> tabTitles = new ArrayList<String>();
	public ArrayList<CarInfos> carInfoList = new ArrayList<CarInfos>();
	private UserRechargeHistoryHandler handler;
	private UserSessionManager userManager;
	private Dialog loadingDialog;
	private ErrorMessage errorMessage;
	/**
	 * An empty value means no push request is waiting. refreshData compares it with
	 * "PUSH_MESSAGE_", the same prefix given to the push callback.
	 */
	private String pushTag = new String();
	/**
	 * Starts as an empty NotifyInfo and is replaced on each onNewIntent; handlePushNotification
	 * and sendPushMessageRequest read its custom content.
	 */
	private NotifyInfo notifyInfo;
	Dialog tokenDialog, notifyDialog;

	/**
	 * Passed to the confirm dialog built in setNotifyDialog.
	 */
	private View.OnClickListener notifyClickListener = new UserRechargeHistoryDismissListener(this);
	/**
	 * Shared by the token-expired dialog and the confirm dialog; both put their dialog in
	 * tokenDialog.
	 */
	public View.OnClickListener tokenClickListener = new UserRechargeHistoryLoginListener(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_recharge_history);
		initViews();
		initListeners();
		// The handler, session manager and notify info are created after the views, so nothing in
		// initViews or initListeners may use them.
		handler = new UserRechargeHistoryHandler(this);
		userManager = new UserSessionManager(this);
		notifyInfo = new NotifyInfo();
	}
	
	private void initViews() {
		chargeHistoryHint = (TextView) findViewById(R.id.txt_chong_dian_jilu);
   	 	titleText = (TextView) findViewById(R.id.txt_title_name);
   	 	backButton = (ImageButton) findViewById(R.id.img_button_back);
   	 	rightButton = (ImageButton) findViewById(R.id.img_button_drawer);
   	 	
   	 	// The pager gets its adapter before the tab layout is bound to it.
   	 	viewPager = (ViewPager) findViewById(R.id.vp_page_list);
   	 	tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
   	 	
   	 	tabTitles.add(getString(R.string.charging_history));
    	tabTitles.add(getString(R.string.checking_account_record));
    	viewPager.setAdapter(new UserRechargeHistoryPagerAdapter(this, getSupportFragmentManager()));
    	tabLayout.setViewPager(viewPager);
	}
		
	private void initListeners() {
		// Besides the back listener, this sets the header: back arrow, title text, and hides the
		// drawer button and the history hint.
		backButton.setImageResource(R.drawable.bg_shape_arrow_back);
		titleText.setText(R.string.recharge_history_title);
		rightButton.setVisibility(View.GONE);
		chargeHistoryHint.setVisibility(View.GONE);
		backButton.setOnClickListener(new UserRechargeHistoryCloseListener(this));
	}

	//handle pending push messages
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent without the "notifyInfo" extra sets the field to null, and in that case
		// nothing is handled.
		notifyInfo = (NotifyInfo)intent.getSerializableExtra("notifyInfo");
		if (notifyInfo != null) {			
			handlePushNotification();
		} 		
	}
	
	/**
	 * Routes on the push alert type. Type 3 opens the map, types 4, 5 and 7 show the loading
	 * dialog and send an async push request, and type 6 opens car number management. Other types,
	 * or a notification without custom content, do nothing.
	 */
	final void handlePushNotification()  {
		NotifyCutomContent customContent = notifyInfo.getCustom_content();
		if (null != customContent)  {
			switch (customContent.getAlertType())   
			{          
			case 3:  
				openMapEntrance();				
				break;
				
			case 5:       			   
			case 4:
				showLoading();
				sendPushMessageRequest(false);
				break;
				
			case 7:
				showLoading();
				sendPushMessageRequest(false);
				break;
				
			case 6:
				startActivity(new Intent(this, CarNumberManagementActivity.class));
				break;
			}
		}
	}
	
	/**
	 * Sends the serviceId and messageType from the current notification, with the token in the
	 * headers. It requires the session to be enabled and a non-empty token; otherwise it only
	 * closes the loading dialog. Any exception is caught and logged, so the caller never sees a
	 * failure.
	 */
	private void sendPushMessageRequest(boolean syncMode) {
		try {
			String token = userManager.getToken();
			if (UserSessionManager.isEnabled() && !token.isEmpty()) {
				NotifyCutomContent customContent = notifyInfo.getCustom_content(); 				
				RequestParams pushParams = new RequestParams();
				pushParams.put("serviceId", customContent.getService_id());
				pushParams.put("messageType", customContent.getAlertType());
				
				// set token header
				Header[] requestHeaders = HttpClientHelper.jsonTokenHeaders(token);
				NotifyCallbackHandler.NotifyContext context = new NotifyCallbackHandler.NotifyContext();
				context.setFragmentActivity(this);				
				AnnotatedCallback< NotifyCallbackHandler.NotifyContext> requestCallback 
				= new AnnotatedCallback< NotifyCallbackHandler.NotifyContext>(context, 
						"PUSH_MESSAGE_", NotifyCallbackHandler.class);
				// refreshData passes true to replay the request synchronously, while
				// handlePushNotification passes false.
				if (syncMode) {
					HttpClientHelper.getSync(this, "/pushMessage", requestHeaders, pushParams, requestCallback);
				} 
				else {
					HttpClientHelper.getAsync(this, "/pushMessage", requestHeaders, pushParams, requestCallback);
				}		
			}
			else {
				dismissLoading();
			}
		}
		catch (Exception e) {
			LogUtil.log("getReservationStatusFromServer :" + e.getMessage());
		} 
	}

	/**
	 * The notification is stored before the dialog is built, so getNotifyInfo returns it while the
	 * dialog is shown.
	 */
	public void setNotifyDialog(NotifyInfo info) {
		this.setNotifyInfo(info);
		notifyDialog = DialogFactory.createConfirmDialog(this, info.getDescription(),
				notifyClickListener);
		notifyDialog.show();
	}
	
	/**
	 * One progress dialog is created lazily and reused on later calls. Making it cancelable lets
	 * the user close it if a request never answers.
	 */
	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = DialogFactory.createProgressDialog(this);
		}
		loadingDialog.show();
		loadingDialog.setCancelable(true);
	
	}

	/**
	 * Does nothing if showLoading was never called.
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
		
	/**
	 * Closes the loading dialog, converts the order, and passes it under the "orderInfo" key to
	 * the unpaid order screen.
	 */
	void openUnpaidOrder(ProgressingOrders order) {
		dismissLoading();
		CGUserUnDoneOrdersInfo unDoneOrders = new CGUserUnDoneOrdersInfo();
		fillUnDoneOrder(unDoneOrders, order);
		
		Intent intent = new Intent(this, OrderUnPaymentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderInfo", unDoneOrders);
		intent.putExtras(bundle);		
		startActivity(intent);
	}

	/**
	 * Passes the payment result under the "paySuccessInfo" key.
	 */
	void openPaySuccess(PaySuccessInfo info) {
		dismissLoading();
		Intent intent = new Intent(this, PayResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("paySuccessInfo", info);
		intent.putExtras(bundle);		
		startActivity(intent);
	}
	
	/**
	 * Opens the map in a new task with no extras.
	 */
	private void openMapEntrance() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MapEntranceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);	
	}
	
	/**
	 * This activity finishes after starting the result screen, so Back does not return to the
	 * history.
	 */
	public void openChargingFinish(ChargingDetailInfo chargingDetailInfo) {
		dismissLoading();
		Intent intent = new Intent(this, ChargePileChargingFinishActivity.class);
    	Bundle resutlBundle = new Bundle();
		resutlBundle.putSerializable("chargingDetailInfo", chargingDetailInfo);
    	intent.putExtras(resutlBundle);        			
		startActivity(intent);
		finish();		
	}	

	/**
	 * Copies a progressing order into the form the unpaid order screen uses and marks it as a
	 * parking order. A missing end time is filled with the current time in milliseconds, which
	 * also changes the passed order.
	 */
	private void fillUnDoneOrder(CGUserUnDoneOrdersInfo unDoneInfo, ProgressingOrders order) {
		unDoneInfo.setOrderType(Constants.UnDoneType.parkingOrder);
		unDoneInfo.setAddress(order.getParkingLotInfo().getAddress());
		unDoneInfo.setOrderId(order.getId());
		unDoneInfo.setName(order.getParkingLotInfo().getName());
		unDoneInfo.setCarNumber(order.getCarNumber());	
		if (order.getEndTime() == null) {
			order.setEndTime(new Date().getTime());
		}
		unDoneInfo.setStartTime(order.getStartTime());
		unDoneInfo.setEndTime(order.getEndTime());
		unDoneInfo.setTotalMoney(order.getCharge());
		unDoneInfo.setStatus(order.getStatus());
		unDoneInfo.setDuration(order.getParkingDuration()); 	
		}
		
	public UserRechargeHistoryHandler getHandler() {
		return handler;
	}

	public NotifyInfo getNotifyInfo() {
		return notifyInfo;
	}

	public void setNotifyInfo(NotifyInfo notifyInfo) {
		this.notifyInfo = notifyInfo;
	}
	
	/**
	 * A null body gives a default ErrorMessage; otherwise the body text is kept with the HTTP code
	 * that handleErrorMessage switches on.
	 */
	public void setErrorFromArray(JSONArray object, int httpCode) {
		if (object == null)  {
			errorMessage = new ErrorMessage();
		} else {
			errorMessage = new ErrorMessage(object.toString(), httpCode);
		}		
	}
	public void setErrorFromObject(JSONObject object, int httpCode) {
		if (object == null)  {
			errorMessage = new ErrorMessage();
		} else {
			errorMessage = new ErrorMessage(object.toString(), httpCode);
		}		
	}
	
	/**
	 * Always closes the loading dialog first. A 401 disables the session and starts a background
	 * re-login. A 400, 500 or 0 shows a toast. A 202 parses the body for a business code. Any
	 * other code does nothing more.
	 */
	public void handleErrorMessage() {	
		dismissLoading();
		switch(errorMessage.getCode()) {
		case 401:
			UserSessionManager.setEnabled(false);  				
			LogUtil.log("handleErrorMessage:\n change token");
			userManager.reLoginInBackground();	
			break;
		case 400:
			AppUtils.showToast(this, getString(R.string.bad_request_error_message));
			break;
		case 500:
			showToast(getString(R.string.server_error_message));
			break;
		case 202:
			handleErrorJson(errorMessage.getMessage());
			break;
		case 0:
			AppUtils.showToast(this, getString(R.string.network_error_message));
			break;
		}
	}
	
	public void showToast(String msg) {
		AppUtils.showToast(this, msg);
	}
	
	/**
	 * Reads the body with Jackson. Code 10000004 clears the app settings and shows the
	 * token-expired dialog. Parse errors and other codes are silently ignored.
	 */
	private void handleErrorJson(String body) {
		ObjectMapper mapper = new ObjectMapper();				
		try {
			ErrorMessage msg = mapper.readValue(body, ErrorMessage.class);
		switch (msg.getCode()) {
		case 10000004:
			CGParkingApplication.getInstance().clearSettings();
			showTokenExpiredDialog();
			break;
		}
		} catch (Exception e) {}
	}
	
	public void showTokenExpiredDialog() {
		tokenDialog = DialogFactory.createErrorDialog(this, getString(R.string.auth_fail_hint), tokenClickListener);
		tokenDialog.show();
	}
	
	/**
	 * Reuses tokenDialog, so it replaces the reference to any earlier token dialog.
	 */
	public void showConfirmDialog() {
		tokenDialog = DialogFactory.createErrorDialog(this, getString(R.string.pay_disagree_confirm_message), tokenClickListener);
		tokenDialog.show();		
	}
	
	/**
	 * A pending push request is resent synchronously and the tag is cleared, so the next refresh
	 * goes to the history fragment. With no pending push, the fragment retries only if one has
	 * been registered through setHistoryFragment.
	 */
	public void refreshData() {
		if (pushTag.equals("PUSH_MESSAGE_")) {
			sendPushMessageRequest(true);
			pushTag = new String();
		}
		else {
			if (historyFragment != null) {
				historyFragment.retryPendingRequest();
			}
		}
	}

	public void setPushTag(String pushTag) {
		this.pushTag = pushTag;
	}
	
	public void setHistoryFragment(CGRechargeHistoryFragment f) {
		historyFragment = f;
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to the Umeng analytics session; onPause ends it.
        MobclickAgent.onResume(this);
    }
        
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override 
    protected void onStop() {
    	super.onStop();
    }
}
