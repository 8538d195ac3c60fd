/*
 * Robolectric tests for the main screen: its drawer, its home tiles, the two-press back exit and
 * the upgrade dialog with its APK download. Each test builds the activity through start(), which
 * first calls TestSupport.server(), the same object the download test later asks for its base URL.
 * opened() clicks a view and reports which activity that click launched. frames() advances the
 * main looper while drawing the window, so the drawer's slide reaches its end state. The upgrade
 * tests set the external storage state first, and the last one points the parking.server property
 * at a throwaway HttpServer, restoring it in a finally block.
 */
package com.tallalio.parking;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.google.zxing.activity.CaptureActivity;
import com.sun.net.httpserver.HttpServer;
import com.tallalio.parking.module.widget.progressbar.NumberProgressBar;
import com.tallalio.parking.view.activity.*;
import com.tallalio.parking.view.station.activity.UserChargingRecordsActivity;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Main screen, drawer, home tiles, exit (jobs 5, 35) and the upgrade check with the APK download (job 33). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * setup() takes the activity through create, start, resume and visible before it is returned,
	 * so its views can be clicked at once.
	 */
	private static MainAppActivity start() {
		TestSupport.server();
		return Robolectric.buildActivity(MainAppActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainAppActivity.class)).setup().get();
	}

	/**
	 * Returns the class name of the activity the click started, or null if none started.
	 * getNextStartedActivity removes the intent it returns, so each call sees only what followed
	 * its own click.
	 */
	private static String opened(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		// The condition never holds, so this waits the full 100 ms, which lets the click's
		// handlers run.
		TestSupport.waitFor(() -> false, 100);
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Draws frames as a device does, so that the drawer's slide runs. */
	private static void frames(Activity activity) {
		// 40 rounds of 20 ms give 800 ms of looper time. Each round draws the decor view, and the
		// drawer's slide needs those draw passes to move.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	/**
	 * A logged-in user is needed: the phone number shows masked in the drawer header, and the
	 * order icon appears.
	 */
	@Test
	public void mainScreenWithDrawerAndTiles() throws Exception {
		TestSupport.login("13800000000");
		MainAppActivity main = start();
		View drawer = main.findViewById(R.id.cg_drawer_fragment);
		// The map-entrance back button opens the drawer, and frames() lets the slide finish before
		// it is checked.
		main.findViewById(R.id.map_entrance_back_btn).performClick();
		frames(main);
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer));
		assertTrue(TestSupport.texts(drawer).startsWith("138****0000\n充值\n停车记录\n充电记录\n车牌管理\n设置"));
		// Window focus is handed over by hand. Only after it does the order icon container appear,
		// and the logged-out test finds the same container GONE.
		main.onWindowFocusChanged(true);
		assertTrue("order icon", TestSupport.waitFor(() -> main.findViewById(R.id.container_3).getVisibility() == View.VISIBLE));
		// Each opened() call consumes its own started intent, so one screen open cannot satisfy a
		// later assertion.
		assertEquals(UserParkingRecordsActivity.class.getName(), opened(main, R.id.parking_records_item));
		assertEquals(UserChargingRecordsActivity.class.getName(), opened(main, R.id.charging_records_item));
		assertEquals(CarNumberManagementActivity.class.getName(), opened(main, R.id.car_number_item));
		assertEquals(UserSettingActivity.class.getName(), opened(main, R.id.settings_item));
		assertEquals(UserRechargeActivity.class.getName(), opened(main, R.id.recharge_item));
		assertEquals(MapEntranceActivity.class.getName(), opened(main, R.id.parking_entry));
		assertEquals(MapEntranceActivity.class.getName(), opened(main, R.id.reservation_entry));
		assertEquals(MultiOrdersActivity.class.getName(), opened(main, R.id.charging_entry));
		assertEquals(UserRechargeActivity.class.getName(), opened(main, R.id.scan_entry));
		assertEquals(CaptureActivity.class.getName(), opened(main, R.id.main_menu_button));
	}

	/** Logged out, each action asks for a login and goes on with that action alone once it succeeds. */
	@Test
	public void actionsResumeAfterLogin() throws Exception {
		MainAppActivity main = start();
		main.onWindowFocusChanged(true);
		assertEquals(View.GONE, main.findViewById(R.id.container_3).getVisibility());
		View header = main.findViewById(R.id.user_phone_text);
		assertEquals("点击登录\n", TestSupport.texts(header));
		// views and screens are parallel arrays. A null screen means the header tap does nothing
		// after the login beyond the login itself.
		int[] views = {R.id.user_phone_text, R.id.charging_records_item, R.id.charging_entry, R.id.scan_entry, R.id.main_menu_button};
		Class<?>[] screens = {null, UserChargingRecordsActivity.class, MultiOrdersActivity.class, UserRechargeActivity.class, CaptureActivity.class};
		for (int i = 0; i < views.length; i++) {
			// The previous iteration's login stored a session, so the settings are cleared to make
			// each action start logged out.
			CGParkingApplication.getInstance().clearSettings();
			assertEquals(LoginActivity.class.getName(), opened(main, views[i]));
			// The login was started for a result. Its record gives the intent that receiveResult
			// needs to route the answer back to the main screen.
			IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
			TestSupport.login("13900000000");
			// Hands back RESULT_OK as if LoginActivity had finished, which makes the main screen
			// resume the pending action.
			shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i] == null ? null : screens[i].getName(), next == null ? null : next.getComponent().getClassName());
			// A second started activity would mean the action ran twice, or ran together with
			// another.
			assertNull("one screen only", shadowOf(main).getNextStartedActivity());
			// Only the header tap opens the drawer after the login, and it shows the newly
			// logged-in number masked.
			if (i == 0) {
				frames(main);
				assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.findViewById(R.id.cg_drawer_fragment)));
				assertEquals("139****0000\n", TestSupport.texts(header));
			}
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainAppActivity main = start();
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// A real sleep past two seconds. After it, the next press counts as a first press again
		// and shows the toast a second time, which is why the toast count is 2.
		Thread.sleep(2100);
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		// This press comes right after the previous one, inside the window, so the activity
		// finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void upgradeOfferedAtStartIsDownloadedAndInstalled() throws Exception {
		// Mounted storage lets the download write its file. The other upgrade test starts with
		// storage removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainAppActivity main = start();
		// The dialog's text starts with the version and the notes the server sends with its
		// upgrade offer.
		assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().startsWith("新版本 1.1\n1. 修复已知问题\n2. 优化充电流程\n")));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		NumberProgressBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.ajlib_progressbar_horizontal);
		assertTrue(bar.isShown());
		assertTrue(TestSupport.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast())));
		// When the success toast shows, the progress bar must have reached 100.
		assertEquals(100, bar.getProgress());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data is a file path, and the file must sit directly in the external
		// storage root.
		File apk = new File(install.getData().getPath());
		assertEquals(Environment.getExternalStorageDirectory(), apk.getParentFile());
		// Fetches the same package straight from the server, so the saved file can be compared
		// byte for byte.
		byte[] served = new URL(TestSupport.server().baseUrl() + "/download/parking-1.1.apk").openStream().readAllBytes();
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
	}

	/** The settings row offers it too; closing the notice stops it at the next start; no storage or a failed download are told. */
	@Test
	public void upgradeFromSettingsClosingNoStorageAndFailedDownload() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainAppActivity main = start();
		assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().startsWith("新版本 1.1")));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		// With storage removed, confirming only shows a toast. The dialog stays, so its cancel
		// button can still be clicked.
		assertEquals("存储卡不可用", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
		// Cancelling stores 0 in the upgrade setting, and that is what keeps the dialog from
		// showing at the next start.
		assertEquals(0, CGParkingApplication.getInstance().getSettings().getUpgrade());
		// Clears the latest dialog, so the check below sees only dialogs from the new start.
		ShadowDialog.reset();
		start();
		// Waits the full 1.5 s and expects no dialog in that time.
		assertFalse(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 1500));
		main.findViewById(R.id.settings_item).performClick();
		UserSettingActivity settings = TestSupport.follow(main, UserSettingActivity.class);
		// The screen's own check (the red dot) is answered before the row asks again.
		assertTrue(TestSupport.waitFor(() -> settings.findViewById(R.id.img_version_upgrade).getVisibility() == View.VISIBLE));
		settings.findViewById(R.id.rly_version_upgrade).performClick();
		assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().startsWith("新版本 1.1")));

		// A download host that has no such file: the app's server here only offers that address.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 binds any free port. The upgrade info below is built from that port, so the
		// offered package points back at this host.
		HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] info = ("{\"currentVersion\":\"1.1\",\"lowestVersion\":\"1.0\",\"summary\":\"s\",\"details\":\"d\","
				+ "\"installationPackageAddress\":\"http://127.0.0.1:" + host.getAddress().getPort() + "/gone.apk\"}").getBytes(UTF_8);
		host.createContext("/", ex -> {
			boolean offer = ex.getRequestURI().getPath().equals("/upgradeInfo");
			// Only /upgradeInfo gets a 200 with the JSON body. Any other path, including
			// /gone.apk, gets a 404, where a length of -1 means no body.
			ex.sendResponseHeaders(offer ? 200 : 404, offer ? info.length : -1);
			ex.getResponseBody().write(offer ? info : new byte[0]);
			ex.close();
		});
		host.start();
		// The old value is kept so the finally block can restore it for later tests.
		String backend = System.getProperty("parking.server");
		System.setProperty("parking.server", "http://127.0.0.1:" + host.getAddress().getPort());
		try {
			settings.findViewById(R.id.rly_version_upgrade).performClick();
			// The dialog's text now comes from this host's summary and details fields, which shows
			// the offer came from here.
			assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().startsWith("s\nd\n")));
			ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
			assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().equals("下载失败\n取消\n重试\n")));
			Dialog failed = ShadowDialog.getLatestDialog();
			failed.findViewById(R.id.button_confirm).performClick();
			// The retry must raise a new dialog instance, and that one reports the failure again.
			assertTrue("retried", TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != failed && TestSupport.dialogTexts().startsWith("下载失败")));
		} finally {
			System.setProperty("parking.server", backend);
			host.stop(0);
		}
	}
}
