/*
 * Runs a balance top-up. The user picks Weixin or Ali with the two radio rows, and postRecharge
 * posts a recharge order for that payment type. The responses go through
 * UserSettingCallbackHandler, which is handed this activity, and submitPayment then launches the
 * SDK for the checked option using the data set through setAliPayData or setWeixinPayData. The
 * order number is stored with sessionManager.setRefreshToken and later sent as serialNumber,
 * either to look up the transaction or to delete it after a failure. Outcomes arrive through
 * RechargeBrodcastReceiver for Weixin or handleAliPayResult for Ali, and a confirmed transaction
 * opens RechargeResultActivity.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.AliPayRequestData;
import com.tallalio.parking.bean.PayResult;
import com.tallalio.parking.bean.PayoutRecords;
import com.tallalio.parking.bean.RechargeRecords;
import com.tallalio.parking.bean.RechargeSuccessInfo;
import com.tallalio.parking.bean.TransactionRecord;
import com.tallalio.parking.bean.UserAccount;
import com.tallalio.parking.bean.WeiXPayRequestData;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.DialogFactory;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class UserRechargeActivity extends BaseActivity implements View.OnClickListener{
	
	/*
	 *View object 
	 */
	private TextView balanceText;
	EditText amountEditText;
	Button confirmButton;
	
	private RelativeLayout wxLayout;
	private RelativeLayout aliLayout;
	private RadioButton wxRadio;
	private RadioButton aliRadio;
    
	/*
	 * internal variable
	 */
    private IWXAPI wxApi;
    private PayReq payReq;    

    /**
     * balance mirrors the available balance last shown. previousBalance is added to a
     * transaction's amount to build the balance shown on the success screen.
     */
    double balance = 0;
    double previousBalance = 0;
    /**
     * This value is sent unchanged as the amount field of both recharge orders.
     */
    String amount;
    
    /*
     * Object reference
     */
    UserRechargeHandler handler;
	
    private UserAccount userAccount;
    private ArrayList<RechargeRecords> rechargeRecords = new ArrayList<RechargeRecords>();
    private ArrayList<PayoutRecords> payoutRecords = new ArrayList<PayoutRecords>();
    
    /*
     * intent object
     */
    private AliPayRequestData aliPayData = new AliPayRequestData(); 
    private RechargeSuccessInfo successInfo = new RechargeSuccessInfo();

    private RechargeBrodcastReceiver rechargeReceiver;
    /**
     * The flag is set on every resume and cleared at the next window focus gain, so the account is
     * refetched once per return to this screen.
     */
    private boolean waitingForResult = false;
    
    /*
     * listeners
     */
	private View.OnClickListener rechargeClickListener = new UserRechargeConfirmListener(this);
	private TextWatcher amountWatcher = new UserRechargeAmountWatcher(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		// The API object is created once. startWeixinPay registers the app id again before each
		// payment request.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

		bindViews();
		setupTopBar();
		this.handler = new UserRechargeHandler(this);
		payReq = new PayReq();
		// The receiver is registered here and unregistered in onDestroy, so Weixin results arrive
		// for the whole life of the activity, including while it is paused.
		registerRechargeReceiver();
	}

	private void bindViews(){
		initViews();
		balanceText =(TextView) findViewById(R.id.balance_text_view);
		amountEditText = (EditText) findViewById(R.id.amount_edit_text);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		this.wxLayout = (RelativeLayout) findViewById(R.id.wx_layout);
		this.aliLayout = (RelativeLayout) findViewById(R.id.ali_layout);
		this.wxRadio = (RadioButton) findViewById(R.id.wx_radio);
		this.aliRadio = (RadioButton) findViewById(R.id.ali_radio);
		confirmButton.setOnClickListener(rechargeClickListener);
		amountEditText.addTextChangedListener(amountWatcher);
		// The balance reads 0.0 until fetchUserAccount answers and updateBalance replaces it.
		balanceText.setText("0.0");
		wxLayout.setOnClickListener(this);
		aliLayout.setOnClickListener(this);
	}

	private void setupTopBar(){
		backButton.setImageResource(R.drawable.close);
		titleText.setText(R.string.recharge_title_text);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.recharge_history_text);
		moreButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new UserRechargeCloseListener(this));
		rightText.setOnClickListener(new UserRechargeHistoryOpenListener(this));
	}
	
	/*
	 * Post a recharge order for the selected payment type
	 */
	public void postRecharge(){
		// Loading is shown before the post. If neither radio is checked, no request is made, but
		// the analytics event is still recorded.
		showLoading();
		if(this.aliRadio.isChecked())
			postAliRecharge(false);
		else if(this.wxRadio.isChecked())
			postWeixinRecharge(false);
		
		MobclickAgent.onEvent(this, AppConfig.rechargeType);
	}
	
	/**
	 * Posts driverId, amount and payType 1 to /paymentPlatform/rechargeOrders. Exceptions are
	 * logged and the loading indicator is hidden.
	 */
	public void postWeixinRecharge(boolean isSync){
		try{
			String token =  this.sessionManager.getToken();
			if(!UserSessionManager.isEnabled() || token.isEmpty()){
				hideLoading();
				return;
			}
			String path = "/paymentPlatform";
			String url = path + "/rechargeOrders"; 
			JSONObject json = new JSONObject();
			json.put("driverId", this.sessionManager.getDriverId());
			json.put("amount", amount);
			json.put("payType", 1);
			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			UserSettingCallbackHandler.Manager callbackManager = new UserSettingCallbackHandler.Manager();
			callbackManager.setUserRechargeActivity(this);
			// The tag must equal the string resendPendingPush compares against, so that this post
			// can be replayed synchronously.
			AnnotatedCallback callback = new AnnotatedCallback<UserSettingCallbackHandler.Manager>(
								callbackManager,
								"USER_RECHARGE_WEIXIN",UserSettingCallbackHandler.class);
			
			if(isSync){
				HttpClientHelper.postSyncJson(this, url, headers, json, callback);
			}else
				HttpClientHelper.postAsyncJson(this, url, headers, json, callback);
		}catch(Exception e){
			LogUtil.log("post recharge :" + e.getMessage());
			hideLoading();
		}
	}
	
	/**
	 * Builds the same order body as postWeixinRecharge but with payType 2. That is the value
	 * RechargeResultActivity displays as Ali.
	 */
	public void postAliRecharge(boolean isSync){
		try{
			String token =  this.sessionManager.getToken();
			if(!UserSessionManager.isEnabled() || token.isEmpty()){
				hideLoading();
				return;
			}
			String path = "/paymentPlatform";
			String url = path + "/rechargeOrders"; 
			JSONObject json = new JSONObject();
			json.put("driverId", this.sessionManager.getDriverId());
			json.put("amount", amount);
			json.put("payType", 2);
			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			UserSettingCallbackHandler.Manager callbackManager = new UserSettingCallbackHandler.Manager();
			callbackManager.setUserRechargeActivity(this);
			AnnotatedCallback callback = new AnnotatedCallback<UserSettingCallbackHandler.Manager>(
								callbackManager,
								"USER_RECHARGE_ALI",UserSettingCallbackHandler.class);
			
			if(isSync){
				HttpClientHelper.postSyncJson(this, url, headers, json, callback);
			}else
				HttpClientHelper.postAsyncJson(this, url, headers, json, callback);
		}catch(Exception e){
			LogUtil.log("post recharge :" + e.getMessage());
			hideLoading();
		}
	}
	
	public UserRechargeHandler getHandler() {
		return handler;
	}

	public void setAliPayData(AliPayRequestData aliPayData) {
		this.aliPayData = aliPayData;
	}

	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

	/*
	 * Get user balance from server
	 */
	public void fetchUserAccount(boolean isSync){
		try{
			// GETs /drivers/{driverId}/account with no query parameters. Exceptions are only
			// logged.
			String token =  this.sessionManager.getToken();
			if(!UserSessionManager.isEnabled() || token.isEmpty()){
				hideLoading();
				return;
			}
			String path = "/drivers/" + this.sessionManager.getDriverId();
			String url = path + "/account";
			RequestParams params = new RequestParams();
			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			UserSettingCallbackHandler.Manager callbackManager = new UserSettingCallbackHandler.Manager();
			callbackManager.setUserRechargeActivity(this);
			
			AnnotatedCallback callback = new AnnotatedCallback<UserSettingCallbackHandler.Manager>(
								callbackManager,
								"USER_ACCOUNT",UserSettingCallbackHandler.class);
			
			if(isSync){
				HttpClientHelper.getSync(this, url, headers, params, callback);
			}else
				HttpClientHelper.getAsync(this, url, headers, params, callback);
		}catch(Exception e){
			LogUtil.log("getUserBalanceFormServer :" + e.getMessage());
		}
	}

	/**
	 * A missing account shows 0. The local variable is copied into the field before display. The
	 * text uses Double.toString form, so 25 shows as "25.0" and 25.5 as "25.5", not two fixed
	 * decimals.
	 */
	public void updateBalance(){
		hideLoading();
		double balance = 0;
		if(this.userAccount != null)
			balance = this.userAccount.getAvailableBalance();
		this.balance = balance;
		this.balanceText.setText(String.valueOf(balance));
	}
	
	/*
	 * enter the payment process for Ali pay and weixin pay
	 */
	public void submitPayment(){
		// Both start methods return before the payment finishes: Ali runs on its own thread and
		// Weixin hands off to the app. The button is therefore enabled again straight after the
		// launch.
		hideLoading(); 
		confirmButton.setEnabled(false);
		if(this.aliRadio.isChecked())
			startAliPay();
		else if(this.wxRadio.isChecked())
			startWeixinPay();
		confirmButton.setEnabled(true);
	}
	
	/**
	 * Copies the server's prepay fields into the reused PayReq. It also stores the order number as
	 * the session refresh token, which fetchTransactionRecord and deleteTransactionRecord later
	 * send as serialNumber.
	 */
	public void setWeixinPayData(WeiXPayRequestData payData){
		payReq.appId = "YOUR_WEIXIN_APP_ID";
		payReq.partnerId = payData.getPartnerid();
		payReq.prepayId = payData.getPrepayid();
		payReq.packageValue = payData.getPackage_();
		payReq.nonceStr = payData.getNoncestr();
		payReq.timeStamp = payData.getTimestamp();
		payReq.sign = payData.getSign();
		this.sessionManager.setRefreshToken(payData.getOuttradeno());
	}

	@Override
	public void onClick(View v) {
		// Tapping a row checks its radio and unchecks the other, so postRecharge and submitPayment
		// see at most one choice.
		switch(v.getId()){
		case R.id.wx_layout:
			this.wxRadio.setChecked(true);
			this.aliRadio.setChecked(false);
			break;
		case R.id.ali_layout:
			this.wxRadio.setChecked(false);
			this.aliRadio.setChecked(true);
			break;
		}
	}

	private void startAliPay(){
		// Stores the order number for the later transaction lookup, as setWeixinPayData does for
		// Weixin.
		this.sessionManager.setRefreshToken(this.aliPayData.getOuttradeno());
		String signEncode = aliPayData.getSign();
		try {
			// The sign is URL-encoded as UTF-8. If the encoding is reported unsupported, the raw
			// sign is used.
			signEncode = URLEncoder.encode(signEncode, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String unencodeString = buildAliPayOrderInfo();
		// Appends the quoted sign and sign_type after the order fields, giving one key="value"
		// string joined by &.
		unencodeString = unencodeString + "&sign=\"" + signEncode + "\"&"
				+ "sign_type=\"" + aliPayData.getSignType() + "\"";
		UserRechargePayRunnable payRunnable = new UserRechargePayRunnable(this,unencodeString);

		// starting new thread to make payment
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Writes each order field as key="value", joined with & in a fixed order.
	 */
	private String buildAliPayOrderInfo(){
		String orderInfo = "partner=" + "\"" + aliPayData.getPartner() + "\"";
		orderInfo += "&seller_id=" + "\"" + aliPayData.getSellerid() + "\"";
		orderInfo += "&out_trade_no=" + "\"" + aliPayData.getOuttradeno()
			+ "\"";
		orderInfo += "&subject=" + "\"" + aliPayData.getSubject() + "\"";
		orderInfo += "&body=" + "\"" + aliPayData.getBody() + "\"";
		double money = aliPayData.getTotalfee();
		// Locale.US keeps a dot as the decimal separator whatever the device locale, so 10 becomes
		// "10.00".
		String moneyStr =  String.format(Locale.US, "%.2f" , money);
		orderInfo += "&total_fee=" + "\"" + moneyStr + "\"";
		orderInfo += "&notify_url=" + "\"" + aliPayData.getNotifyurl()
				+ "\"";		           
		orderInfo += "&service=" + "\"" + aliPayData.getService() + "\"";
		orderInfo += "&payment_type=" + "\"" + aliPayData.getPaymenttype()
				+ "\"";
		orderInfo += "&_input_charset=" + "\"" + aliPayData.getInputcharset()
				+ "\"";
		orderInfo += "&it_b_pay=" + "\"" + aliPayData.getItbpay() + "\"";
		orderInfo += "&show_url=" + "\"" + aliPayData.getShowurl() + "\"";
		return orderInfo;
	}
	
	private void startWeixinPay(){
		// If the Weixin app is not installed, only a toast is shown and no request is sent.
		if(wxApi.isWXAppInstalled()){
			wxApi.registerApp("YOUR_WEIXIN_APP_ID");
			wxApi.sendReq(payReq);
		}else{
			AppUtils.showToast(this, getString(R.string.weixin_missing_error));
		}
	}
	
	final void handleAliPayResult(String aliPayResult){
		String resultStatus;
		PayResult payResult = new PayResult(aliPayResult);
		// it only acknowledge the result, the server notification is really important.
		resultStatus = payResult.getResultStatus();
		
		// Statuses "9000" and "8000" both go on to the server lookup. "6001" shows the cancelled
		// message, and any other status, including null, shows the general error.
		if (TextUtils.equals(resultStatus, "9000")||TextUtils.equals(resultStatus, "8000")) {
			showLoading();
			fetchTransactionRecord(false);
		} else {
			// payment fail
			if (TextUtils.equals(resultStatus, "6001")) {
				showPayError(getString(R.string.recharge_cancelled));
			} else {
				showPayError(getString(R.string.pay_error));
			}
		}
	}
	
	/*
	 * fetch payment result from server
	 */
	public void fetchTransactionRecord(boolean isSync){
		try{
			String token =  this.sessionManager.getToken();
			if(!UserSessionManager.isEnabled() || token.isEmpty()){
				hideLoading();
				return;
			}
			String path = "/paymentPlatform";
			String url = path + "/transactionRecord";
			RequestParams params = new RequestParams();
			// serialNumber is the order number stored earlier by startAliPay or setWeixinPayData.
			params.put("serialNumber", this.sessionManager.getRefreshToken());

			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			UserSettingCallbackHandler.Manager callbackManager = new UserSettingCallbackHandler.Manager();
			callbackManager.setUserRechargeActivity(this);
			
			AnnotatedCallback callback = new AnnotatedCallback<UserSettingCallbackHandler.Manager>(
								callbackManager,
								"TRANSACTION_RECHARGE_RECORD",UserSettingCallbackHandler.class);
			
			if(isSync){
				HttpClientHelper.getSync(this, url, headers, params, callback);
			}else
				HttpClientHelper.getAsync(this, url, headers, params, callback);
		}catch(Exception e){
			LogUtil.log("getUserBalanceFormServer :" + e.getMessage());
		}
	}
	
	public void handleTransactionRecord(TransactionRecord transaction){
		hideLoading();
		// A null transaction is treated as a failed payment, so showPayError also deletes the
		// stored transaction.
		if(transaction == null)
			showPayError(getString(R.string.pay_error));
		else{
			// The amount is formatted to two decimals in the device locale. The success balance is
			// previousBalance plus the raw amount, so 0 plus 50.0 gives 50.0.
			String amount = String.format(Locale.getDefault(), "%.2f", transaction.getAmount());
			this.successInfo.setRechargeMoney(amount);
			this.successInfo.setBalance(this.previousBalance + transaction.getAmount());
			this.successInfo.setPayType(transaction.getPayType());
			this.openRechargeResult();
		}
	}
	
	public void showPayError(String error){
		DialogFactory.createMessageDialog(this, error).show(); 
		// Every error path, including a cancel from either SDK, asks the server to delete the
		// transaction for the stored order number.
		deleteTransactionRecord(false);
	}
	
	public void openRechargeResult(){
		Intent intent = new Intent(this,RechargeResultActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("rechargeSuccessInfo", successInfo);
		intent.putExtras(bundle);
		this.startActivity(intent);
		// Clearing the amount and disabling confirm leave the form reset when the user comes back
		// from the result screen.
		this.amountEditText.setText("");
		this.confirmButton.setEnabled(false);
	}
	
	public void deleteTransactionRecord(boolean isSync){
		try{
			String token =  this.sessionManager.getToken();
			if(!UserSessionManager.isEnabled() || token.isEmpty()){
				hideLoading();
				return;
			}
			String path = "/paymentPlatform";
			String url = path + "/transactionRecord";
			RequestParams params = new RequestParams();
			// Sends DELETE to the same transactionRecord path with the same serialNumber that the
			// lookup uses.
			params.put("serialNumber", this.sessionManager.getRefreshToken());

			Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
			UserSettingCallbackHandler.Manager callbackManager = new UserSettingCallbackHandler.Manager();
			callbackManager.setUserRechargeActivity(this);
			
			AnnotatedCallback callback = new AnnotatedCallback<UserSettingCallbackHandler.Manager>(
								callbackManager,
								"DELETE_TRANSACTION_RECHARGE_RECORD",UserSettingCallbackHandler.class);
			if(isSync){
				HttpClientHelper.deleteSyncWithParams(this, url, headers, params, callback);
			}else
				HttpClientHelper.deleteAsyncWithParams(this, url, headers, params, callback);
		}catch(Exception e){
			LogUtil.log("getUserBalanceFormServer :" + e.getMessage());
		}
	}
	
	public void clearSession(){
		this.sessionManager.clearUserData();
	}
	
	public void registerRechargeReceiver(){
		IntentFilter filter = new IntentFilter(AppConfig.weixinPayType);
		this.rechargeReceiver = new RechargeBrodcastReceiver(this);
    	this.registerReceiver(this.rechargeReceiver, filter);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with registerRechargeReceiver, which runs in onCreate.
		this.unregisterReceiver(this.rechargeReceiver);
	}

	@Override
	public void resendPendingPush(){
		super.resendPendingPush();
		// Replays synchronously the request whose AnnotatedCallback tag matches the pending push
		// type, then clears the tag to an empty string.
		if(getPushType().equals("USER_ACCOUNT"))
			fetchUserAccount(true);
		else if(getPushType().equals("USER_RECHARGE_WEIXIN"))
			postWeixinRecharge(true);
		else if(getPushType().equals("USER_RECHARGE_ALI"))
			postAliRecharge(true);
		else if(getPushType().equals("TRANSACTION_RECHARGE_RECORD"))
			fetchTransactionRecord(true);
		else if(getPushType().equals("DELETE_TRANSACTION_RECHARGE_RECORD"))
			deleteTransactionRecord(true);
		
		setPushType(new String());
	}


	@Override   
	public void onWindowFocusChanged(boolean hasFocus)   
	{           
		super.onWindowFocusChanged(hasFocus);      
		// This runs on the first focus gain after each resume, including the first launch. The
		// balance is loaded then and refreshed whenever the user returns, for example from a
		// payment app.
		if(hasFocus && waitingForResult){   
			waitingForResult = false;
			showLoading();
			fetchUserAccount(false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.waitingForResult = true;
	}
}
