/*
 * Robolectric tests of the recharge screen: an Alipay recharge first cancelled and then paid, a
 * WeChat recharge, the Alipay order total under a German locale, and refusal of a zero or empty
 * amount. The payment SDK classes take their outcome from static fields, PayTask.result and
 * WXAPIFactory.errCode, which the @After method puts back to a cancelled result so each test
 * starts from that. Helpers log in and open the recharge screen, type an amount and pick a method,
 * and seed paid recharges by posting an order and marking it paid on the test server.
 */
package com.tallalio.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.tallalio.parking.bean.AliPayRequestData;
import com.tallalio.parking.common.util.PreferenceStore;
import com.tallalio.parking.view.activity.RechargeResultActivity;
import com.tallalio.parking.view.activity.UserRechargeActivity;
import com.tallalio.parking.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 27 (recharge and its result) and its rules: unpaid, paid, refused amounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static PreferenceStore settings() {
		return CGParkingApplication.getInstance().getSettings();
	}

	static double balance() throws Exception {
		// Balances come from the back end's account endpoint for the logged-in driver, so checks
		// compare the screen with the server rather than a constant.
		return TestSupport.api("GET", "/drivers/" + settings().getUserId() + "/account", null).get("availableBalance").asDouble();
	}

	static UserRechargeActivity openRecharge(String phone) throws Exception {
		TestSupport.login(phone);
		// The window gets the focus once shown, as on a device; the balance is fetched then.
		UserRechargeActivity a = Robolectric.buildActivity(UserRechargeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserRechargeActivity.class)).setup().windowFocusChanged(true).get();
		// The loading dialog shown while the balance loads is waited out before the test types an
		// amount.
		TestSupport.waitFor(() -> !a.loadingDialog.isShowing());
		return a;
	}

	@After
	public void unpaid() {
		// Both values give a cancelled payment: the Alipay result string produces the cancel
		// dialog seen in the first test, and -2 is the cancelled code listed in
		// WXPayEntryActivity's doc.
		PayTask.result = "resultStatus={6001};memo={用户取消};result={}";
		WXAPIFactory.errCode = -2;
	}

	/** A paid recharge, as the payment platform's notification settles it. */
	static void recharge(int amount) throws Exception {
		// The outtradeno of the created order is what markPaid settles, as the payment platform's
		// notification would.
		TestSupport.server().markPaid(TestSupport.api("POST", "/paymentPlatform/rechargeOrders",
				"{\"amount\":\"" + amount + "\",\"payType\":2}").get("outtradeno").asText());
	}

	static void pay(UserRechargeActivity a, String amount, int option) {
		((EditText) a.findViewById(R.id.amount_edit_text)).setText(amount);
		// option is the row of a payment method, R.id.ali_layout or R.id.wx_layout in these tests,
		// clicked before confirm.
		a.findViewById(option).performClick();
		a.findViewById(R.id.confirm_button).performClick();
	}

	@Test
	public void alipayRechargeUnpaidThenPaid() throws Exception {
		UserRechargeActivity a = openRecharge("13800000000");
		double before = balance();
		assertEquals(before + "\n", TestSupport.texts(a.findViewById(R.id.balance_text_view)));
		pay(a, "50", R.id.ali_layout);
		// A cancelled Alipay result shows the cancel dialog and clears the stored out-trade
		// number, and the balance is left unchanged.
		assertTrue(TestSupport.waitFor(() -> TestSupport.dialogTexts().equals("充值已取消\n知道了\n") && settings().getOutTradeNo().isEmpty()));
		assertEquals(before, balance(), 0.001);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick(); // 知道了
		assertEquals("", TestSupport.dialogTexts());
		// The second attempt gets the Alipay success result.
		PayTask.result = "resultStatus={9000};memo={};result={}";
		pay(a, "40", R.id.ali_layout);
		// One message at a time, so the back end is told before the app asks for the transaction.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Main-looper tasks run one at a time until the app stores the out-trade number, for at
		// most 5 seconds with 5 ms pauses, so markPaid settles exactly that order.
		for (long end = System.currentTimeMillis() + 5000; settings().getOutTradeNo().isEmpty() && System.currentTimeMillis() < end; Thread.sleep(5)) {
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
		}
		TestSupport.server().markPaid(settings().getOutTradeNo());
		// Once the order is paid, the app's transaction query ends in starting the result screen.
		assertTrue(TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		Activity r = TestSupport.follow(a, RechargeResultActivity.class);
		// Amount and new balance have two decimals: for example, a 10.5 balance before shows 50.50
		// after 40 more.
		assertEquals(String.format("充值成功\n充值成功\n40.00元\n%.2f元\n支付宝充值\n完成\n", before + 40), TestSupport.texts(r.getWindow().getDecorView()));
		assertEquals(before + 40, balance(), 0.001);
	}

	@Test
	public void wechatRechargePaidShowsAmountAndNewBalance() throws Exception {
		TestSupport.login("13700000011");
		// Seeding 20 before the screen opens makes the balance after a 30 recharge exactly 50.00
		// for this new user.
		recharge(20);
		UserRechargeActivity a = openRecharge("13700000011");
		WXAPIFactory.errCode = 0;
		pay(a, "30", R.id.wx_layout);
		// With errCode 0 the WeChat payment leads to WXPayEntryActivity; the order is marked paid
		// before that activity runs, so its result of 0 makes the app query an order that is
		// already paid.
		assertTrue(TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
		TestSupport.server().markPaid(settings().getOutTradeNo());
		TestSupport.follow(a, WXPayEntryActivity.class);
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Activity r = TestSupport.follow(a, RechargeResultActivity.class);
		assertEquals("充值成功\n充值成功\n30.00元\n50.00元\n微信充值\n完成\n", TestSupport.texts(r.getWindow().getDecorView()));
		assertEquals(50, balance(), 0.001);
		r.findViewById(R.id.return_map_button).performClick();
		assertTrue(r.isFinishing());
	}

	/** On a device whose language writes a decimal comma, the Alipay order still gives its total with a point. */
	@Test
	@Config(qualifiers = "de")
	public void alipayOrderTotalHasADecimalPoint() throws Exception {
		UserRechargeActivity a = openRecharge("13700000013");
		AliPayRequestData data = new AliPayRequestData();
		data.setTotalfee(40);
		a.setAliPayData(data);
		// buildAliPayOrderInfo is private, so reflection calls it; a total of 40 must read 40.00
		// even though German formatting would write 40,00.
		String order = ReflectionHelpers.callInstanceMethod(a, "buildAliPayOrderInfo");
		assertTrue(order, order.contains("&total_fee=\"40.00\""));
	}

	@Test
	public void emptyOrZeroAmountRefused() throws Exception {
		UserRechargeActivity a = openRecharge("13700000012");
		// With no amount the confirm button starts disabled, and clearing the field disables it
		// again.
		assertFalse(a.findViewById(R.id.confirm_button).isEnabled());
		pay(a, "0", R.id.ali_layout);
		// A zero amount still enables confirm, but the click is refused with a toast and no
		// loading dialog opens.
		assertEquals("充值金额不能为0", ShadowToast.getTextOfLatestToast());
		assertFalse(a.loadingDialog.isShowing());
		((EditText) a.findViewById(R.id.amount_edit_text)).setText("");
		assertFalse(a.findViewById(R.id.confirm_button).isEnabled());
	}
}
