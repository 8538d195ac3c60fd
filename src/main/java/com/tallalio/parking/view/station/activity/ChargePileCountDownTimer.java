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
        // Integer division truncates, so 45,900 ms shows as 45s.
        long temp2 = millisUntilFinished / 1000;
        long hour = temp2 / 3600;
        temp2 -= hour * 3600;
        long minute = temp2 / 60;
        temp2 -= minute * 60;
        long second = temp2;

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
