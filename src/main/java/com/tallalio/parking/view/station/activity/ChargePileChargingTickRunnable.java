/*
 * Per-second timer step for the charging activity: adds 1000 to both millisecond counters, checks
 * for a minute tick, sends the time as a 300 message and reposts the activity's timerTask.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Message;
import android.os.SystemClock;

class ChargePileChargingTickRunnable implements Runnable {
    final ChargePileChargingActivity activity;

    ChargePileChargingTickRunnable(ChargePileChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.chargingTime += 1000;
        this.activity.elapsedMillis += 1000;
        this.activity.checkMinuteTick();

        Message msg = new Message();
        msg.what = 300;
        msg.obj = this.activity.chargingTime;

        long uptimeMillis = SystemClock.uptimeMillis();
        // The next run lands on the next whole uptime second, e.g. 12345 gives 13000, and exactly
        // 13000 gives 14000.
        long nextTime = uptimeMillis + (1000 - uptimeMillis % 1000);

        this.activity.handler.sendMessage(msg);
        this.activity.handler.postAtTime(this.activity.timerTask, nextTime);
    }
}
