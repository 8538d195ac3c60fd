/*
 * Dispatches messages to a ChargeStationPresenter by message.what, holding the presenter only
 * weakly so a queued message neither keeps it alive nor reaches it once it has been collected.
 */
package com.tallalio.parking.chargestation;

import android.os.Handler;
import android.os.Message;

import com.tallalio.parking.bean.ChargeStationDetailInfo;

import java.lang.ref.WeakReference;

public class ChargeStationHandler extends Handler {
    private WeakReference<ChargeStationPresenter> presenterRef;

    public ChargeStationHandler(ChargeStationPresenter presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ChargeStationPresenter presenter = this.presenterRef.get();
        if (presenter != null) {
            // Code 5 needs a ChargeStationDetailInfo in obj, or the cast throws
            // ClassCastException; codes 6 and 1000 ignore obj, and any other code is dropped.
            switch (message.what) {
                case 5:
                    presenter.showStationDetail((ChargeStationDetailInfo) message.obj);
                    return;
                case 6:
                    presenter.redrawMarkers();
                    return;
                case 1000:
                    presenter.dismissLoading();
                    return;
                default:
                    return;
            }
        }
    }
}
