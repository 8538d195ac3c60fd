/*
 * Manages the driver's login session: requests verification codes, logs in and off, logs in again
 * with the stored token, and binds the push channel. Each request goes through HttpClientHelper
 * with an AnnotatedCallback tag routed to LoginCallbackHandler or NotifyCallbackHandler.
 * Credentials live in the shared PreferenceStore, and several reads and writes of them lock on
 * this instance. The static enabled flag, appContext and reLoginLock are shared by all instances.
 * ReLoginRunnable uses them on a worker thread to log in again and then resume the request named
 * in pendingMethod, while LoginHandler messages bring results to showCodeSent and
 * retryPendingRequest.
 */
package com.tallalio.parking.chargestation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.R;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.LoginCallbackHandler;
import com.tallalio.parking.callback.impl.LoginCallbackHandler.Manager;
import com.tallalio.parking.callback.impl.NotifyCallbackHandler;
import com.tallalio.parking.callback.impl.NotifyCallbackHandler.NotifyContext;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.CryptoUtil;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.common.util.PreferenceStore;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants.RequestCodeType;
import com.tallalio.parking.db.CGUserData;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.activity.LoginActivity;
import com.tallalio.parking.view.activity.UserRechargeHistoryActivity;
import com.tallalio.parking.view.activity.UserSettingActivity;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class UserSessionManager {
    /**
     * Static, so each new instance overwrites it for all instances. The casts below need it to be
     * an Activity, mostly a BaseActivity.
     */
    static Context appContext;
    PreferenceStore userStore;

    /**
     * Shared by all instances and read by ReLoginRunnable. While false, sendLogoff and
     * postPushBindingInfo send nothing and the runnable logs in again before resuming.
     * onReLoginSuccess and onLoginSuccess set it back to true.
     */
    static boolean enabled = true;
    private UserSettingActivity settingActivity;
    private LoginActivity loginActivity;
    private String channelId;
    private boolean logoutPending = false;
    private LoginHandler handler;
    /**
     * Tag of a request waiting for a valid session; only "LOGOFF" and "PUSH_BIND" are acted on,
     * and an empty value means the activity resends instead.
     */
    private String pendingMethod = "";

    private Runnable reLoginRunnable = new ReLoginRunnable(this);
    /**
     * Static, so re-login passes are serialized across every instance and thread.
     */
    static Lock reLoginLock = new ReentrantLock();

    public UserSessionManager(Context context) {
        appContext = context;
        userStore = CGParkingApplication.getInstance().getSettings();
        handler = new LoginHandler(this);
    }

    public void startLoginActivity(Activity activity, RequestCodeType requestCodeType) {
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        // The enum's ordinal serves as the request code, so results can be matched back to the
        // RequestCodeType.
        activity.startActivityForResult(loginIntent, requestCodeType.ordinal());
    }

    public boolean isLoggedIn() {
        synchronized (this) {
            String token = userStore.getToken();
            Long driverId = userStore.getUserId();
            // Logged in means a non-empty stored token and a user id other than -1.
            return !token.isEmpty() && driverId != -1;
        }
    }

    public void sendLogoff(boolean sync) {
        synchronized (this) {
            try {
                String token = userStore.getToken();
                Long driverId = userStore.getUserId();
                RequestParams params = new RequestParams();
                params.put("driverId", driverId);
                // Nothing is sent while the session is disabled or there is no token; the driverId
                // parameter is then simply discarded.
                if (enabled && !token.isEmpty()) {
                    Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
                    Manager manager = new Manager();
                    manager.setLoginManager(this);
                    AnnotatedCallback<Manager> callback =
                            new AnnotatedCallback<Manager>(manager, "LOGOFF", LoginCallbackHandler.class);
                    // The caller picks the blocking or async DELETE on /session;
                    // resumePendingRequest uses the blocking one.
                    if (sync) {
                        HttpClientHelper.deleteSyncWithParams(appContext, "/session", headers, params, callback);
                    } else {
                        HttpClientHelper.deleteAsyncWithParams(appContext, "/session", headers, params, callback);
                    }
                }
            } catch (Exception e) {
                LogUtil.log("sendVerifCode :" + e.getMessage());
            }
        }
    }

    public void sendVerifyCode(String telephone) {
        try {
            RequestParams response = new RequestParams();
            response.put("telephone", telephone);
            Header[] headers = HttpClientHelper.jsonHeaders();
            Manager manager = new Manager();
            manager.setLoginManager(this);
            AnnotatedCallback<Manager> callback =
                    new AnnotatedCallback<Manager>(manager, "VERIFY_CODE", LoginCallbackHandler.class);
            HttpClientHelper.getAsync(appContext, "/veriCode", headers, response, callback);
        } catch (Exception e) {
            LogUtil.log("sendVerifCode :" + e.getMessage());
        }
    }

    /**
     * setLoginActivity must have been called first. The loading indicator shown here is hidden in
     * onLoginSuccess.
     */
    public void login(String telephone, String veriCode) {
        loginActivity.showLoading();
        try {
            JSONObject response = new JSONObject();
            response.put("telephone", telephone);
            response.put("veriCode", veriCode);
            Header[] headers = HttpClientHelper.jsonHeaders();
            Manager manager = new Manager();
            manager.setLoginManager(this);
            AnnotatedCallback<Manager> callback =
                    new AnnotatedCallback<Manager>(manager, "LOGIN", LoginCallbackHandler.class);
            HttpClientHelper.postAsyncJson(appContext, "/drivers/", headers, response, callback);
        } catch (Exception e) {
            LogUtil.log("login :" + e.getMessage());
        }
    }

    /**
     * Starts a new thread for each call, all sharing one runnable; reLoginLock keeps their passes
     * from overlapping.
     */
    public void reLoginInBackground() {
        Thread relogin = new Thread(reLoginRunnable);
        relogin.start();
    }

    /**
     * Sends the driver id and encrypted token, and uses the encrypted token in the headers too.
     * The call goes through postSyncJson, and ReLoginRunnable reads enabled right after this
     * returns to decide whether to resume. Failures are only logged.
     */
    final void reLogin(String token) {
        try {
            LogUtil.log("\nreLogin : begin");
            String encryptedToken = CryptoUtil.encrypt(token, "KEY_HERE");
            Long driverId = userStore.getUserId();
            JSONObject response = new JSONObject();
            response.put("driverId", driverId);
            response.put("token", encryptedToken);
            Header[] headers = HttpClientHelper.jsonTokenHeaders(encryptedToken);
            Manager manager = new Manager();
            manager.setLoginManager(this);
            AnnotatedCallback<Manager> callback =
                    new AnnotatedCallback<Manager>(manager, "RELOGIN", LoginCallbackHandler.class);
            HttpClientHelper.postSyncJson(appContext, "/session", headers, response, callback);
            LogUtil.log("\nreLogin : end");
        } catch (Exception e) {
            LogUtil.log("\nreLogin :" + e.getMessage());
        }
    }

    public void postPushBindingInfo(boolean sync) {
        try {
            LogUtil.log("\npostPushBindingInfo: begin");
            // This local value comes from userStore and shadows the channelId field set by
            // setChannelId.
            String channelId = userStore.getChannelId() ;
            String token = userStore.getToken();
            Long driverId = userStore.getUserId();
            String resource = "/drivers/";
            // Sends only while enabled. For driver 7 the path becomes
            // "/drivers/7/pushBindingInfo".
            if (enabled) {
                resource = resource + driverId;
                resource = resource + "/pushBindingInfo";
                JSONObject response = new JSONObject();
                response.put("channelId", channelId);
                response.put("channelType", AppConfig.pushChannelType);
                Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
                NotifyContext context = new NotifyContext();
                context.setManager(this);
                AnnotatedCallback<NotifyContext> callback =
                        new AnnotatedCallback<NotifyContext>(context, "PUSH_BIND", NotifyCallbackHandler.class);
                if (sync) {
                    HttpClientHelper.postSyncJson(appContext, resource, headers, response, callback);
                } else {
                    HttpClientHelper.postAsyncJson(appContext, resource, headers, response, callback);
                }
                LogUtil.log("\npostPushBindingInfo: end");
            }
        } catch (Exception e) {
            LogUtil.log("postPushBindingInfo :" + e.getMessage());
        }
    }

    /**
     * Clears all stored settings, token included, so isLoggedIn turns false, then shows a toast
     * and closes the settings screen if one is registered.
     */
    public void logout() {
        synchronized (this) {
            CGParkingApplication.getInstance().clearSettings();
            AppUtils.showToast(appContext, appContext.getString(R.string.logout)) ;
            if (settingActivity != null) {
                settingActivity.finish();
            }
        }
    }

    public void showCodeSent() {
        AppUtils.showToast(appContext, appContext.getString(R.string.VERIFY_CODE_SEND_SUCCESS));
    }

    public void showSessionExpired() {
        AppUtils.showToast(appContext, appContext.getString(R.string.reloginexpire));
    }

    /**
     * Stores the credentials before enabling the session, and enables it before binding push,
     * because postPushBindingInfo reads the token from userStore and sends only while enabled. The
     * phone-number entry written here holds the channelId field, and getSessionKey later returns
     * it.
     */
    public void onLoginSuccess(CGUserData userdata) {
        if (userdata != null) {
            synchronized (this) {
                userStore.setToken(userdata.getToken());
                userStore.setUserId(userdata.getDriverId());
                userStore.setPhoneNumber(getChannelId());
                setEnabled(true);
                postPushBindingInfo(false);
            }
            loginActivity.hideLoading();
            loginActivity.finishWithResult();
            AppUtils.showToast(appContext, appContext.getString(R.string.loginsuccees)) ;
        }
    }

    /**
     * Updates the stored credentials and re-enables the session. ReLoginRunnable checks enabled
     * after reLogin returns to decide whether to resume.
     */
    public void onReLoginSuccess(CGUserData userdata) {
        if (userdata != null) {
            synchronized (this) {
                userStore.setToken(userdata.getToken());
                userStore.setUserId(userdata.getDriverId());
            }
            setEnabled(true) ;
            LogUtil.log("reloginDone token is available\n");
        }
    }

    /**
     * Called for LoginHandler code 1000. A FragmentActivity that is not a BaseActivity is assumed
     * to be a UserRechargeHistoryActivity; any other type makes the cast throw ClassCastException.
     */
    public void retryPendingRequest() {
        if (appContext != null) {
            Activity mainActivity = (Activity) appContext;
            if (mainActivity instanceof BaseActivity) {
                handleBaseActivity((BaseActivity) mainActivity);
            } else if (mainActivity instanceof FragmentActivity) {
                handleRechargeActivity((UserRechargeHistoryActivity) mainActivity);
            }
        }
    }

    private void handleBaseActivity(BaseActivity mainActivity) {
        if (mainActivity != null) {
            // A pending logout clears the settings and shows a dialog once, then the flag is reset
            // so later retries only refresh the error state.
            if (logoutPending) {
                CGParkingApplication.getInstance().clearSettings();
                mainActivity.showRetryDialog();
                logoutPending = false;
            } else {
                mainActivity.handleErrorMessage();
            }
        }
    }

    /**
     * Same flow as handleBaseActivity, for the recharge history screen.
     */
    private void handleRechargeActivity(UserRechargeHistoryActivity rechargeActivity) {
        if (rechargeActivity != null) {
            if (logoutPending) {
                CGParkingApplication.getInstance().clearSettings();
                rechargeActivity.showConfirmDialog();
                logoutPending = false;
            } else {
                rechargeActivity.handleErrorMessage();
            }
        }
    }

    public Long getDriverId() {
        synchronized (this) {
            return userStore.getUserId();
        }
    }

    public String getToken() {
        synchronized (this) {
            return userStore.getToken();
        }
    }

    /**
     * The refresh token is kept in userStore under the out-trade-no entry.
     */
    public String getRefreshToken() {
        synchronized (this) {
            return userStore.getOutTradeNo();
        }
    }

    public void setRefreshToken(String refreshToken) {
        synchronized (this) {
            userStore.setOutTradeNo(refreshToken);
        }
    }

    /**
     * Removes only the out-trade-no entry, that is, the refresh token; the token and user id stay.
     */
    public void clearUserData() {
        synchronized (this) {
            userStore.removeOutTradeNo();
        }
    }

    public void setLoginActivity(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSessionKey() {
        synchronized (this) {
            return userStore.getPhoneNumber();
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSettingActivity(UserSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    public void setLogoutPending(boolean logoutPending) {
        this.logoutPending = logoutPending;
    }

    public LoginHandler getHandler() {
        return this.handler;
    }

    public void dispatchResponse(JSONObject response, int statusCode) {
        BaseActivity mainActivity = (BaseActivity) appContext;
        mainActivity.setErrorFromObject(response, statusCode);
    }

    public String getPendingMethod() {
        return pendingMethod;
    }

    public void setPendingMethod(String pendingMethod) {
        this.pendingMethod = pendingMethod;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        UserSessionManager.enabled = enabled;
    }

    /**
     * Does nothing without a stored token. ReLoginRunnable calls this from its own thread while
     * holding reLoginLock, so the blocking send variants keep each request inside that lock.
     */
    public void resumePendingRequest() {
        if (!userStore.getToken().isEmpty()) {
            if (pendingMethod != null && !pendingMethod.isEmpty()) {
                LogUtil.log("\nmethodReflect: " + pendingMethod);
                if (getPendingMethod().equals("LOGOFF")) {
                    // Logs off through the settings screen's session manager, so
                    // setSettingActivity must have been called.
                    settingActivity.getSessionManager().sendLogoff(true);
                } else if (getPendingMethod().equals("PUSH_BIND")) {
                    postPushBindingInfo(true);
                }
            } else if (appContext != null) {
                LogUtil.log("\ncall base method resendRequest") ;
                Activity mainActivity = (Activity) appContext;
                if (mainActivity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) mainActivity;
                    baseActivity.resendPendingPush();
                } else if (mainActivity instanceof FragmentActivity) {
                    UserRechargeHistoryActivity rechargeActivity = (UserRechargeHistoryActivity)mainActivity;
                    rechargeActivity.refreshData();
                }
            }
            // Cleared after any non-empty name, recognized or not, so each pending request is
            // resumed at most once.
            setPendingMethod(new String());
        }
    }


}
