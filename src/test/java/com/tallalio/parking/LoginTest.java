package com.tallalio.parking;

import static com.tallalio.parking.TestSupport.follow;
import static com.tallalio.parking.TestSupport.texts;
import static com.tallalio.parking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallalio.parking.common.util.PreferenceStore;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.db.CGCityParkingData;
import com.tallalio.parking.db.helper.CGChargeStationAbstractDataManager;
import com.tallalio.parking.db.helper.CGCityParkingDataManager;
import com.tallalio.parking.db.helper.CGParkingOwnDataManager;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.view.activity.AgreementActivity;
import com.tallalio.parking.view.activity.GuideActivity;
import com.tallalio.parking.view.activity.LoginActivity;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.tallalio.parking.view.activity.OrderUnPaymentActivity;
import com.tallalio.parking.view.activity.PayResultActivity;
import com.tallalio.parking.view.activity.UserSettingActivity;
import com.tallalio.parking.view.activity.UserSettingFeedBackActivity;
import com.tallalio.parking.view.activity.WelcomActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: splash and guide, login by SMS code, agreement, re-login on 401, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	static final String PHONE = "13800000000";

	static PreferenceStore store() {
		return CGParkingApplication.getInstance().getSettings();
	}

	static Activity launch() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)
				.get(0).activityInfo.name;
		Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
		assertTrue(splash instanceof WelcomActivity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		return splash;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps a view the user can tap (enabled). */
	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).isEnabled());
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Makes the stored token unknown to the back end (the same phone logs in elsewhere); it stays re-issuable. */
	static void expireToken() throws Exception {
		String old = store().getToken();
		TestSupport.login(PHONE);
		store().setToken(old);
	}

	static int status(String path, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + path).openConnection();
		c.setRequestProperty("token", token);
		return c.getResponseCode();
	}

	/** Logs in on the login screen as the user does: phone, send code, SMS code, agreement box, log in. */
	static void logIn(LoginActivity login) {
		type(login, R.id.phone_edittext, PHONE);
		click(login, R.id.send_code_text);
		assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(((TextView) login.findViewById(R.id.send_code_text)).getText().toString().startsWith("17"));
		type(login, R.id.code_edittext, TestSupport.server().smsCode(PHONE));
		View button = login.findViewById(R.id.login_button);
		assertTrue(button.isEnabled());
		click(login, R.id.agree_checkbox);
		assertTrue(!button.isEnabled());
		click(login, R.id.agree_checkbox);
		assertTrue(button.isEnabled());
		button.performClick();
		assertTrue(waitFor(login::isFinishing));
		assertEquals("登录成功", toast());
	}

	/** Job 1 (and the start, issue 2): first launch splash -> guide -> main; later launch splash -> main. */
	@Test
	public void splashLeadsToGuideOnceThenToMain() throws Exception {
		TestSupport.server();
		GuideActivity guide = follow(launch(), GuideActivity.class);
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.guide_view_pager);
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.bt_go_to_index).performClick();
		follow(guide, MainAppActivity.class);
		follow(launch(), MainAppActivity.class);
	}

	/** Job 1: the splash's cache follows the server: a new change time, a city without lots, a second station load. */
	@Test
	public void splashCacheFollowsTheServer() throws Exception {
		TestSupport.server();
		WelcomActivity splash = (WelcomActivity) launch();
		CGCityParkingDataManager cities = CGCityParkingDataManager.getInstance(splash);
		CGParkingOwnDataManager lots = CGParkingOwnDataManager.getInstance(splash);
		assertTrue(waitFor(() -> lots.loadAllEntity().size() == 4));
		CGCityParkingData city = cities.queryCity("杭州市");
		long changed = city.getDate();
		city.setDate(changed - 1); // stored from an earlier state of the server, with one lot then
		city.setTotalParkingCount(1);
		cities.saveEntity(city);
		launch();
		assertTrue(waitFor(() -> cities.queryCity("杭州市").getDate() == changed && lots.loadAllEntity().size() == 4));

		System.setProperty("location.city", "宁波市");
		try {
			launch();
			assertTrue(waitFor(() -> cities.queryCity("宁波市") != null));
		} finally {
			System.clearProperty("location.city");
		}

		CGChargeStationAbstractDataManager stations = CGChargeStationAbstractDataManager.getInstance(splash);
		int pageSize = AppConfig.pageSize;
		AppConfig.pageSize = 1; // one station a page, so a load pages past the first
		try {
			for (int load = 0; load < 2; load++) {
				splash.resetStations("浙江省", "杭州市");
				assertTrue(waitFor(() -> stations.queryAllChargeStationInfoFromCity("杭州市") != null
						&& stations.queryAllChargeStationInfoFromCity("杭州市").size() == 2));
			}
		} finally {
			AppConfig.pageSize = pageSize;
		}
	}

	/** Job 2: drawer "log in" -> SMS code -> agreement box + code -> back to the drawer with the phone. */
	@Test
	public void loginBySmsCodeReturnsToDrawerWithPhone() throws Exception {
		TestSupport.server();
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
		click(main, R.id.map_entrance_back_btn);
		click(main, R.id.user_phone_text);
		Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
		LoginActivity login = follow(main, LoginActivity.class);
		logIn(login);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(200, status("/drivers/" + store().getUserId() + "/cars", store().getToken()));
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent());
		assertEquals("138****0000", ((TextView) main.findViewById(R.id.user_phone_text)).getText().toString());
	}

	/** Job 3: the agreement link opens the agreement text. */
	@Test
	public void agreementShowsTheDocument() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.agreement_layout);
		AgreementActivity agreement = follow(login, AgreementActivity.class);
		String text = ((TextView) agreement.findViewById(R.id.agreement_scroll_text)).getText().toString();
		assertTrue(text.length() > 100);
	}

	/** Done-when: an empty phone and a wrong code give the app's own messages; a new code after the countdown. */
	@Test
	public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
		TestSupport.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.send_code_text);
		assertEquals("请输入正确的手机号后再获取验证码", toast());
		type(login, R.id.phone_edittext, PHONE);
		click(login, R.id.send_code_text);
		assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
		type(login, R.id.code_edittext, "000000".equals(TestSupport.server().smsCode(PHONE)) ? "111111" : "000000");
		click(login, R.id.login_button);
		assertTrue(waitFor(() -> "验证码错误".equals(toast())));
		assertTrue(store().getToken().isEmpty());
		// Once the countdown ends, a number edited away and back can ask for a new code.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
		type(login, R.id.phone_edittext, "1380000000");
		type(login, R.id.phone_edittext, PHONE);
		click(login, R.id.send_code_text);
		assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
	}

	/** Job 4 + issue 3: a 401 re-logs in (encrypted token -> POST /session) and replays the request. */
	@Test
	public void expiredTokenIsRenewedAndRequestReplayed() throws Exception {
		TestSupport.login(PHONE);
		String old = store().getToken();
		expireToken();
		assertEquals(401, status("/drivers/" + store().getUserId() + "/cars", old));
		UserSettingFeedBackActivity feedback = Robolectric.buildActivity(UserSettingFeedBackActivity.class).setup().get();
		type(feedback, R.id.edt_feedback_input, "re-login test");
		click(feedback, R.id.txt_submit);
		assertTrue(waitFor(feedback::isFinishing));
		assertNotEquals(old, store().getToken());
		assertEquals(200, status("/drivers/" + store().getUserId() + "/cars", store().getToken()));
	}

	/** Job 4: a balance payment whose token expires is replayed as a balance order, then as the balance debit. */
	@Test
	public void balancePaymentIsReplayedAsSuchAfterReLogin() throws Exception {
		TestSupport.login(PHONE);
		JsonNode order = null;
		for (JsonNode o : TestSupport.api("GET", "/drivers/1001/progressingOrders", null)) {
			order = o.path("status").asInt() == 1 ? o : order;
		}
		double balance = TestSupport.api("GET", "/drivers/1001/account", null).path("availableBalance").asDouble();
		CGUserUnDoneOrdersInfo info = new CGUserUnDoneOrdersInfo();
		info.setOrderId(order.get("id").asLong());
		info.setStatus(1);
		info.setDuration(order.get("parkingDuration").asLong());
		info.setTotalMoney(order.get("charge").asDouble());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderUnPaymentActivity.class).putExtra("orderInfo", info);
		OrderUnPaymentActivity pay = Robolectric.buildActivity(OrderUnPaymentActivity.class, intent).setup().get();
		click(pay, R.id.layout_order_balance_pay);
		expireToken();
		click(pay, R.id.text_order_confirm);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel) != null));
		expireToken();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		assertTrue(waitFor(pay::isFinishing));
		follow(pay, PayResultActivity.class);
		assertEquals(balance - info.getTotalMoney(), TestSupport.api("GET", "/drivers/1001/account", null).path("availableBalance").asDouble(), 0.001);
	}

	/** Job 4: a failed re-login asks to log in again; after that login token requests go out again. */
	@Test
	public void failedReLoginAsksToLogInAgain() throws Exception {
		TestSupport.login(PHONE);
		store().setToken("unknown");
		UserSettingFeedBackActivity feedback = Robolectric.buildActivity(UserSettingFeedBackActivity.class).setup().get();
		type(feedback, R.id.edt_feedback_input, "first");
		click(feedback, R.id.txt_submit);
		assertTrue(waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络异常")));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		logIn(follow(feedback, LoginActivity.class));
		click(feedback, R.id.txt_submit);
		assertTrue(waitFor(feedback::isFinishing));
	}

	/** Job 32: logout from settings ends the session on the server, clears it and leaves settings. */
	@Test
	public void logoutEndsSessionOnServer() throws Exception {
		TestSupport.login(PHONE);
		String token = store().getToken();
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		assertTrue(texts(settings.getWindow().getDecorView()).contains("138****"));
		click(settings, R.id.rly_logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		assertTrue(waitFor(settings::isFinishing));
		assertEquals("已退出登录", toast());
		assertTrue(store().getToken().isEmpty());
		assertEquals(401, status("/drivers/1001/cars", token));
	}

	/** Job 32 + 4: a logout whose token has expired is replayed after the re-login and still leaves settings. */
	@Test
	public void logoutWithExpiredTokenIsReplayed() throws Exception {
		TestSupport.login(PHONE);
		expireToken();
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		click(settings, R.id.rly_logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		assertTrue(waitFor(settings::isFinishing));
		assertEquals("已退出登录", toast());
		assertTrue(store().getToken().isEmpty());
	}
}
