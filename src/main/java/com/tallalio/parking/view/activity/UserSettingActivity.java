/*
 * Settings screen. It wires a click listener to each row, and shows the logout row and the masked
 * phone number only when a session is logged in. On creation it asks /upgradeInfo with the system
 * type. The response reaches handleUpgradeInfo through the "UPGRADE_" callback, which compares
 * versions and shows either an update dot or a confirm dialog. Feedback needs a login:
 * openFeedback starts the login first, and onActivityResult opens feedback when that login returns
 * without cancelling.
 */
package com.tallalio.parking.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.UpgradeInfo;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class UserSettingActivity extends BaseActivity {

	private RelativeLayout upgradeLayout, logoutLayout;
	private TextView rateText, feedbackText, introText, aboutUsText, versionText;
	private TextView maskedPhoneText;
	private ImageButton settingBackButton;
	private ImageView upgradeDot;
	Dialog logoutDialog;
	/**
	 * When true, a version mismatch shows a confirm dialog instead of the update dot.
	 */
	boolean forceUpgrade = false;
	private UserSettingHandler settingHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);		
		// Created before the listeners and the upgrade request that may use it through
		// getSettingHandler.
		settingHandler = new UserSettingHandler(this);
		initViews();
		updateLogoutLayout();
		updatePhoneText();
		checkUpgrade();
			
	}
	
	public void initViews() {
		rateText = (TextView) findViewById(R.id.txt_user_setting);
		feedbackText = (TextView) findViewById(R.id.tv_feedback);
		settingBackButton = (ImageButton) findViewById(R.id.img_button_back);
		logoutLayout = (RelativeLayout) findViewById(R.id.rly_logout);
		aboutUsText = (TextView) findViewById(R.id.txt_logout);
		versionText = (TextView) findViewById(R.id.txt_version_number);
		upgradeLayout = (RelativeLayout) findViewById(R.id.rly_version_upgrade);
		upgradeDot = (ImageView) findViewById(R.id.img_version_upgrade);
		introText = (TextView) findViewById(R.id.txt_feedback);	
		maskedPhoneText = (TextView) findViewById(R.id.txt_user_phone);
		// Stays hidden until handleUpgradeInfo finds a different server version.
		upgradeDot.setVisibility(View.INVISIBLE);
		
		rateText.setOnClickListener(new UserSettingRateListener(this));
		feedbackText.setOnClickListener(new UserSettingFeedbackListener(this));
		settingBackButton.setOnClickListener(new UserSettingCloseListener(this));
		logoutLayout.setOnClickListener(new UserSettingLogoutListener(this));
		aboutUsText.setOnClickListener(new UserSettingAboutUsListener(this));			
		versionText.setText(AppUtils.getVersionName(this));			
		upgradeLayout.setOnClickListener(new UserSettingUpgradeListener(this));
		introText.setOnClickListener(new UserSettingAppIntroListener(this));			
	}	
	
	private void updateLogoutLayout() {
		if (sessionManager.isLoggedIn()) {
			logoutLayout.setVisibility(View.VISIBLE);
		}
		else {
			logoutLayout.setVisibility(View.GONE);
		}
	}
	
	private void updatePhoneText() {
		String phone;
		//only show masked phone number if session is logged in and phone number is set
		if (sessionManager.isLoggedIn()) {
			// Expects the session key to be a phone number of at least 7 characters, otherwise
			// substring throws. For example, 13812345678 masks characters 3 to 6 and becomes
			// 138****5678.
			phone = sessionManager.getSessionKey();		
			if (!phone.isEmpty()) {
				phone = phone.substring(0, 3) + "****" + phone.substring(7);
				maskedPhoneText.setText(phone);
			}
			else {
				// An empty session key shows the same "not logged in" text as a logged-out
				// session.
				phone = getResources().getString(R.string.not_login_account);
				maskedPhoneText.setText(phone);
			}
		}
		else {
			phone = getResources().getString(R.string.not_login_account);
			maskedPhoneText.setText(phone);
		}
	}
	
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // A cancelled login leaves the screen as it is.
        if (resultCode == RESULT_CANCELED) {
        	return;
        }
        // requestCode is used as an ordinal of RequestCodeType, so any value outside its range
        // throws ArrayIndexOutOfBoundsException. Only feedback has an action; the case falls
        // through to the default break.
        switch (Constants.RequestCodeType.values()[requestCode])   {          
        case feedback:
        	openFeedback();
        default:
        	break;
        }
    }
		

	/**
	 * When not logged in, it starts the login with the feedback request code. A non-cancelled
	 * result then comes back through onActivityResult and calls this again.
	 */
	public void openFeedback() {
		if (getSessionManager().isLoggedIn()) {
			startActivity(new Intent(this, UserSettingFeedBackActivity.class));	
		}
		else {
			getSessionManager().startLoginActivity(this, Constants.RequestCodeType.feedback);					
		}
	}

		
	/**
	 * Sends an async GET with only JSON headers and no token, so it runs for logged-out users too.
	 * Exceptions are printed and the screen stays without the update dot.
	 */
	final void checkUpgrade() {
		try {
			RequestParams reqParams = new RequestParams();		
			reqParams.put("systemType", AppConfig.systemType);
			Header[] requestHeaders = HttpClientHelper.jsonHeaders();		
			UserSettingCallbackHandler.Manager handler =  new UserSettingCallbackHandler.Manager();
			handler.setSettingActivity(this);		
			HttpClientHelper.getAsync(this, "/upgradeInfo", requestHeaders, reqParams, 
					new AnnotatedCallback< UserSettingCallbackHandler.Manager>(handler, 
							"UPGRADE_", UserSettingCallbackHandler.class));			
		}
		catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Closes the loading dialog even when info is null. Any difference between the server version
	 * and the installed version name counts as an update.
	 */
	public void handleUpgradeInfo(UpgradeInfo info)  {
		hideLoading();
		if (info == null) {
			return;
		}
		setUpgradeInfo(info);
		String currentVersion = getAppVersionName();
		if (!info.getCurrentVersion().equals(currentVersion)) {  
			//support force upgrade
			if (forceUpgrade) {
				// This is a lexicographic string comparison: lowest "1.2.0" against current
				// "1.3.0" gives a negative value, so mustUpgrade is true.
				boolean mustUpgrade = (info.getLowestVersion().compareTo(currentVersion) <=0) ? true
						: false;
				showConfirmDialog(info.getSummary(), info.getDetails(), mustUpgrade);
			}
			else {
				upgradeDot.setVisibility(View.VISIBLE);	
			}									
		}
	}
	
	public UserSettingHandler getSettingHandler() {
		return settingHandler;
	}
	

}
