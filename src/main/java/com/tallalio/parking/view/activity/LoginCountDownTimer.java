/*
 * Runs the countdown on the login screen. Each tick writes the remaining whole seconds and the
 * send-code label into sendCodeView. When the countdown ends, the view is enabled again and shows
 * the plain label.
 */
package com.tallalio.parking.view.activity;

import com.tallalio.parking.R;
import com.tallalio.parking.module.widget.CountDownTimerBase;

public class LoginCountDownTimer extends CountDownTimerBase {
	final LoginActivity activity;
	
	@Override
	public void onTick(long millisUntilFinished) {		
		String str = "";
		// Integer division drops the remainder, so 4999 ms shows as 4, and anything from 0 to 999
		// ms gives 0 and the text "00".
		long timeLeft = millisUntilFinished / 1000;
		if (timeLeft == 0) {
		    str += "00";
		}
		else { 
			// Below 100 seconds a zero is prefixed, so 5 becomes "05"; 120 reaches the last branch
			// and shows as "120".
			if ((timeLeft / 100) == 0) {
				str = str + "0" + (timeLeft % 100);
			} else {				
				if ((timeLeft / 10) == 0) {
					str = str + "0" + (timeLeft % 10);
				} else {
					str += timeLeft;
				}				
		   }
		}
		str += "\n";
		str += activity.getString(R.string.login_sendcode_text); 
		activity.sendCodeView.setText(str);
	}

	@Override
	public void onFinish() {
		// Re-enables the button so a new code can be requested, also after the number is edited.
		activity.agreed = true;
		activity.sendCodeView.setEnabled(true);
		activity.sendCodeView.setText(activity.getString(R.string.login_sendcode_text));
				
	}

	public LoginCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

}
