/*
 * Delivers messages to a recharge-history fragment held only through a weak reference, so a queued
 * message does not keep the fragment reachable; codes 204 and 205 both refresh its view, 1000
 * reports a failed load, and other codes are ignored.
 */
package com.tallalio.parking.view.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class RechargeHistoryHandler extends Handler {
    private WeakReference<CGRechargeHistoryFragment> fragmentRef;

    public RechargeHistoryHandler(final CGRechargeHistoryFragment fragment) {
        super();
        fragmentRef = new WeakReference<CGRechargeHistoryFragment>(fragment);
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        CGRechargeHistoryFragment currentFragment = fragmentRef.get();

        // Once the fragment has been collected, the message is simply dropped.
        if (currentFragment == null) {
            return;
        }
        switch (msg.what) {
            case 204:
                currentFragment.refreshView();
                break;
            case 205:
                currentFragment.refreshView();
                break;
            case 1000:
                currentFragment.onLoadFailed();
                break;
            default:
                break;
        }

    }
}
