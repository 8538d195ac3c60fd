/*
 * Forwards messages to a UserSessionManager on the handler's looper thread: code 103 shows the
 * code-sent toast, code 1000 retries the pending request, and any other code is ignored.
 */
package com.tallalio.parking.chargestation;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LoginHandler extends Handler {
    private WeakReference<UserSessionManager> managerRef;

    public LoginHandler(UserSessionManager manager) {
        // Held weakly so queued messages don't keep the manager alive; once it is collected, get()
        // returns null and the message is dropped.
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UserSessionManager manager = this.managerRef.get();
        if (manager != null) {
            switch (msg.what) {
                case 103:
                    manager.showCodeSent();
                    break;
                case 1000:
                    manager.retryPendingRequest();
                    break;
                default:
                    break;
            }
        }
    }
}
