/*
 * Runnable that, when run, asks the pile detail activity to refresh all of its data.
 */
package com.tallalio.parking.view.station.activity;

class ChargePileDetailRunnable implements Runnable {
    final ChargePileDetailActivity activity;

    ChargePileDetailRunnable(ChargePileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshAll();
    }
}
