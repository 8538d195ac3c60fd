/*
 * Base class for the app's screens. It provides top-bar wiring, a reusable loading dialog, HTTP
 * error handling, push-notification routing and dialogs, plus downloading and installing an update
 * APK. Network callbacks store a response with setErrorFromArray or setErrorFromObject, then call
 * handleErrorMessage, which dispatches on the HTTP status; for status 202 the body is parsed again
 * for app-level codes. A push arrives through onNewIntent, handleNotify routes it by alert type,
 * and sendPushMessage queries /pushMessage with this activity passed to NotifyCallbackHandler.
 * Subclasses must call setContentView and then initViews before setTitleRes, setTitleText or
 * resetTopBar.
 */
package com.tallalio.parking.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.tallalio.parking.bean.UpgradeInfo;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.NotifyCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.ApkDownloader;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.DialogFactory;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.module.widget.progressbar.NumberProgressBar;
import com.tallalio.parking.view.station.activity.ChargePileChargingFinishActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivity extends Activity
{
	/**
	 * Static, so it is shared by every screen in the process. handleErrorJson checks it before
	 * showing the token-expired dialog, and nothing in this class clears it.
	 */
	private static boolean tokenDialogShown = false;
	
	/**
	 * Created on the first showLoading call and reused afterwards; hideLoading ignores it while it
	 * is still null.
	 */
	public Dialog  loadingDialog;
	public UserSessionManager  sessionManager;	
	
	public ImageButton backButton;
	public ImageButton moreButton;
	public TextView    titleText;
	public TextView    rightText;
	
	public ArrayList<CarInfos> carInfos = new ArrayList<CarInfos>();
	
	Dialog alertDialog;
	Dialog confirmDialog;
	Dialog notifyDialog;
	
	/**
	 * Starts as ("", 0), so handleErrorMessage called before any response is stored shows the
	 * connection-timeout toast.
	 */
	private ErrorMessage       errorMessage;
	private NotifyInfo         notifyInfo;
	UpgradeInfo                upgradeInfo;
	private BaseHandler        baseHandler;
	/**
	 * An empty string means nothing is pending; resendPendingPush acts only on "PUSH_MESSAGE" and
	 * then sets this back to empty.
	 */
	private String             pushType = new String();
	
	public View.OnClickListener loginClickListener = new BaseActivityLoginListener(this);
	private View.OnClickListener dialogClickListener = new BaseDismissClickListener(this);
	public View.OnClickListener  downloadClickListener = new BaseUpdateDownloadListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.baseHandler = new BaseHandler(this);
		this.sessionManager = new UserSessionManager(this);
		// Code 0 is what handleErrorMessage treats as a timeout.
		this.errorMessage = new ErrorMessage("", 0);
		this.notifyInfo = new NotifyInfo();
	}
	
	/**
	 * Looks up the shared top-bar views, so it must run after setContentView. findViewById returns
	 * null for ids missing from the layout, and setTitleRes would then throw.
	 */
	public void initViews()
	{
		this.backButton = (ImageButton)findViewById(R.id.map_entrance_back_btn);
		this.rightText  = (TextView)findViewById(R.id.good_right_text_00);
		this.moreButton = (ImageButton)findViewById(R.id.good_right_btn_00);
		this.titleText = (TextView)findViewById(R.id.good_title_text_00);
	}
	
	public void setTitleRes(int id)
	{
		this.titleText.setText(id);
		resetTopBar();
	}
	
	public void setTitleText(String title)
	{
		this.titleText.setText(title);
		resetTopBar();
	}
	
	/**
	 * Restores the default back icon, hides the right button and text, and makes the back button
	 * close the screen. Any custom back icon must be set after this call.
	 */
	public void resetTopBar()
	{
		backButton.setImageResource(R.drawable.btn_gra_left);
		moreButton.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		backButton.setOnClickListener(new BaseCloseListener(this));
	}

	public BaseHandler getBaseHandler() {
		return baseHandler;
	}


	public ArrayList<CarInfos> getCarInfos() {
		return carInfos;
	}

	public void setCarInfos(ArrayList<CarInfos> carInfos) {
		this.carInfos = carInfos;
	}
	
	public NotifyInfo getNotifyInfo()
	{
		return this.notifyInfo;
	}
	
	public void setNotifyInfo(NotifyInfo info)
	{
		this.notifyInfo = info;
	}
	
	@Override  
    protected void onNewIntent(Intent intent)  
    {  
        super.onNewIntent(intent);  
        
        // Replaces any earlier notifyInfo, with null if the intent has no "notifyInfo" extra.
        notifyInfo = (NotifyInfo)intent.getSerializableExtra("notifyInfo");
        
        if (notifyInfo != null)
        {
            LogUtil.log("Notify:\n" + notifyInfo.getDescription() + notifyInfo.getTitle());
            
            handleNotify();
        }
    }
    
    /**
     * Routes by alert type: 3 opens the map entrance, 4, 5 and 7 show loading and send an
     * asynchronous push query, and 6 opens car number management. Other types and a null custom
     * content do nothing, and notifyInfo must not be null.
     */
    protected void handleNotify()
    {
        NotifyCutomContent content = notifyInfo.getCustom_content();
        
        if (content != null)
        {
            switch (content.getAlertType())
            {
            case 3:
            	 jumpToMapEntrance();
                break;
            case 4:
            case 5:
            case 7:
            	showLoading();
            	sendPushMessage(false);
                break;
            case 6:
                startActivity(new Intent(this, CarNumberManagementActivity.class));
                break;
            }
        }
    }
    
    public void showLoading()
    {
    	if (loadingDialog == null)
		{
    		loadingDialog = DialogFactory.createProgressDialog(this);
		}
        
		loadingDialog.show();
		// setCancelable is applied after each show, so the back key can always close the loading
		// dialog.
		loadingDialog.setCancelable(true);
    }
    
    public void hideLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }
    
    /**
     * Sends the request only when the session is enabled and the token is non-empty; otherwise it
     * just hides the loading dialog. Any exception thrown inside is only logged.
     */
    private void sendPushMessage(boolean isSync)
    {
        try
        {
            String token = sessionManager.getToken();
        
            if (UserSessionManager.isEnabled()
                    && !token.isEmpty())
            {
                
                NotifyCutomContent content = notifyInfo.getCustom_content();
                
                RequestParams params = new RequestParams();
                params.put("serviceId", content.getService_id());
                params.put("messageType" , content.getAlertType());
                
                Header[] headersParams = HttpClientHelper.jsonTokenHeaders(token);
                
                NotifyCallbackHandler.NotifyContext context = new NotifyCallbackHandler.NotifyContext();
                context.setBaseActivity(this);
                
                AnnotatedCallback<NotifyCallbackHandler.NotifyContext> callback = new AnnotatedCallback<NotifyCallbackHandler.NotifyContext>(context, "PUSH_MESSAGE", NotifyCallbackHandler.class);
                // The synchronous path is used by resendPendingPush, and the asynchronous one by
                // handleNotify.
                if (isSync == true)
                {
                    HttpClientHelper.getSync(this, "/pushMessage", headersParams, params, callback);
                }
                else
                {
                    HttpClientHelper.getAsync(this, "/pushMessage", headersParams, params, callback);
                }
            }
            else
            {
                hideLoading();
            }
        }
        catch (Exception e)
        {
            LogUtil.log("getReservationStatusFromServer :" + e.getMessage());
        }
    }
    
    /**
     * Package-private. It hides loading, converts the order into a CGUserUnDoneOrdersInfo and
     * opens OrderUnPaymentActivity with it as the "orderInfo" extra.
     */
    void jumpToUnpaidOrder(ProgressingOrders orders)
    {
        hideLoading();

		CGUserUnDoneOrdersInfo undoneOrder = new CGUserUnDoneOrdersInfo();

		fillUnDoneOrderInfo(undoneOrder, orders);
		
		Intent intent = new Intent(this, OrderUnPaymentActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("orderInfo", undoneOrder);
		intent.putExtras(b);
		
		startActivity(intent);
    }
    
    void jumpToPayResult(PaySuccessInfo info)
    {
        hideLoading();
        
		
		Intent intent = new Intent(this, PayResultActivity.class);

		Bundle b = new Bundle();
		b.putSerializable("paySuccessInfo", info);
		intent.putExtras(b);
		
		startActivity(intent);
    }
    
    /**
     * After starting the finish screen it calls finish(), so this screen is removed from the back
     * stack.
     */
    public void jumpToChargeFinish(ChargingDetailInfo chargingDetailInfo)
    {
    	hideLoading();
    	
        Intent intent = null;
        intent = new Intent(this, ChargePileChargingFinishActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("chargingDetailInfo", chargingDetailInfo);
        intent.putExtras(b);
        
        startActivity(intent);
        
        finish();
    }
    
    private void jumpToMapEntrance()
    {
        Intent intent = new Intent();

        // FLAG_ACTIVITY_NEW_TASK goes with starting from the application context.
        intent.setClass(getApplicationContext(), MapEntranceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
        startActivity(intent);
    }
    
    /**
     * Dispatches on the stored HTTP status: 0 gives a timeout toast, 202 parses the body as an app
     * error, 400 gives a bad-request toast, 401 disables the session and re-logs in the
     * background, and 500 toasts the server-error text. Any other status only hides loading. For
     * example, setErrorFromObject({"code":10201,...}, 202) followed by this call shows the add-car
     * error toast.
     */
    public void handleErrorMessage()
    {
        hideLoading();
        
        switch(errorMessage.getCode())
        {
        case 0:
            AppUtils.showToast(this, getString(R.string.ERROR_CONNECTED_TIMEOUT));
            break;
        case 202:
            handleErrorJson(errorMessage.getMessage());
            break;
        case 400:
            AppUtils.showToast(this, getString(R.string.ERROR_HTTP_BAD_REQUEST));
            break;
        case 401:
        	UserSessionManager.setEnabled(false);
        	LogUtil.log("handleErrorMessage:\n change token");
        	sessionManager.reLoginInBackground();
            break;
        case 500:
            showMessage(getString(R.string.dialog_server_error));
            break;
        }
    }
    

    
    public void showMessage(String message)
    {
    	AppUtils.showToast(this, message);
    }
    
    private void handleErrorJson(String json)
    {
        // The local errorMessage shadows the field, so parsing never changes getErrorMessage().
        // Unlisted codes and JSON parse failures are dropped silently.
        ObjectMapper mapper = new ObjectMapper();
        try
        {
            ErrorMessage errorMessage = mapper.readValue(json, ErrorMessage.class);
            
            switch(errorMessage.getCode())
            {
            case 20000001:
                AppUtils.showToast(this, getString(R.string.error_msg_user_not_exist));
                break;
            case 20102:
            case 70605:
            case 70606:
            case 70607:
            case 70602:
            case 10000003:
                // For these codes the server's own message text is shown.
                AppUtils.showToast(this, errorMessage.getMessage());
                break;
            case 70000001:
                AppUtils.showToast(this, getString(R.string.error_msg_reservation_api));
                break;
            case 70000002:
                AppUtils.showToast(this, getString(R.string.error_msg_reservation_db));
                break;
            case 10000004:
                // App settings are cleared on every expired-token response, but the dialog opens
                // only while the static flag is still false.
                CGParkingApplication.getInstance().clearSettings();
                
                if (tokenDialogShown == false)
                {
                	showTokenExpiredDialog();
                }
                
                break;
            case 10201:
                AppUtils.showToast(this, getString(R.string.error_msg_add_car));
                break;
            case 10202:
                AppUtils.showToast(this, getString(R.string.error_msg_edit_car));
                break;
            case 10203:
                AppUtils.showToast(this, getString(R.string.error_msg_delete_car));
                break;
            case 30000002:
                AppUtils.showToast(this, getString(R.string.error_msg_order_delete));
                break;
            default :
                break;
            }
            
        }
        catch (Exception e)
        {
        }
    }
    
    public void showTokenExpiredDialog()
    {
    	// The login listener is attached to the dialog, and the flag is set here rather than in
    	// the caller.
    	alertDialog = DialogFactory.createErrorDialog(this, getString(R.string.dialog_token_expire), loginClickListener);
		alertDialog.show();
		tokenDialogShown = true;
    }
    
    public void showRetryDialog()
    {
    	// Uses the same login listener as the token-expired dialog, and does not touch
    	// tokenDialogShown.
    	alertDialog = DialogFactory.createErrorDialog(this, getString(R.string.dialog_retry_message), loginClickListener);
		alertDialog.show();
    }
    
    //填充订单信息
	private void fillUnDoneOrderInfo(CGUserUnDoneOrdersInfo undoneOrderInfo, ProgressingOrders orders)
	{
		// Copies lot address and name, order id, car number, times, charge, status and duration
		// into the undone-order bean, with the parking-order type.
		undoneOrderInfo.setOrderType(Constants.UnDoneType.parkingOrder);
		undoneOrderInfo.setAddress(orders.getParkingLotInfo().getAddress());
		undoneOrderInfo.setOrderId(orders.getId());
		undoneOrderInfo.setName(orders.getParkingLotInfo().getName());
		undoneOrderInfo.setCarNumber(orders.getCarNumber());
		
		// A missing end time is set to the current epoch milliseconds on the passed orders object
		// itself, so the copied end time is never null.
		if (orders.getEndTime() == null)
		{
			orders.setEndTime(new Date().getTime());
		}
		undoneOrderInfo.setStartTime(orders.getStartTime());
		undoneOrderInfo.setEndTime(orders.getEndTime());
		
		undoneOrderInfo.setTotalMoney(orders.getCharge());
		
		undoneOrderInfo.setStatus(orders.getStatus());
		
		undoneOrderInfo.setDuration(orders.getParkingDuration());
	}
	
	public void showNotifyDialog(NotifyInfo notifyInfo)
	{
		setNotifyInfo(notifyInfo);
		// notifyInfo is stored first, then the description is shown in a confirm dialog with the
		// dismiss listener.
		notifyDialog = DialogFactory.createConfirmDialog(this, notifyInfo.getDescription(), dialogClickListener);        
		notifyDialog.show();
	}

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
    
    /**
     * A null response is replaced by ErrorMessage(), dropping statusCode. Otherwise the JSON text
     * and the status are kept for handleErrorMessage. setErrorFromObject follows the same rule.
     */
    public void setErrorFromArray(JSONArray response, int statusCode)
    {
    	if (response == null)
    	{
    		errorMessage = new ErrorMessage();
    	}
    	else
    	{
    		errorMessage = new ErrorMessage(response.toString(), statusCode);
    	}
    }
    
    public void setErrorFromObject(JSONObject response, int statusCode)
    {
    	if (response == null)
    	{
    		errorMessage = new ErrorMessage();
    	}
    	else
    	{
    		errorMessage = new ErrorMessage(response.toString(), statusCode);
    	}
    }

	/**
	 * Three-button dialog with the cancel label and the download listener. cancelOn goes both to
	 * the factory and to setCancelable; showAlertDialog is the two-button version.
	 */
	public void showConfirmDialog(String title, String description, boolean cancelOn)
    {
        confirmDialog = DialogFactory.createThreeButtonDialog(this, title, description, getString(R.string.dialog_cancel), this.downloadClickListener, cancelOn);
        confirmDialog.setCancelable(cancelOn);
        confirmDialog.show();
    }
    
    public void showAlertDialog(String title, String description, boolean cancelOn)
    {
        confirmDialog = DialogFactory.createTwoButtonDialog(this, title, description, this.downloadClickListener, cancelOn);
        confirmDialog.setCancelable(cancelOn);
        confirmDialog.show();
    }
    
    /**
     * Saves the APK as cg_parking_update.apk at the root of external storage behind a
     * non-cancelable wait dialog. The progress bar is looked up inside that dialog's window, and
     * the finish listener gets the target path and the dialog.
     */
    public void downloadUpdate(String url)
    {
        //进度条dialog
        final String target = Environment.getExternalStorageDirectory() + File.separator
                + "cg_parking_update.apk";
        
        Dialog  progressDialog = DialogFactory.createWaitDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        
        NumberProgressBar progressBar = (NumberProgressBar)progressDialog.getWindow().findViewById(R.id.ajlib_progressbar_horizontal);
        progressBar.setOnProgressBarListener(new BaseDownloadProgressListener(this, progressBar));
        
        ApkDownloader apkDownloader = new ApkDownloader(this, progressBar);
        apkDownloader.download(url, target, new BaseUpgradeDialogListener(this, target, progressDialog));
    }
    
    void installApk(File file) 
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

	/**
	 * Falls back to the localized failure string when the package cannot be found.
	 */
	public String getAppVersionName() 
	{
        String versionName = "";

        try 
        {     
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } 
        catch (PackageManager.NameNotFoundException e) 
        {     
            e.printStackTrace();     
            versionName = this.getString(R.string.fail_to_get_package_version_name);
        }
        
        return versionName; 
    }
	
	/**
	 * For example, after setPushType("PUSH_MESSAGE") this sends the push query synchronously and
	 * clears pushType, so a second call does nothing. It needs notifyInfo with custom content.
	 */
	public void resendPendingPush()
    {
        if (pushType.equals("PUSH_MESSAGE"))
        {
            sendPushMessage(true);
            
            pushType = new String();
        }
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public UserSessionManager getSessionManager()
    {
        return this.sessionManager;
    }
    
    public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	
	@Override
    protected void onResume() 
	{
        super.onResume();
        // Umeng analytics expects onResume and onPause calls in pairs, made from these lifecycle
        // methods.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    }
    
}
