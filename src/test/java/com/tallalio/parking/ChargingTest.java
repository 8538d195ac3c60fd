/*
 * Robolectric tests of the charging flows: scanning or opening a pile, its detail and fee rules,
 * starting and stopping a charge through to the finish screen and the records, a station's retry
 * and pull, adapter row reuse, and the app's own error messages. Screens are reached by clicking a
 * view and then following the activity the click started, and tick advances the main looper's
 * clock to drive the screens' timers. Helpers read a screen's texts, click a view by id while
 * asserting a listener ran, and drag a view with synthetic touches.
 */
package com.tallalio.parking;

import static com.tallalio.parking.TestSupport.follow;
import static com.tallalio.parking.TestSupport.texts;
import static com.tallalio.parking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tallalio.parking.bean.ChargePilesDetailInfo;
import com.tallalio.parking.bean.ChargeStationDetailInfo;
import com.tallalio.parking.bean.ChargeStationRecords;
import com.tallalio.parking.view.activity.LoginActivity;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.tallalio.parking.view.activity.UserRechargeActivity;
import com.tallalio.parking.view.station.activity.ChargePileChargingActivity;
import com.tallalio.parking.view.station.activity.ChargePileChargingFinishActivity;
import com.tallalio.parking.view.station.activity.ChargePileDetailActivity;
import com.tallalio.parking.view.station.activity.ChargeStationDetailActivity;
import com.tallalio.parking.view.station.activity.ChargeStationFeeDetailActivity;
import com.tallalio.parking.view.station.activity.UserChargingRecordsActivity;
import com.tallalio.parking.view.adapter.ChargePilesAdapter;
import com.tallalio.parking.view.adapter.ChargeRecordsAdapter;

import java.time.Duration;
import java.util.Arrays;

