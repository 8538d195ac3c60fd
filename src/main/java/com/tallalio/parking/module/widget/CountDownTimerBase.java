/*
 * Abstract wrapper over Android's CountDownTimer: subclasses supply onTick and onFinish, while
 * startTimer and cancelTimer forward to start and cancel.
 */
package com.tallalio.parking.module.widget;

import android.os.CountDownTimer;

/**
 * CountDownTimer with the start/cancel names LoginActivity uses.
 */
public abstract class CountDownTimerBase extends CountDownTimer {

    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void startTimer() {
        start();
    }

    public void cancelTimer() {
        cancel();
    }
}
