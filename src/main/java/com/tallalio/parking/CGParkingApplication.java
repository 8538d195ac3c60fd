/*
 * Holds process-wide state for the app: onCreate stores the instance in a static field and
 * registers lifecycle callbacks that track the resumed activity, which AppUtils.getAppMode reads.
 * The database session and the preference store are created on first request and then reused, so
 * callers share one of each. createNotificationBuilder makes sure the notification channel exists
 * before it returns a builder tied to it. getInstance returns null until onCreate has run.
 */
package com.tallalio.parking;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.tallalio.parking.common.util.PreferenceStore;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.db.DaoMaster;
import com.tallalio.parking.db.DaoSession;
import com.tallalio.parking.entity.CGNavigationInfo;

public class CGParkingApplication extends Application {

    /**
     * Id of the single notification channel; changing it makes createNotificationBuilder register
     * a new channel rather than reuse the old one.
     */
    private static final String CHANNEL_ID = "cg_parking";
    private static CGParkingApplication instance;
    /**
     * Static, so one session serves the whole process; it is created inside the class lock in
     * getDaoSession.
     */
    private static DaoSession daoSession;
    private PreferenceStore settings;
    private Activity currentActivity;
    private CGNavigationInfo navigationInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Keeps the resumed activity; it is null while no activity is in the foreground.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
                // Clears only when the paused activity is the stored one, so a pause reported for
                // another activity does not erase the current one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static CGParkingApplication getInstance() {
        return instance;
    }

    /**
     * Opens the database on the first call; the tables are created when the file is new.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        // The class lock keeps two threads from both seeing null and opening two databases.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                    context.getApplicationContext(), AppConfig.databaseName, null);
            // If opening fails, the exception propagates and daoSession stays null, so the next
            // call tries again.
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    public synchronized PreferenceStore getSettings() {
        if (settings == null) {
            settings = new PreferenceStore(this, "cg_parking_settings");
        }
        return settings;
    }

    /**
     * Removes the login data (token, userId, phone number), so isLoggedIn is false afterwards.
     */
    public void clearSettings() {
        PreferenceStore store = getSettings();
        store.removeToken();
        store.removeUserId();
        store.removePhoneNumber();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setNavigationInfo(CGNavigationInfo navigationInfo) {
        this.navigationInfo = navigationInfo;
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification.Builder createNotificationBuilder() {
        Notification.Builder builder;
        // Channels exist only from API 26; creating one whose id already exists does not add a
        // second, so each call reuses the channel under CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getApplicationInfo().loadLabel(getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // A notification without a small icon is rejected when posted, so the app icon from the
        // manifest is set here.
        return builder.setSmallIcon(getApplicationInfo().icon);
    }
}
