/*
 * End-to-end Robolectric tests for the orders list, the running order, and paying an unpaid order,
 * run against the test back end reached through TestSupport. Each test logs in by phone number and
 * opens the list with openList, which waits until both loads have finished and the rows are laid
 * out. It then finds a row by its shown text with row(), clicks buttons, and steps into each
 * started screen with TestSupport.follow. Results are checked on screen (dialog titles through
 * dialogText, toasts) and on the back end through TestSupport.api. The tests share the application
 * settings' user id and stored trade number, and the static WXAPIFactory.errCode, which one test
 * changes and then restores.
 */
package com.tallalio.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalio.parking.bean.NotifyCutomContent;
import com.tallalio.parking.bean.NotifyInfo;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.view.activity.MultiOrdersActivity;
import com.tallalio.parking.view.activity.OrderProgressingActivity;
import com.tallalio.parking.view.activity.OrderUnPaymentActivity;
import com.tallalio.parking.view.activity.PayResultActivity;
import com.tallalio.parking.view.activity.UserRechargeActivity;
import com.tallalio.parking.view.station.activity.ChargePileChargingFinishActivity;
import com.tallalio.parking.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 24-26: the multiple-orders list, the progressing order, paying an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/** Job 24: the list shows the back end's parking and charging orders; a row opens, a charge stops. */
	@Test
	public void multipleOrdersOpenAndStop() throws Exception {
		// The login must come first, because driver() reads the user id that the login stores in
		// the settings.
		TestSupport.login("13800000000");
		// Opens a charging order on pile 103 before the list loads, so the list holds both a
		// parking row and a charging row.
		TestSupport.api("POST", "/drivers/" + driver() + "/chargingOrders", "{\"chargingPileId\":103}");
		MultiOrdersActivity list = openList();
		String shown = TestSupport.texts(list.getWindow().getDecorView());
		assertTrue(shown, shown.contains("湖滨路停车场") && shown.contains("桩号：P1003"));
		// On a parking row, cancel_button is the control that opens the order, and follow checks
		// that the next started screen is the progressing one.
		row(list, "湖滨路停车场").findViewById(R.id.cancel_button).performClick();
		TestSupport.follow(list, OrderProgressingActivity.class);
		// On the charging row, confirm_button asks to stop the charge, and the question appears as
		// a dialog title.
		row(list, "桩号：P1003").findViewById(R.id.confirm_button).performClick();
		assertEquals("确定取消该订单吗？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		// The stop request answers off the main thread, so the test polls until the list finishes
		// before it reads what the list started.
		TestSupport.waitFor(() -> list.isFinishing());
		TestSupport.follow(list, ChargePileChargingFinishActivity.class);
		// Once the charge is stopped, the back end answers this query with no progressing charging
		// order, which shows up as a null result.
		assertEquals(null, TestSupport.api("GET", "/drivers/" + driver() + "/progressingChargingOrder", null));
	}

	/** Job 25: the running order with its timer, a photo kept across visits and deleted, refresh. */
	@Test
	public void progressingOrderTimerPhotoRefresh() throws Exception {
		TestSupport.login("13800000000");
		MultiOrdersActivity list = openList();
		row(list, "湖滨路停车场").findViewById(R.id.cancel_button).performClick();
		// Peeks rather than consumes, so this intent stays available for the start time and for
		// rebuilding the screen after follow takes the started activity.
		Intent open = shadowOf(list).peekNextStartedActivity();
		OrderProgressingActivity order = TestSupport.follow(list, OrderProgressingActivity.class);
		String shown = TestSupport.texts(order.getWindow().getDecorView());
		assertTrue(shown, shown.contains("湖滨路停车场") && shown.contains("浙A12345"));
		// Expected whole hours since the order began, using integer division by 3 600 000 ms: a
		// start 9 000 000 ms ago gives 2, which the %02d format turns into "02".
		long hours = (System.currentTimeMillis() - ((CGUserUnDoneOrdersInfo) open.getSerializableExtra("orderInfo")).getStartTime()) / 3600000;
		assertEquals(String.format("%02d", hours), ((TextView) order.findViewById(R.id.hours_duration)).getText().toString());

		order.findViewById(R.id.no_photo_layout).performClick();
		// The camera is started for a result, and its EXTRA_OUTPUT Uri is the file the screen
		// later reads the photo from.
		Intent camera = shadowOf(order).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Writes a 40×30 PNG into that file, as a camera would before it returns.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// RESULT_OK with null data makes the screen load the photo from the file it asked for.
		shadowOf(order).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, order.findViewById(R.id.order_photo_layout).getVisibility());
		// A new instance built from the same intent still shows the photo, so the photo is kept
		// beyond the first screen.
		OrderProgressingActivity again = Robolectric.buildActivity(OrderProgressingActivity.class, open).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.order_photo_layout).getVisibility());
		again.findViewById(R.id.delete_photo).performClick();
		// Deleting the photo also removes the file from disk, not just the view.
		assertFalse(photo.exists());
		assertEquals(View.VISIBLE, again.findViewById(R.id.no_photo_layout).getVisibility());
		// A camera that answers with a thumbnail of its own.
		again.findViewById(R.id.no_photo_layout).performClick();
		// The second path: the result carries a bitmap in the "data" extra instead of a written
		// file.
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertEquals(View.VISIBLE, again.findViewById(R.id.order_photo_layout).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.no_photo_layout).getVisibility());

		// action_text asks the back end again, and the test waits for the waiting-for-a-space
		// title that the answer brings.
		again.findViewById(R.id.action_text).performClick();
		TestSupport.waitFor(() -> "车位等待中，可拍照记录停车位置".equals(dialogText()));
		assertEquals("车位等待中，可拍照记录停车位置", dialogText());
	}

	/** Job 24: a list that came back empty shows the orders that a later visit finds. */
	@Test
	public void emptyListShowsOrdersFoundLater() throws Exception {
		TestSupport.login("13900000000");
		// Keeps the controller so the same screen can be paused and resumed later in the test.
		ActivityController<MultiOrdersActivity> screen = Robolectric.buildActivity(MultiOrdersActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MultiOrdersActivity.class)).setup().windowFocusChanged(true);
		MultiOrdersActivity list = screen.get();
		// This phone has no orders, so the empty layout must show once loading ends.
		assertTrue(TestSupport.waitFor(() -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
		TestSupport.login("13800000000");
		// After the login switches to a phone that has orders, pausing and resuming makes the same
		// screen load again and swap the empty layout for the list.
		screen.pause().resume().windowFocusChanged(true);
		assertTrue(TestSupport.waitFor(() -> !list.getOrders().isEmpty()
				&& list.findViewById(R.id.empty_layout).getVisibility() == View.GONE));
		assertEquals(View.VISIBLE, list.findViewById(R.id.u_done_orders_listview).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.empty_layout).getVisibility());
	}

	/** Job 26: an unpaid order paid by balance (confirm dialog), the result screen and the new balance. */
	@Test
	public void unpaidOrderPaidByBalance() throws Exception {
		TestSupport.login("13800000000");
		// Balance read from the back end before paying, used as the base for the expected
		// deduction.
		double before = TestSupport.api("GET", "/drivers/" + driver() + "/account", null).get("availableBalance").asDouble();
		OrderUnPaymentActivity pay = openUnpaid(openList(), "延安路地下停车场");
		String charge = ((TextView) pay.findViewById(R.id.text_order_charge)).getText().toString();
		// The payment method is chosen before confirming, and the confirm then opens the deduction
		// dialog.
		pay.findViewById(R.id.layout_order_balance_pay).performClick();
		pay.findViewById(R.id.text_order_confirm).performClick();
		TestSupport.waitFor(() -> dialogText().startsWith("将从余额中扣除"));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		TestSupport.waitFor(() -> pay.isFinishing());
		PayResultActivity result = TestSupport.follow(pay, PayResultActivity.class);
		String shown = TestSupport.texts(result.getWindow().getDecorView());
		assertTrue(shown, shown.contains("延安路地下停车场") && shown.contains("余额支付") && shown.contains(charge));
		// The result screen hides its back button after this payment.
		assertNotEquals(View.VISIBLE, result.backButton.getVisibility());
		double after = TestSupport.api("GET", "/drivers/" + driver() + "/account", null).get("availableBalance").asDouble();
		// Strips everything but digits and dots from the shown charge, so a text such as "¥12.50"
		// becomes 12.5; the expected balance is before − 12.5, within 0.001.
		assertEquals(before - Double.parseDouble(charge.replaceAll("[^0-9.]", "")), after, 0.001);
		UserRechargeActivity wallet = Robolectric.buildActivity(UserRechargeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserRechargeActivity.class)).setup().windowFocusChanged(true).get();
		TextView balance = (TextView) wallet.findViewById(R.id.balance_text_view);
		// The wallet prints the balance through String.valueOf, so a balance of 87.5 appears as
		// "87.5".
		TestSupport.waitFor(() -> String.valueOf(after).equals(balance.getText().toString()));
		assertEquals(String.valueOf(after), balance.getText().toString());
	}

	/** Alipay and WeChat (stand-ins answer cancelled) end unpaid with the cancelled message; balance 0 is refused. */
	@Test
	public void unpaidWhenCancelledOrBalanceTooLow() throws Exception {
		TestSupport.login("13700000000");
		MultiOrdersActivity list = openList();
		OrderUnPaymentActivity pay = openUnpaid(list, "延安路地下停车场");
		pay.findViewById(R.id.layout_order_ali_pay).performClick();
		pay.findViewById(R.id.text_order_confirm).performClick();
		// The notice also deletes the pending record; its answer clears the stored trade number.
		TestSupport.waitFor(() -> "支付已取消".equals(dialogText()) && outTradeNo().isEmpty());
		assertEquals("支付已取消", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick(); // 知道了
		// After the dismiss button is pressed, no dialog text remains.
		assertEquals("", TestSupport.dialogTexts());

		pay.findViewById(R.id.layout_order_weixin_pay).performClick();
		pay.findViewById(R.id.text_order_confirm).performClick();
		// The WeChat path starts another screen, so the test waits for that start before following
		// it.
		TestSupport.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		TestSupport.follow(pay, WXPayEntryActivity.class);
		TestSupport.waitFor(() -> "支付已取消".equals(dialogText()) && outTradeNo().isEmpty());
		assertEquals("支付已取消", dialogText());
		// The order is still listed as progressing on the back end, meaning nothing was paid.
		assertTrue(TestSupport.api("GET", "/drivers/" + driver() + "/progressingOrders", null).toString().contains("延安路地下停车场"));

		pay.findViewById(R.id.layout_order_balance_pay).performClick();
		pay.findViewById(R.id.text_order_confirm).performClick();
		TestSupport.waitFor(() -> dialogText().startsWith("将从余额中扣除"));
		ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
		// String.valueOf turns a missing toast into "null", so the comparison does not fail on
		// null while polling.
		TestSupport.waitFor(() -> "账户余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
		// A refused balance payment leaves the pay screen open.
		assertFalse(pay.isFinishing());
	}

	/** WeChat answering paid: the record is checked and the result shows WeChat; so does the pushed result. */
	@Test
	public void paidByWeChatAndPushedResult() throws Exception {
		TestSupport.login("13700000000");
		OrderUnPaymentActivity pay = openUnpaid(openList(), "凤起路停车场");
		long orderId = ((CGUserUnDoneOrdersInfo) pay.getIntent().getSerializableExtra("orderInfo")).getOrderId();
		pay.findViewById(R.id.layout_order_weixin_pay).performClick();
		// The code is set to 0 only while this payment starts, and the finally block puts back -2
		// so later tests see the usual answer even if the wait fails.
		WXAPIFactory.errCode = 0;
		try {
			pay.findViewById(R.id.text_order_confirm).performClick();
			TestSupport.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		} finally {
			WXAPIFactory.errCode = -2;
		}
		// Marks the trade number that the screen stored as paid on the back end, so the record
		// check after the WeChat answer succeeds.
		TestSupport.server().markPaid(CGParkingApplication.getInstance().getSettings().getOutTradeNo());
		TestSupport.follow(pay, WXPayEntryActivity.class);
		TestSupport.waitFor(() -> pay.isFinishing());
		PayResultActivity result = TestSupport.follow(pay, PayResultActivity.class);
		String shown = TestSupport.texts(result.getWindow().getDecorView());
		assertTrue(shown, shown.contains("凤起路停车场") && shown.contains("微信支付"));

		// Builds a push of alert type 4 for this order, whose id is narrowed to int, and delivers
		// it to a new list screen through newIntent.
		NotifyCutomContent content = new NotifyCutomContent();
		content.setAlertType(4);
		content.setService_id((int) orderId);
		NotifyInfo push = new NotifyInfo();
		push.setCustom_content(content);
		MultiOrdersActivity screen = Robolectric.buildActivity(MultiOrdersActivity.class).setup()
				.newIntent(new Intent().putExtra("notifyInfo", push)).get();
		// The list reacts to the push by starting a result screen for that order.
		TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		shown = TestSupport.texts(TestSupport.follow(screen, PayResultActivity.class).getWindow().getDecorView());
		assertTrue(shown, shown.contains("凤起路停车场") && shown.contains("微信支付"));
	}

	private static MultiOrdersActivity openList() {
		MultiOrdersActivity list = Robolectric.buildActivity(MultiOrdersActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MultiOrdersActivity.class)).setup().windowFocusChanged(true).get();
		// Both loads fill the list on their own thread; the rows are laid out once both are done
		// (the screen then clears its two flags) and the list has been told of every row.
		ListView rows = list.findViewById(R.id.u_done_orders_listview);
		TestSupport.waitFor(() -> !(boolean) ReflectionHelpers.getField(list, "ordersLoaded")
				&& !(boolean) ReflectionHelpers.getField(list, "chargingLoaded")
				&& !list.getOrders().isEmpty() && rows.getCount() == list.getOrders().size());
		// Makes the ListView create its child views, so that row() can find them through
		// getChildAt.
		shadowOf(rows).populateItems();
		return list;
	}

	private static OrderUnPaymentActivity openUnpaid(MultiOrdersActivity list, String lot) {
		row(list, lot).findViewById(R.id.cancel_button).performClick();
		return TestSupport.follow(list, OrderUnPaymentActivity.class);
	}

	/**
	 * Searches only the children created so far and returns the first whose text contains the
	 * given text; if none matches it throws AssertionError, which fails the test.
	 */
	private static View row(MultiOrdersActivity list, String text) {
		ListView view = (ListView) list.findViewById(R.id.u_done_orders_listview);
		for (int i = 0; i < view.getChildCount(); i++) {
			if (TestSupport.texts(view.getChildAt(i)).contains(text)) {
				return view.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Returns "" when there is no dialog or it has no title view, so the waits can compare without
	 * a null check.
	 */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.textViewTitle);
		return title == null ? "" : title.getText().toString();
	}

	/**
	 * The trade number kept in the settings, which is empty again after a cancelled payment is
	 * answered.
	 */
	private static String outTradeNo() {
		return CGParkingApplication.getInstance().getSettings().getOutTradeNo();
	}

	/**
	 * The logged-in driver's id from the settings, used to build the back-end paths.
	 */
	private static long driver() {
		return CGParkingApplication.getInstance().getSettings().getUserId();
	}

}
