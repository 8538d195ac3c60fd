/*
 * Robolectric tests that drive the settings screen, the feedback form, the about, introduction and
 * rate entries, and push-message handling against the loopback back end from TestSupport. Screens
 * are reached by clicking on a launched activity, then launching the intent it recorded with
 * TestSupport.follow. Each test calls TestSupport.server() or TestSupport.login() before building
 * any activity, since server() resets the app's static state and points the app at a fresh server.
 * Asynchronous results are polled with TestSupport.waitFor, which idles the main looper between
 * checks.
 */
package com.tallalio.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import backend.BackendServer;

import com.tallalio.parking.view.activity.AboutUsActivity;
import com.tallalio.parking.view.activity.AppFunctionIntrodunceActivity;
import com.tallalio.parking.view.activity.LoginActivity;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.tallalio.parking.view.activity.PayResultActivity;
import com.tallalio.parking.view.activity.UserSettingActivity;
import com.tallalio.parking.view.activity.UserSettingFeedBackActivity;
import com.tallalio.parking.view.station.activity.ChargePileChargingFinishActivity;


import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback, about/intro/rate (jobs 29-31) and push messages (job 34). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static final String PHONE = "13800000000";

	/** The main screen, then the drawer's settings item. */
	private static UserSettingActivity settings() {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the click.
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
		main.findViewById(R.id.settings_item).performClick();
		// Fails unless the click recorded an intent for UserSettingActivity, then launches that
		// intent.
		return TestSupport.follow(main, UserSettingActivity.class);
	}

	private static String texts(Activity a) {
		// Gives each visible TextView with text on its own line, depth first, so assertions can
		// compare screen order.
		return TestSupport.texts(a.getWindow().getDecorView());
	}

	/**
	 * Imitates a push delivered to the app's receiver: the description is "消息" plus alertType (4
	 * gives "消息4"), and custom_content carries the alert type and the order or charge id as
	 * service_id.
	 */
	private static Intent message(int alertType, long serviceId) {
		return new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("message_string", "{\"title\":\"停车\",\"description\":\"消息" + alertType
						+ "\",\"custom_content\":{\"alertType\":" + alertType + ",\"service_id\":" + serviceId + "}}");
	}

	@Test
	public void settingsShowMaskedPhoneVersionAndUpgradeDot() throws Exception {
		// Logs in first, so the header shows the masked phone instead of the not-logged-in text.
		TestSupport.login(PHONE);
		UserSettingActivity s = settings();
		View dot = s.findViewById(R.id.img_version_upgrade);
		// The upgrade dot appears only after the upgrade check answers, so the test waits for it
		// before reading the texts.
		assertTrue(TestSupport.waitFor(() -> dot.getVisibility() == View.VISIBLE));
		// The phone keeps its first three and last four digits: 13800000000 is shown as
		// 138****0000.
		assertEquals("设置\n138****0000\n意见反馈\n功能介绍\n给我们评分\n关于我们\n版本更新\n1.0\n退出登录\n", texts(s));
	}

	@Test
	public void feedbackAsksLoginThenReachesBackEnd() throws Exception {
		BackendServer server = TestSupport.server();
		UserSettingActivity s = settings();
		s.findViewById(R.id.tv_feedback).performClick();
		// Without a session the feedback entry starts LoginActivity for a result instead of
		// opening the form.
		Intent login = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		TestSupport.login(PHONE);
		// Returns RESULT_OK from the login screen; the session was already stored by login(), and
		// the settings screen is expected to go on to the feedback form.
		shadowOf(s).receiveResult(login, Activity.RESULT_OK, new Intent());
		UserSettingFeedBackActivity f = TestSupport.follow(s, UserSettingFeedBackActivity.class);
		((EditText) f.findViewById(R.id.edt_feedback_input)).setText(" 地图很好用 ");
		f.findViewById(R.id.txt_submit).performClick();
		assertTrue(TestSupport.waitFor(f::isFinishing));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The content arrives trimmed of its spaces, and 1001 is the driver id the test expects
		// the back end to have assigned to PHONE.
		assertTrue(server.feedbacks().toString().contains("{\"driverId\":1001,\"content\":\"地图很好用\"}"));
	}

	@Test
	public void overlongFeedbackIsCutAndEmptyFeedbackIsRefused() throws Exception {
		BackendServer server = TestSupport.server();
		TestSupport.login(PHONE);
		UserSettingActivity s = settings();
		s.findViewById(R.id.tv_feedback).performClick();
		UserSettingFeedBackActivity f = TestSupport.follow(s, UserSettingFeedBackActivity.class);
		EditText input = f.findViewById(R.id.edt_feedback_input);
		// Builds 301 copies of one character, one over the limit named in the toast; the field is
		// expected to drop the whole text.
		input.setText(new String(new char[301]).replace('\0', '好'));
		assertEquals("", input.getText().toString());
		assertEquals("反馈内容不能超过300个字", ShadowToast.getTextOfLatestToast());
		// Three selected characters go at one press of delete.
		input.setText("地图很好用");
		// Selects characters 1 to 3, so one delete press leaves only the first and last: "地图很好用"
		// becomes "地用".
		input.setSelection(1, 4);
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("地用", input.getText().toString());
		input.setText("");
		// Counts the stored feedbacks first, so the last assertion shows the empty submit stored
		// nothing.
		int kept = server.feedbacks().size();
		f.findViewById(R.id.txt_submit).performClick();
		assertTrue(TestSupport.waitFor(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(f.isFinishing());
		assertEquals(kept, server.feedbacks().size());
	}

	@Test
	public void aboutIntroductionAndRate() throws Exception {
		// Starts the server without logging in, so the settings header shows the not-logged-in
		// text.
		TestSupport.server();
		UserSettingActivity s = settings();
		assertTrue(texts(s).contains("未登录"));
		// The view with id txt_logout is the one expected to open AboutUsActivity here.
		s.findViewById(R.id.txt_logout).performClick();
		assertTrue(texts(TestSupport.follow(s, AboutUsActivity.class)).contains("1.0"));
		s.findViewById(R.id.txt_feedback).performClick();
		WebView help = TestSupport.follow(s, AppFunctionIntrodunceActivity.class).findViewById(R.id.help_webview);
		assertEquals("file:///android_asset/help.html", shadowOf(help).getLastLoadedUrl());
		s.findViewById(R.id.txt_user_setting).performClick();
		// With nothing resolving the market intent, the rate entry only shows a toast.
		assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast());
		Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + s.getPackageName()));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new android.content.pm.ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.Details";
		// Registers a handler for the market details URI, so the second click is expected to start
		// it.
		shadowOf(s.getPackageManager()).addResolveInfoForIntent(market, store);
		s.findViewById(R.id.txt_user_setting).performClick();
		assertEquals(market.getData(), shadowOf(s).getNextStartedActivity().getData());
	}

	@Test
	public void pushBindsAndPaidOrderMessageOpensPayResult() throws Exception {
		BackendServer server = TestSupport.server();
		TestSupport.login(PHONE);
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
		// The main screen's upgrade notice is shown first, so the pushed message's notice comes over it.
		assertTrue(TestSupport.waitFor(() -> server.channelId(PHONE) != null && !server.channelId(PHONE).isEmpty()
				&& main.getUpgradeInfo() != null));
		JsonNode paid = null;
		// Scans order ids 1002 to 1199 for the first paid order (status 2); an id without an order
		// answers with an error body that has no status, which reads as 0.
		for (long id = 1002; paid == null && id < 1200; id++) {
			JsonNode o = TestSupport.api("GET", "/drivers/1001/orders/" + id, null);
			paid = o.path("status").asInt() == 2 ? o : null;
		}
		// Alert type 4 with the paid order's id should show a dialog whose text includes "消息4".
		main.sendBroadcast(message(4, paid.get("id").asLong()));
		assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("消息4")));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		assertTrue(TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		String shown = texts(TestSupport.follow(main, PayResultActivity.class));
		// The pay result screen must name the order's parking lot and car.
		assertTrue(shown, shown.contains(paid.get("parkingLotInfo").get("name").asText()) && shown.contains(paid.get("carNumber").asText()));
	}

	@Test
	public void chargingFinishedMessageInBackgroundNotifiesAndOpensFinishScreen() throws Exception {
		TestSupport.login(PHONE);
		// Reuses a charge already in progress, or starts one on pile 202.
		JsonNode charge = TestSupport.api("GET", "/drivers/1001/progressingChargingOrder", null);
		if (charge == null) {
			charge = TestSupport.api("POST", "/drivers/1001/chargingOrders", "{\"chargingPileId\":202}");
		}
		// The PUT ends the charge, so its later details carry the end reason checked below.
		TestSupport.api("PUT", "/drivers/1001/chargingOrders/" + charge.get("id").asLong(), "{}");
		Context app = RuntimeEnvironment.getApplication();
		// Sent to the application with no activity running, so the app is expected to post a
		// notification and not a dialog.
		app.sendBroadcast(message(7, charge.get("id").asLong()));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(TestSupport.waitFor(() -> shadowOf(nm).size() == 1));
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("消息7", shadowOf(n).getContentText().toString());
		app.sendBroadcast(message(6, 0)); // a newer message; the older notification still opens its own
		assertTrue(TestSupport.waitFor(() -> shadowOf(nm).size() == 2));
		// The notification's saved intent launches MainAppActivity, which is expected to go on to
		// the charging finish screen for that charge.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, open).setup().get();
		assertTrue(TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		String finished = texts(TestSupport.follow(main, ChargePileChargingFinishActivity.class));
		assertTrue(finished, finished.contains("用户主动停止"));
	}
}
