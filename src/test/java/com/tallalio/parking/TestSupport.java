package com.tallalio.parking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.PreferenceStore;
import com.tallalio.parking.db.helper.CGChargeStationAbstractDataManager;
import com.tallalio.parking.db.helper.CGCityParkingDataManager;
import com.tallalio.parking.db.helper.CGMapSearchDataManager;
import com.tallalio.parking.db.helper.CGParkingOwnDataManager;
import com.tallalio.parking.db.helper.CGUserDataManager;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.activity.MapEntranceActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import java.util.function.BooleanSupplier;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Test helpers: the replacement back end on loopback, waiting on the main looper, screen texts. */
public final class TestSupport {

	private static BackendServer server;
	private static Object serverApp;

	/**
	 * The back end, started afresh for each test (each test gets a new application); the app's
	 * process-wide state (database, session flags) is reset too, as in a new process.
	 */
	public static synchronized BackendServer server() {
		if (serverApp != RuntimeEnvironment.getApplication()) {
			ReflectionHelpers.setStaticField(CGParkingApplication.class, "daoSession", null);
			for (Class<?> manager : new Class<?>[] {CGChargeStationAbstractDataManager.class, CGCityParkingDataManager.class,
					CGMapSearchDataManager.class, CGParkingOwnDataManager.class, CGUserDataManager.class}) {
				ReflectionHelpers.setStaticField(manager, "instance", null);
				ReflectionHelpers.setStaticField(manager, "appContext", null);
			}
			ReflectionHelpers.setStaticField(UserSessionManager.class, "enabled", true);
			ReflectionHelpers.setStaticField(BaseActivity.class, "tokenDialogShown", false);
			MapEntranceActivity.activityStack.clear();
			if (server != null) {
				server.stop();
			}
			server = BackendServer.start(0);
			serverApp = RuntimeEnvironment.getApplication();
			System.setProperty("parking.server", server.baseUrl());
		}
		return server;
	}

	/**
	 * Logs the phone in on the back end (SMS code, then POST /drivers/) and stores the session as
	 * the app does after a login, so a test can start from a logged-in app.
	 */
	public static void login(String telephone) throws Exception {
		api("GET", "/veriCode?telephone=" + telephone, null);
		JsonNode user = api("POST", "/drivers/", "{\"telephone\":\"" + telephone + "\",\"veriCode\":\""
				+ server.smsCode(telephone) + "\"}");
		PreferenceStore settings = CGParkingApplication.getInstance().getSettings();
		settings.setToken(user.get("token").asText());
		settings.setUserId(user.get("driverId").asLong());
		settings.setPhoneNumber(telephone);
	}

	/** Calls the back end with the stored session, as the app would; null for 204. */
	public static JsonNode api(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("token", CGParkingApplication.getInstance().getSettings().getToken());
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			c.getOutputStream().write(body.getBytes("UTF-8"));
		}
		return c.getResponseCode() == 204 ? null : new ObjectMapper().readTree(c.getInputStream());
	}

	/** The texts of the latest dialog while it shows, else "". */
	public static String dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static boolean waitFor(BooleanSupplier condition) {
		return waitFor(condition, 10000);
	}

	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Launches the activity that the given one started last. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started " + next);
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The texts of the shown TextViews of a view tree, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out.toString();
	}
}
