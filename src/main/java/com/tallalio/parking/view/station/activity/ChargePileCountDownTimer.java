/*
 * Countdown for the pile detail screen's immediate-charge button. Each tick writes the seconds
 * left onto the button. On finish the button gets its label back and is made enabled and clickable
 * again.
 */
package com.tallalio.parking.view.station.activity;

import com.tallalio.parking.R;
import com.tallalio.parking.module.widget.CountDownTimerBase;

public class ChargePileCountDownTimer extends CountDownTimerBase {

    final ChargePileDetailActivity activity;

    public ChargePileCountDownTimer(ChargePileDetailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds, e.g. 9999 ms gives 9, so the button reads
        // 9s.
        long remainingSeconds = millisUntilFinished / 1000;
        long hour = remainingSeconds / 3600;
        remainingSeconds -= hour * 3600;
        long minute = remainingSeconds / 60;
        remainingSeconds -= minute * 60;
        long second = remainingSeconds;

        String timer = String.valueOf(second) + "s";
        this.activity.immediateChargeButton.setText(timer);
    }

    @Override
    public void onFinish() {
        this.activity.immediateChargeButton.setText(this.activity.getString(R.string.immediate_charge));
        this.activity.immediateChargeButton.setEnabled(true);
        this.activity.immediateChargeButton.setClickable(true);
    }
}
