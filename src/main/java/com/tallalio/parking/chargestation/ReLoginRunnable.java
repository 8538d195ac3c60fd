/*
 * Runs one re-login pass on a worker thread under the shared reLoginLock. If the session is
 * enabled it resumes the pending request at once. Otherwise it logs in again with the stored token
 * and resumes only if that set enabled back to true.
 */
package com.tallalio.parking.chargestation;

import com.tallalio.parking.common.util.LogUtil;

class ReLoginRunnable implements Runnable {
    final UserSessionManager loginManager;

    ReLoginRunnable(UserSessionManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void run() {
        UserSessionManager.reLoginLock.lock();
        try {
            if (UserSessionManager.enabled) {
                LogUtil.log("reLoginRunable token available");
                loginManager.resumePendingRequest();
            } else {
                LogUtil.log("reLoginRunable token unavailable");
                loginManager.reLogin(loginManager.userStore.getToken());
                if (UserSessionManager.enabled) {  // if relogin is success
                    loginManager.resumePendingRequest();
                }

            }
        } finally {
            // Unlocking in finally releases the lock even when a step throws, so later passes
            // aren't blocked.
            UserSessionManager.reLoginLock.unlock();
        }
    }
}
