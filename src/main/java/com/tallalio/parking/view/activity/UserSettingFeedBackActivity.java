/*
 * Feedback form. The input is limited by a length filter, and sendFeedback posts the trimmed text
 * with the driver id to /feedbacks. The "FEEDBACK" callback, handled by
 * UserSettingCallbackHandler, ends in onFeedbackSent, which shows a toast, closes the loading
 * dialog and finishes the screen. When resendPendingPush finds "FEEDBACK" as the pending type, it
 * resends the feedback synchronously and then clears the type.
 */
package com.tallalio.parking.view.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.UserSettingCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class UserSettingFeedBackActivity extends BaseActivity {
	
	private EditText feedbackInput;
	private TextView submitText;
	/**
	 * Built with this activity and installed on the input in initFeedbackViews.
	 */
	private InputFilter lengthFilter = new FeedbackLengthFilter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback);
		initViews();
		setTitleRes(R.string.use_customer_feedback);
		initFeedbackViews();		
		backButton.setImageResource(R.drawable.bg_shape_arrow_back);
	}

	private void initFeedbackViews() {		
   	 	feedbackInput = (EditText) findViewById(R.id.edt_feedback_input);
   	 	submitText = (TextView) findViewById(R.id.txt_submit);	   	
   	 	feedbackInput.setFilters (new InputFilter[] {lengthFilter});   	 				
		submitText.setOnClickListener(new UserSettingFeedBackSubmitListener(this));		
	}
	
	void sendFeedback(boolean syncMode) {
		try {
			String token = sessionManager.getToken();
			// Requires an enabled session and a non-empty token; otherwise only the loading dialog
			// is hidden and nothing is sent.
			if (UserSessionManager.isEnabled() && !token.isEmpty()) {
				JSONObject feedBackParams = new JSONObject();
				// Whitespace is trimmed, but an empty text is still sent.
				String content = feedbackInput.getText().toString().trim();
				feedBackParams.put("driverId", sessionManager.getDriverId());
				feedBackParams.put("content", content);
				// set token header
				Header[] requestHeaders = HttpClientHelper.jsonTokenHeaders(token);
				UserSettingCallbackHandler.Manager feedBackHandler = new UserSettingCallbackHandler.Manager();
				feedBackHandler.setFeedBackActivity(this);			
				AnnotatedCallback<UserSettingCallbackHandler.Manager> requestCallback 
					= new AnnotatedCallback<UserSettingCallbackHandler.Manager>(feedBackHandler, 
							"FEEDBACK", UserSettingCallbackHandler.class);
				// Only resendPendingPush passes true, so a resend runs synchronously.
				if (syncMode) {
					HttpClientHelper.postSyncJson(this, "/feedbacks", requestHeaders, feedBackParams, requestCallback);
				} 
				else {
					HttpClientHelper.postAsyncJson(this, "/feedbacks", requestHeaders, feedBackParams, requestCallback);
				}		
			}
			else {
				hideLoading();
			}
		} 
		catch (Exception e) {
			LogUtil.log("postReservationOrder :" + e.getMessage());
		} 
	}
	
    public void onFeedbackSent() {
		AppUtils.showToast(this, getString(R.string.customer_feedback_hint));
        hideLoading();
        finish();
    } 
	    
	@Override
	public void resendPendingPush() {
		super.resendPendingPush();		
		// "FEEDBACK" matches the tag given to the callback in sendFeedback.
		if (getPushType().equals("FEEDBACK")) {
			sendFeedback(true);					
		}
		// Cleared for any type, so a stale pending value is never retried twice.
		setPushType(new String());
	}

}