import org.codehaus.jackson.map.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Charging jobs 14-20 (jobs.md) from the screen the user starts them on, against the back end. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest {

	private static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private static void click(Activity a, int id) {
		// performClick returns true only when a click listener was set and called, so an id whose
		// view has no handler fails here.
		assertTrue(a.findViewById(id).performClick());
	}

	private static ChargePileDetailActivity scan(String code) {
		// The code goes into the scanner.code system property before the main menu button opens
		// the capture screen, and the pile detail is expected to follow from it.
		System.setProperty("scanner.code", code);
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
		click(main, R.id.main_menu_button);
		return follow(follow(main, CaptureActivity.class), ChargePileDetailActivity.class);
	}

	private static ChargePileDetailActivity pile(String code) {
		// Opens a pile detail directly, as after a scan, with the code in the chargePileCode
		// extra.
		Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ChargePileDetailActivity.class).putExtra("chargePileCode", code);
		return Robolectric.buildActivity(ChargePileDetailActivity.class, scanned).setup().get();
	}

	/** A finger drag by dy pixels over the view (down pulls from the start, up from the end). */
	private static void pull(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// Example: dy 600 starts 5 pixels below the top and ends 605; dy -600 starts 5 pixels
		// above the bottom edge. Each of the ten moves covers a further tenth of dy.
		int y = dy > 0 ? 5 : v.getHeight() - 5;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	private static void tick(int seconds) {
		// idleFor advances the main looper's clock and runs the tasks due by then, so the screens'
		// timers fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Jobs 15-17: the main menu button scans a pile; its detail shows pile, station and balance; fee rules open. */
	@Test
	public void scanShowsPileAndFeeRules() throws Exception {
		TestSupport.login("13800000000");
		ChargePileDetailActivity pile = scan("P1003");
		// A balance of digits, a point and digits shows the account has loaded.
		assertTrue(waitFor(() -> text(pile, R.id.pile_detail_balance).matches("账户余额：\\d+\\.\\d+")));
		String s = shown(pile);
		for (String t : new String[] {"文化广场充电站", "3号桩", "P1003", "直流", "60kW", "空闲", "08:00-22:00", "1.0000元/度", "0.8000元/度"}) {
			assertTrue(t + " in " + s, s.contains(t));
		}
		// The click on textViewRefreshBalance is what opens the fee detail screen here.
		click(pile, R.id.textViewRefreshBalance);
		ChargeStationFeeDetailActivity fees = follow(pile, ChargeStationFeeDetailActivity.class);
		// The fee screen lists the night period followed by its three prices.
		assertTrue(waitFor(() -> shown(fees).contains("22:00-08:00\n0.4000元/度\n0.8000元/度\n1.2000元/度")));
	}

	/**
	 * Jobs 16 and 18-20: charge now starts an order; the charging screen ticks (two-digit times) and
	 * re-polls each minute, links to recharge, stops on confirm; the finish screen shows the order
	 * and the balance and goes home, whose drawer lists the order in the charging records.
	 */
	@Test
	public void chargeProgressStopFinishAndRecords() throws Exception {
		TestSupport.login("13800000000");
		ChargePileDetailActivity pile = pile("P1001");
		// The AC type label shows the pile detail has loaded before charge now is pressed.
		assertTrue(waitFor(() -> shown(pile).contains("交流")));
		click(pile, R.id.pile_detail_charge_now);
		assertTrue(waitFor(() -> shadowOf(pile).peekNextStartedActivity() != null));
		ChargePileChargingActivity charging = follow(pile, ChargePileChargingActivity.class);
		// Waiting for a balance without the placeholder and an hh:mm:ss duration makes sure the
		// order has started and its first data is shown.
		assertTrue(waitFor(() -> shown(charging).contains("账户余额：") && !shown(charging).contains("--元")
				&& text(charging, R.id.tv_charging_duration).matches("\\d\\d:\\d\\d:\\d\\d")));
		assertTrue(shown(charging), shown(charging).contains("文化广场充电站\nP1001\n"));
		assertTrue(shown(charging), shown(charging).contains("电流 32A\n"));
		tick(12);
		// After 12 seconds the counter must read from 00:00:10 to 00:00:59.
		assertTrue(text(charging, R.id.tv_charging_duration), text(charging, R.id.tv_charging_duration).matches("00:00:[1-5]\\d"));
		tick(48);
		// Each try ticks one more second; after more than 60 seconds of clock time the counter
		// must still come back to under a minute.
		assertTrue(waitFor(() -> { tick(1); return text(charging, R.id.tv_charging_duration).matches("00:00:\\d\\d"); }));
		click(charging, R.id.charge_bottom_layout);
		// getNextStartedActivity removes the recharge intent from the queue, so the later follow
		// sees the finish screen instead.
		assertEquals(UserRechargeActivity.class.getName(), shadowOf(charging).getNextStartedActivity().getComponent().getClassName());
		double before = Double.parseDouble(text(charging, R.id.charging_balance_view).replace("账户余额：", ""));
		click(charging, R.id.tv_stop_charging);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定停止充电吗？"));
		assertTrue(confirm.findViewById(R.id.button_confirm).performClick());
		assertTrue(waitFor(charging::isFinishing));
		ChargePileChargingFinishActivity finish = follow(charging, ChargePileChargingFinishActivity.class);
		assertTrue(waitFor(() -> shown(finish).contains("用户主动停止") && !shown(finish).contains("--元")));
		String fee = text(finish, R.id.tv_charging_fee).replace("元", "");
		// The balance after stopping is before minus fee rounded to cents, e.g. 100.00 − 1.23
		// gives 98.77; dividing by 100.0 drops trailing zeros, so 98.70 is compared as 98.7.
		assertEquals("账户余额：" + Math.round((before - Double.parseDouble(fee)) * 100) / 100.0, text(finish, R.id.charging_balance_view));
		assertTrue(shown(finish), shown(finish).contains("文化广场充电站\nP1001\n"));
		assertTrue(text(finish, R.id.tv_charging_duration).matches("00:00:\\d\\d"));
		click(finish, R.id.tv_detail_charging);
		// The finish screen's tv_detail_charging leads back to the main screen.
		MainAppActivity home = follow(finish, MainAppActivity.class);
		click(home, R.id.charging_records_item);
		UserChargingRecordsActivity records = follow(home, UserChargingRecordsActivity.class);
		assertTrue(waitFor(() -> shown(records).contains("用户主动停止")));
		assertTrue(shown(records), shown(records).contains("文化广场充电站\n") && shown(records).contains("￥" + fee));
		// split gives one piece more than the stop-reason occurrences unless the text ends with
		// one; the number is only compared before and after the reload.
		int rows = shown(records).split("用户主动停止").length;
		PullToRefreshListView list = records.findViewById(R.id.user_charge_lv);
		// A pull from the bottom must not start a refresh, while a pull from the top must, and the
		// reload keeps the same number of stopped records.
		pull(list, -600);
		assertFalse(list.isRefreshing());
		pull(list, 600);
		assertTrue(list.isRefreshing());
		assertTrue(waitFor(() -> !list.isRefreshing()));
		assertEquals(rows, shown(records).split("用户主动停止").length);
	}

	/** Job 14: a station card that carries only the id shows retry; retry loads the station, a pull reloads it. */
	@Test
	public void stationDetailRetryAndPull() throws Exception {
		TestSupport.server();
		ChargeStationDetailInfo card = new ChargeStationDetailInfo();
		// With only id 11 set, the retry button has to fetch the station by that id.
		card.setId(11L);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeStationDetailActivity.class).putExtra("chargeStationInfo", card);
		ChargeStationDetailActivity station = Robolectric.buildActivity(ChargeStationDetailActivity.class, intent).setup().get();
		assertTrue(shown(station), shown(station).contains("数据加载失败"));
		click(station, R.id.buttonReloadPile);
		assertTrue(waitFor(() -> shown(station).contains("文化广场充电站\nDC ")));
		assertTrue(shown(station), shown(station).contains("08:00-22:00\n1.0000元/度\n0.8000元/度\n1.8000元/度"));
		PullToRefreshScrollView scroll = station.findViewById(R.id.pull_refresh_scrollview);
		pull(scroll, 600);
		// A 600-pixel drag down on the scroll view starts a refresh, which ends when the reload
		// returns.
		assertTrue(scroll.isRefreshing());
		assertTrue(waitFor(() -> !scroll.isRefreshing()));
	}

	/** Reused rows of the charging records and of the piles show their own record and pile only. */
	@Test
	public void reusedRecordAndPileRowsShowTheirOwn() throws Exception {
		ObjectMapper json = new ObjectMapper();
		ChargeRecordsAdapter records = new ChargeRecordsAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(json.readValue(
				"[{\"chargingStationName\":\"城站充电站\"},{\"chargingStationName\":\"文化广场充电站\",\"startTime\":1700000000000,\"endTime\":1700003600000}]",
				ChargeStationRecords[].class)));
		// Row 0 has no times, so its time view is hidden; rebinding that view to row 1, which has
		// both, must show it again and leave the amount's top padding at 0, so getView sets each
		// field on every call.
		View row = records.getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.text_charge_time).getVisibility());
		records.getView(1, row, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.text_charge_time).getVisibility());
		assertEquals(0, row.findViewById(R.id.text_charge_amount).getPaddingTop());

		ChargePilesAdapter piles = new ChargePilesAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(json.readValue(
				"[{\"code\":\"P1\",\"status\":1},{\"code\":\"P2\",\"status\":0},{\"code\":\"P3\",\"status\":0}]", ChargePilesDetailInfo[].class)));
		// P1 with status 1 runs the animation on its power view's background; row 1 is built
		// fresh, then row 2 with status 0 is bound into the first view, and the same
		// AnimationDrawable must have stopped.
		View first = piles.getView(0, null, null);
		AnimationDrawable charging = (AnimationDrawable) first.findViewById(R.id.text_charge_power).getBackground();
		assertTrue(charging.isRunning());
		piles.getView(1, null, null);
		piles.getView(2, first, null);
		assertFalse(charging.isRunning());
	}

	/** The app's own messages: login before scanning, an unknown pile code, a busy pile; an empty charging history. */
	@Test
	public void loginFirstUnknownBusyAndEmptyHistory() throws Exception {
		TestSupport.server();
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
		// Without a login the main menu button starts the login screen instead of the scanner.
		click(main, R.id.main_menu_button);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("13900000000");
		ChargePileDetailActivity unknown = pile("X0000");
		// An unknown code leaves the pile detail on its load failure view.
		assertTrue(waitFor(() -> shown(unknown).contains("数据加载失败\n加载失败，点击重试")));
		assertEquals("充电桩不存在", ShadowToast.getTextOfLatestToast()); // the pile's own message, no station asked for
		ChargePileDetailActivity busy = pile("P1002");
		assertTrue(waitFor(() -> shown(busy).contains("充电中")));
		TextView now = busy.findViewById(R.id.pile_detail_charge_now);
		now.performClick();
		assertTrue(waitFor(() -> "充电桩已被占用".equals(ShadowToast.getTextOfLatestToast())));
		// After the busy toast the button is disabled; four seconds of clock bring it back enabled
		// with its normal label.
		assertFalse(now.isEnabled());
		tick(4);
		assertTrue(now.isEnabled() && "立即充电".equals(now.getText().toString()));
		// This user has no charging orders, so the records screen shows its empty text.
		UserChargingRecordsActivity records = Robolectric.buildActivity(UserChargingRecordsActivity.class).setup().get();
		assertTrue(waitFor(() -> shown(records).contains("暂无记录")));
	}
}
