/*
 * Shows the details of one charging pile and lets the driver start charging at it. The screen
 * combines three server responses: the pile detail, the station that owns the pile, and the
 * driver's account balance. The results are stored through the public setters. Each onXLoaded
 * method sets one of three flags, and showDetail runs only once all three are set. refreshAll
 * fetches the pile before the station because the station lookup reads its id from pileInfo.
 * Tapping charge posts a charging order, and openChargingActivity hands the stored order id to the
 * charging screen. Errors either switch to the reload layout or, for an occupied pile, lock the
 * charge button and start a countdown.
 */
package com.tallalio.parking.view.station.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargePilesDetailInfo;
import com.tallalio.parking.bean.ChargeStationChargingRules;
import com.tallalio.parking.bean.ChargeStationDetailInfo;
import com.tallalio.parking.bean.ErrorMessage;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.ChargeStationCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.view.activity.BaseActivity;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class ChargePileDetailActivity extends BaseActivity{
	private RelativeLayout contentLayout;
	private LinearLayout emptyLayout;
	private Button retryButton;
	private ImageView navigateImage;
	private TextView nameText, codeText, pileNameText, chargeTypeText, powerTypeText,
    powerText, statusText, balanceText, balanceRefreshView, emptyText;
	TextView immediateChargeButton;
	private LinearLayout rulesLayout;
	private ImageView fastChargeIcon, slowChargeIcon;
	private ChargePileCountDownTimer countdownTask;
	/**
	 * Passed as the total to ChargePileCountDownTimer, with a 1000 interval, when the server
	 * reports the pile as occupied.
	 */
	private int countdownTotal = 3000; 
	/**
	 * Sizes the three row arrays below and caps the rules shown. It must match the three row ids
	 * bound in bindDetailViews, or bindChargingRules writes to a null entry.
	 */
	private int ruleCount = 3;  //最多显示三条收费规则 
	private ChargePileDetailHandler refreshCallback;
	private TextView[] startTimeTexts = new TextView[ruleCount];
	private TextView[] electricFeeTexts = new TextView[ruleCount];
	private TextView[] serviceFeeTexts = new TextView[ruleCount];
	/**
	 * Starts as an empty object, so the bind methods have something to read before any response
	 * arrives. setPileInfo can still replace it with null, which is why every reader checks for
	 * null.
	 */
	private ChargePilesDetailInfo pileInfo = new ChargePilesDetailInfo();
	ChargeStationDetailInfo stationInfo = new ChargeStationDetailInfo();
	/**
	 * Stays 0 until setChargeOrderId stores the created order. openChargingActivity passes
	 * whatever value is here at that moment.
	 */
	private Long chargeOrderId = 0L;
	private String pileCode;
	private double balance;
	/**
	 * None of the three flags is ever reset. After the first showDetail, any later onXLoaded call
	 * redraws the screen at once.
	 */
	boolean pileLoaded = false;
	boolean stationLoaded = false;
	boolean accountLoaded = false;
	/**
	 * Chooses between the two branches of handleErrorMessage: the full reload layout, or parsing
	 * the response body.
	 */
	private boolean pileUnavailable = false;
	

	private View.OnClickListener rulesClickListener = new ChargePileDetailRechargeListener(this);

	public View.OnClickListener refreshBalanceListener = new ChargePileDetailFeeRulesListener(this);

	/**
	 * Loading stays visible until a later step hides it, such as openChargingActivity or the base
	 * error handling.
	 */
	private View.OnClickListener chargeClickListener = v -> { showLoading(); startImmediateCharge(false); };

	private Runnable fetchTask = new ChargePileDetailRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_pile_detail);
		// May be null when the extra is missing. fetchPileDetail then shows a toast instead of
		// sending a request.
		pileCode = this.getIntent().getStringExtra("chargePileCode");
		initViews();
		setTitleRes(R.string.activity_title_charge_pile_detail);
		bindDetailViews();
		// Created after the views are bound and exposed through getRefreshCallback.
		refreshCallback = new ChargePileDetailHandler(this);
		showLoading();
		refreshInBackground();

	}



	/**
	 * Must run before any bind method, because it fills the view fields and all three rows of each
	 * rule array.
	 */
	private void bindDetailViews() {
		nameText = (TextView) findViewById(R.id.textViewName);
		immediateChargeButton = (TextView) findViewById(R.id.pile_detail_charge_now);
		startTimeTexts[0] = (TextView) findViewById(R.id.textViewStartTime1);
		startTimeTexts[1] = (TextView) findViewById(R.id.textViewStartTime2);
		startTimeTexts[2] = (TextView) findViewById(R.id.textViewStartTime3);
		electricFeeTexts[0] = (TextView) findViewById(R.id.textViewElectricFee1);
		electricFeeTexts[1] = (TextView) findViewById(R.id.textViewElectricFee2);
		electricFeeTexts[2] = (TextView) findViewById(R.id.textViewElectricFee3);
		serviceFeeTexts[0] = (TextView) findViewById(R.id.textViewServiceFee1);
		serviceFeeTexts[1] = (TextView) findViewById(R.id.textViewServiceFee2);
		serviceFeeTexts[2] = (TextView) findViewById(R.id.textViewServiceFee3);
		balanceRefreshView = (TextView) findViewById(R.id.textViewRefreshBalance);
		codeText = (TextView) findViewById(R.id.textViewEchargeCode);
		pileNameText = (TextView) findViewById(R.id.textViewTitle2);
		fastChargeIcon = (ImageView) findViewById(R.id.pile_detail_charge_speed_1);
		slowChargeIcon = (ImageView) findViewById(R.id.pile_detail_charge_speed_2);
		chargeTypeText = (TextView) findViewById(R.id.pile_detail_charge_type);
		powerTypeText = (TextView) findViewById(R.id.pile_detail_power_type);
		powerText = (TextView) findViewById(R.id.pile_detail_power);
		statusText = (TextView) findViewById(R.id.pile_detail_status);
		navigateImage = (ImageView) findViewById(R.id.pile_data_navigate_image);
		balanceText = (TextView) findViewById(R.id.pile_detail_balance);
		rulesLayout = (LinearLayout) findViewById(R.id.linearLayoutToChargingRules);

		/* add listeners */
		immediateChargeButton.setOnClickListener(chargeClickListener);
		balanceRefreshView.setOnClickListener(refreshBalanceListener);
		rulesLayout.setOnClickListener(rulesClickListener);
		navigateImage.setOnClickListener(new ChargePileDetailUpdateListener(this));

		contentLayout = (RelativeLayout)findViewById(R.id.pile_detail_content_layout);
		emptyLayout = (LinearLayout)findViewById(R.id.linearLayoutReloadPile);
		emptyText = (TextView) findViewById(R.id.textViewReloadHint);
		retryButton = (Button)findViewById(R.id.buttonReloadPile);
		retryButton.setOnClickListener(new ChargePileDetailResetListener(this));
		
		
		// Initial placeholder text. showDetail later overwrites it with the placeholder followed
		// by the loaded balance.
		String yuan = getString(R.string.common_yuan);
		String balance = getString(R.string.car_detail_balance_holder);
		balanceText.setText(balance+yuan);

	}



	/* runs the fetch task on a background thread */
	public void refreshInBackground(){
		// Each call starts a new thread, and nothing here stops two refreshes from running at the
		// same time.
		new Thread(fetchTask).start();
	}


	/**
	 * Order matters. fetchStationInfo does nothing unless pileInfo already carries a station id,
	 * so the pile response must be stored before the station request.
	 */
	final void refreshAll(){
		fetchPileDetail(true);
		fetchStationInfo(true);
		fetchAccount(true);
	}


	private void bindPileInfo(){
		if(pileInfo != null){
			pileNameText.setText(pileInfo.getName());
			codeText.setText(pileInfo.getCode());
			String unit = getString(R.string.charge_pile_power_unit);
			// The rated power is inserted into the localized unit pattern using the device's
			// default locale.
			String power = String.format(Locale.getDefault(), unit, pileInfo.getRatedPower());
			powerText.setText(power);
			updateSpeedIcons(pileInfo.getChargingSpeed());
			bindStatus();
			bindPowerType();
		}
	}


	/* 0 - slow icon only,  1 - fast icon only,  2 - both */
	public void updateSpeedIcons(int chargingSpeed) {
		// A speed value outside 0 to 2 leaves both icons as they were.
		switch(chargingSpeed){
		case 0: fastChargeIcon.setVisibility(View.GONE);  slowChargeIcon.setVisibility(View.VISIBLE); break;
		case 1: fastChargeIcon.setVisibility(View.VISIBLE);  slowChargeIcon.setVisibility(View.GONE); break;
		case 2: fastChargeIcon.setVisibility(View.VISIBLE);  slowChargeIcon.setVisibility(View.VISIBLE); break;
		}
	}


	private void bindPowerType(){
		if(pileInfo != null){
			int type = pileInfo.getPowerType();
			// Any unknown power type leaves the label blank.
			String typeName = "";
			switch (type) {
			case 0:
				typeName = getString(R.string.charge_pile_power_type_ac); break;
			case 1:
				typeName = getString(R.string.charge_pile_power_type_dc); break;
			case 2:
				typeName = getString(R.string.charge_pile_power_type_dac); break;
			}
			powerTypeText.setText(typeName);
		}
	}


	private void bindStatus() {
		if(pileInfo != null) {
			int status = pileInfo.getStatus();
			// Any unknown status code leaves the label blank.
			String statusName = "";
			switch(status) {
			case 0:
				statusName = getString(R.string.charger_status_free); break;
			case 1:
				statusName = getString(R.string.charger_status_charging); break;
			case 2:
				statusName = getString(R.string.charger_status_repair); break;
			}
			statusText.setText(statusName);
		}
	}



	public void fetchAccount(boolean isSync) {
		try {
			String token = sessionManager.getToken();
			// A null token makes isEmpty throw. The exception lands in the catch block below,
			// which only logs it.
			if(UserSessionManager.isEnabled() && !token.isEmpty()) {
				String requestUrl = "/drivers/" + sessionManager.getDriverId();
				String requestAccountUrl = requestUrl + "/account";
				
				RequestParams params = new RequestParams();
				Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
				// The context carries this activity so the callback tagged USER_ACCOUNT can reach
				// it. resendPendingPush uses the same tag.
				ChargeStationCallbackHandler.CGContext manager = new ChargeStationCallbackHandler.CGContext();
				manager.setChargePileDetailActivity(this);
						
				AnnotatedCallback<ChargeStationCallbackHandler> handler = new AnnotatedCallback<ChargeStationCallbackHandler>(
						manager,"USER_ACCOUNT",ChargeStationCallbackHandler.class);
				if(isSync) {
					HttpClientHelper.getSync(this, requestAccountUrl, headers, params, handler);
				} else {
					HttpClientHelper.getAsync(this, requestAccountUrl, headers, params, handler);
				}
			} else {
				// With no session, loading ends but accountLoaded is never set. showDetail is
				// therefore never reached through the flags.
				hideLoading();
			}
			
		} catch (Exception e) {
			LogUtil.logError("getUserBalanceFormServer :" + e.getMessage());
		}
	}



	public void onAccountLoaded(){
		accountLoaded = true;
		if(pileLoaded && stationLoaded){
			showDetail();
		}	
	}


	public void onPileLoaded(){
		pileLoaded = true;
		if(accountLoaded && stationLoaded){
			showDetail();
		}	
	}


	public void onStationLoaded(){
		stationLoaded = true;
		if(pileLoaded && accountLoaded){
			showDetail();
		}	
	}


	/**
	 * Hides loading and swaps in the content layout before filling the fields, so stale values
	 * show only until the bind calls finish.
	 */
	private void showDetail(){
		hideLoading();
		contentLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		String balance = getString(R.string.car_detail_balance_holder);
		// The local string shadows the field, so this.balance is needed to read the stored amount.
		// For example, a balance of 12.5 is appended as 12.5.
		balanceText.setText(balance+this.balance); 
		bindPileInfo();
		if(stationInfo != null) {
			nameText.setText(stationInfo.getName());
			bindChargeType(stationInfo.getType());
			bindChargingRules(stationInfo.getElectricChargingRules());
		}

	}


	void fetchPileDetail(boolean isSync) {
		try {
			String token = sessionManager.getToken();			
			// Without a token nothing is sent and no message is shown, so pileLoaded stays false.
			if(token != null && !token.isEmpty()){
				String code = pileCode;
				if(code != null && !code.isEmpty()){
					RequestParams params = new RequestParams();
					// The pile is looked up by the code from the intent, sent as the pileCode
					// query parameter.
					params.put("pileCode",code);
					Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
					ChargeStationCallbackHandler.CGContext manager = new ChargeStationCallbackHandler.CGContext();
					manager.setChargePileDetailActivity(this);
					AnnotatedCallback<ChargeStationCallbackHandler> handler = new AnnotatedCallback<ChargeStationCallbackHandler>(
							manager,"CHARGE_PILE_DETAIL_INFO",ChargeStationCallbackHandler.class);
					if (isSync) {
						HttpClientHelper.getSync(this, "/chargingPiles", headers, params, handler);
					} else {
						HttpClientHelper.getAsync(this, "/chargingPiles", headers, params, handler);
					}
				}else{
					AppUtils.showToast(this, getString(R.string.toast_destination_code_empty));				
				}
			}
		} catch (Exception e) {
			LogUtil.logError("getChargePilesFromServer " + e.getMessage());
		}
	}


	public void fetchStationInfo(boolean isSync) {
		// When there is no station id the request is skipped silently, and stationLoaded stays
		// false.
		if(pileInfo != null && pileInfo.getChargingStationId() != null){
			try {
				Long id = pileInfo.getChargingStationId();
				String requestUrl = "/chargingStations" + "/" + id;
				// Uses plain JSON headers with no token, unlike the pile and account requests.
				Header[] headers = HttpClientHelper.jsonHeaders();
				ChargeStationCallbackHandler.CGContext manager = new ChargeStationCallbackHandler.CGContext();
				manager.setChargePileDetailActivity(this);
				AnnotatedCallback<ChargeStationCallbackHandler> handler = new AnnotatedCallback<ChargeStationCallbackHandler>(
						manager,"CHARGE_STATION_DETAIL_INFO",ChargeStationCallbackHandler.class);
				if (isSync) {
					HttpClientHelper.getSync(this, requestUrl, headers, (RequestParams) null, handler);
				} else {
					HttpClientHelper.getAsync(this, requestUrl, headers, (RequestParams) null, handler);
				}
			} catch (Exception e) {
				LogUtil.logError("getParkingLotsDetailInfoFormServer: " + e.getMessage());
			}
		}
	}


	private void bindChargeType(int type){
		String typeText = "";
		switch (type) {
		case 0:
			typeText = getResources().getString(R.string.charge_station_list_type_all);
			break;
		case 1:
			typeText = getResources().getString(R.string.charge_station_list_type_bus);
			break;
		case 2:
			typeText = getResources().getString(R.string.charge_station_list_type_private);
			break;
		}
		chargeTypeText.setText(typeText);
	}


	public void bindChargingRules(List<ChargeStationChargingRules> rules){
		if(rules != null && !rules.isEmpty()){
			// Fills at most ruleCount rows. With five rules only rows 0 to 2 are written. With two
			// rules row 2 keeps its previous text.
			for(int i = 0; i < ruleCount && i < rules.size(); i++){
				ChargeStationChargingRules rule = rules.get(i);
				String startTime = rule.getStartTime();
				String endTime = rule.getEndTime();
				// Fees get four decimals, so 1.2 becomes "1.2000". The default locale may use a
				// comma as the separator.
				String electricFee = String.format(Locale.getDefault(), "%.4f", rule.getElectricFee()); 
				String serviceFee = String.format(Locale.getDefault(), "%.4f", rule.getServiceFee());
				String unit = getResources().getString(R.string.charge_station_unit);
				// The unit pattern receives an already formatted string, not a number.
				String electricFeeText = String.format(unit, electricFee);
				String serviceFeeText = String.format(unit, serviceFee);
				startTimeTexts[i].setText(startTime + "-" + endTime);
				electricFeeTexts[i].setText(electricFeeText);
				serviceFeeTexts[i].setText(serviceFeeText);
			}
		}
	}


	private void startImmediateCharge(boolean isSync){
		try {
			String token = sessionManager.getToken();
			if(token != null && !token.isEmpty()) {
				String requestUrl = "/drivers/" + sessionManager.getDriverId();
				String chargingUrl = requestUrl + "/chargingOrders";
				
				JSONObject jsonObject = new JSONObject();
				// The order names the pile by its server id, not by the code from the intent. A
				// null pileInfo throws here and is only logged.
				jsonObject.put("chargingPileId", pileInfo.getId());
				
				Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
				ChargeStationCallbackHandler.CGContext manager = new ChargeStationCallbackHandler.CGContext();
				manager.setChargePileDetailActivity(this);
				AnnotatedCallback<ChargeStationCallbackHandler> handler = new AnnotatedCallback<ChargeStationCallbackHandler>(
						manager,"CHARGE_PILE_IMMEDIATELY",ChargeStationCallbackHandler.class);
				if (isSync) {
					HttpClientHelper.postSyncJson(this, chargingUrl, headers, jsonObject, handler);		
				} else {
					HttpClientHelper.postAsyncJson(this, chargingUrl, headers, jsonObject, handler);				
				}
			}
		} catch (Exception e) {
			LogUtil.logError("getChargePilesFromServer " + e.getMessage());
		}
	}


	final void openChargingActivity() {
		hideLoading();
		Intent intent = new Intent(this, ChargePileChargingActivity.class);
		// The order id stored by setChargeOrderId, or 0 if none was set.
		intent.putExtra("chargeOrderId", chargeOrderId);
		startActivity(intent);
		
	}



	public void setChargeOrderId(Long chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
	}



	public ChargePileDetailHandler getRefreshCallback() {
		return refreshCallback;
	}



	public void setPileInfo(ChargePilesDetailInfo pileInfo) {
		this.pileInfo = pileInfo;
	}



	public void setStationInfo(ChargeStationDetailInfo stationInfo) {
		this.stationInfo = stationInfo;
	}



	public void setBalance(double balance) {
		this.balance = balance;
	}
	
	public void setPileUnavailable(boolean pileUnavailable){
		this.pileUnavailable = pileUnavailable;
	}

	@Override
	public void handleErrorMessage() {
		super.handleErrorMessage();
		// When the pile is unavailable, the content is replaced by the reload layout and its retry
		// button.
		if(pileUnavailable){
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.error_unavaliable));
			retryButton.setText(getString(R.string.refresh_failed_retry));	
		} else {
			ErrorMessage msg = getErrorMessage();
			// Only an accepted status is examined further. Its message is treated as a JSON error
			// body. Other codes get no handling beyond the base class.
			switch(msg.getCode()){
			case HttpStatus.SC_ACCEPTED:
			handleErrorJson(msg.getMessage());
			break;
			}
		}
		
	}

	private void handleErrorJson(String responseBody) {
		ObjectMapper errorMapper = new ObjectMapper();
		try {
			ErrorMessage error = errorMapper.readValue(responseBody, ErrorMessage.class);
			// Code 70601 is the case the toast labels as the charger being occupied. Any other
			// code is ignored.
			switch (error.getCode()) {
			case 70601:
				AppUtils.showToast(this, getString(R.string.toast_charger_occupied));
				// Both enabled and clickable are turned off. The countdown timer is given this
				// activity and the total and interval values.
				immediateChargeButton.setEnabled(false);
				immediateChargeButton.setClickable(false);
				countdownTask = new ChargePileCountDownTimer(this, countdownTotal,1000L);
				countdownTask.start();
				break;

			}
		} catch (Exception e) {
			LogUtil.logError("handleBaseAcceptedError"+e.getMessage());
		}
	}

	@Override
	public void resendPendingPush() {
		super.resendPendingPush();
		// Re-issues the pending request synchronously, matched by the callback tag it was sent
		// with.
		if(getPushType().equals("USER_ACCOUNT")){
			fetchAccount(true);
		}else if(getPushType().equals("CHARGE_PILE_IMMEDIATELY")){
			startImmediateCharge(true);
		}else if(getPushType().equals("CHARGE_PILE_DETAIL_INFO")){
			fetchPileDetail(true);
		}
    	// Clearing the type means a later call matches none of the branches and resends nothing.
    	setPushType(new String());
	}




}
