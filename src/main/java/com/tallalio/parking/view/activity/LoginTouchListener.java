/*
 * On each touch, fires the view's click and makes the code field focusable in touch mode. It
 * returns false so the touch is not consumed and still reaches the view.
 */
package com.tallalio.parking.view.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginTouchListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	 @Override
     public boolean onTouch(View v, MotionEvent event) {
         v.performClick();
         activity.codeEdit.setFocusableInTouchMode(true);
         return false;
     }
}
