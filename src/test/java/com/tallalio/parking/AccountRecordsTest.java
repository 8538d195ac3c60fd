/*
 * Robolectric tests that open the parking-records screen from the main drawer and the recharge
 * history tabs, then check their rows, paging, empty and error views against the test back end.
 * The pull helper drives a pull-to-refresh list with synthetic touches, rows counts only data
 * rows, and endsAt waits for a final count and checks that a pull up loads nothing more. Each test
 * logs in through TestSupport, seeds records through the back end's API where needed, and follows
 * the started activity to the screen under test.
 */
package com.tallalio.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.tallalio.parking.view.activity.UserParkingRecordsActivity;
import com.tallalio.parking.view.activity.UserRechargeActivity;
import com.tallalio.parking.view.activity.UserRechargeHistoryActivity;

import java.time.Duration;

import org.codehaus.jackson.JsonNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 21 (parking records) and 28 (recharge / payout history tabs), with paging by pages of 10. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordsTest {

	/** The user's pull: down reloads, up asks for the next page. */
	static void pull(PullToRefreshListView list, boolean up) {
		ListView v = list.getRefreshableView();
		// The last data row sits above the footer, so selecting it or row 0 puts the list at the
		// edge the pull starts from; the short idle lets that selection settle before the touches.
		v.setSelection(up ? v.getCount() - 1 - v.getFooterViewsCount() : 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// d is the drag direction: -1 moves the finger up, a pull from the bottom that asks for
		// the next page; +1 moves it down, a pull from the top that reloads.
		float x = list.getWidth() / 2f, y = list.getHeight() / 2f, d = up ? -1 : 1;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two short moves start the drag before a 2000-pixel jump, and the up event is released at
		// that final offset.
		for (int s : new int[] {40, 50, 2000}) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y + d * s, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + d * 2000, 0));
	}

	/** The rows the list has been told of (a reload replayed after a re-login fills the rows off the main thread). */
	static int rows(PullToRefreshListView list) {
		ListView v = list.getRefreshableView();
		// Example: 10 data rows with one header and one footer give getCount 12, so rows returns
		// 10.
		return v.getCount() - v.getHeaderViewsCount() - v.getFooterViewsCount();
	}

	/** Waits for the rows, then checks a pull up asks no more (the refresh ends at once). */
	static void endsAt(PullToRefreshListView list, int count) {
		assertTrue(TestSupport.waitFor(() -> rows(list) == count && !list.isRefreshing()));
		pull(list, true);
		// A refresh that is not running right after the pull shows no further page was asked for;
		// the 300 ms wait on a condition that never holds gives any late load time to show before
		// the count is checked again.
		assertFalse(list.isRefreshing());
		TestSupport.waitFor(() -> false, 300);
		assertEquals(count, rows(list));
	}

	static UserRechargeHistoryActivity openHistory(String phone) throws Exception {
		UserRechargeActivity recharge = AccountTest.openRecharge(phone);
		recharge.rightText.performClick();
		// The history screen opens from a click on the recharge screen's rightText view, after
		// openRecharge has logged in.
		return TestSupport.follow(recharge, UserRechargeHistoryActivity.class);
	}

	static View page(Activity a, int i) {
		// Page 0 holds the recharge list and page 1 the payout list, as the tests below use them.
		return ((ViewGroup) a.findViewById(R.id.vp_page_list)).getChildAt(i);
	}

	/** The main screen, logged in, after a click on the drawer's parking records. */
	static MainAppActivity drawerParkingRecords(String phone) throws Exception {
		TestSupport.login(phone);
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainAppActivity.class)).setup().get();
		main.findViewById(R.id.parking_records_item).performClick();
		return main;
	}

	@Test
	public void parkingRecordsFromDrawer() throws Exception {
		MainAppActivity main = drawerParkingRecords("13800000000");
		UserParkingRecordsActivity a = TestSupport.follow(main, UserParkingRecordsActivity.class);
		// The expected count is whatever the back end returns for this driver's orders, so the
		// test follows the seeded data rather than a fixed number.
		int paid = TestSupport.api("GET", "/drivers/" + AccountTest.settings().getUserId() + "/orders", null).size();
		PullToRefreshListView list = a.findViewById(R.id.parking_records_view);
		endsAt(list, paid);
		String shown = TestSupport.texts(list);
		// The expected text lists one row's fields in order, each ending in a newline, up to the
		// currency sign of its amount.
		assertTrue(shown, shown.contains("凤起路停车场\n浙A12345\n02小时00分钟\n自动支付\n￥"));
		pull(list, false);
		// A pull down starts a reload at once; endsAt then expects the same count, so a reload
		// must replace the rows, not append to them.
		assertTrue(list.isRefreshing());
		endsAt(list, paid);
	}

	@Test
	public void parkingRecordsEmptyAndRetryViews() throws Exception {
		MainAppActivity main = drawerParkingRecords("13700000021");
		String server = System.getProperty("parking.server");
		// The app is pointed at a loopback address where the first load is expected to fail; the
		// property is restored before asserting, so a failure here does not leave later tests
		// pointing there.
		System.setProperty("parking.server", "http://127.0.0.1:9");
		UserParkingRecordsActivity a = TestSupport.follow(main, UserParkingRecordsActivity.class);
		View empty = a.findViewById(R.id.empty_view);
		boolean failed = TestSupport.waitFor(() -> TestSupport.texts(empty).equals("网络错误，加载失败\n重新加载\n"));
		System.setProperty("parking.server", server);
		assertTrue(failed);
		// The retry runs with the real server restored, and this user has no parking records, so
		// the empty view switches from its error text to its no-records text.
		a.findViewById(R.id.retry_button).performClick();
		assertTrue(TestSupport.waitFor(() -> TestSupport.texts(empty).equals("暂无停车记录\n刷新\n")));
	}

	@Test
	public void historyTabsPageThroughRecords() throws Exception {
		TestSupport.login("13700000022");
		// Eleven paid recharges make one full page of 10 plus a single row on page two.
		for (int i = 1; i <= 11; i++) {
			AccountTest.recharge(i);
		}
		long driver = AccountTest.settings().getUserId();
		// Piles are tried in turn until the back end returns an order id; the PUT then updates
		// that order and break stops at the first pile that accepted, so at most one charging
		// order is made.
		for (int pile : new int[] {202, 201, 103, 101}) {
			JsonNode charge = TestSupport.api("POST", "/drivers/" + driver + "/chargingOrders", "{\"chargingPileId\":" + pile + "}");
			if (charge.has("id")) {
				TestSupport.api("PUT", "/drivers/" + driver + "/chargingOrders/" + charge.get("id").asText(), "{}");
				break;
			}
		}
		UserRechargeHistoryActivity a = openHistory("13700000022");
		String tabs = TestSupport.texts(a.findViewById(R.id.sliding_tabs));
		assertEquals("充值记录\n消费记录\n", tabs);
		PullToRefreshListView recharges = page(a, 0).findViewById(R.id.rechargelist);
		assertTrue(TestSupport.waitFor(() -> rows(recharges) == 10 && !recharges.isRefreshing()));
		assertTrue(TestSupport.texts(recharges).startsWith("充值\n"));
		// With 11 records and 10 shown, a pull up must ask for page two; endsAt then expects 11
		// rows and no third page.
		pull(recharges, true);
		assertTrue(recharges.isRefreshing());
		endsAt(recharges, 11);
		// The first recharge's label only appears once the second page has been added.
		assertTrue(TestSupport.texts(recharges).contains("首次充值\n"));
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1).performClick();
		// The click on the tab strip's second tab must move the pager to item 1.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_page_list)).getCurrentItem());
		PullToRefreshListView payouts = page(a, 1).findViewById(R.id.rechargelist);
		endsAt(payouts, 1);
		// A payout row is a station name, a ten-character date of digits and dashes, an amount
		// after the currency sign and the charge label.
		assertTrue(TestSupport.texts(payouts).matches("\\S+充电站\n[-0-9]{10}\n￥[.0-9]+\n充电\n"));
		a.findViewById(R.id.img_button_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void historyEmptyViewsAndReloginAfter401() throws Exception {
		UserRechargeHistoryActivity a = openHistory("13700000023");
		// A new user has no records, so both pages show their empty views with a refresh action.
		assertTrue(TestSupport.waitFor(() -> TestSupport.texts(page(a, 0)).equals("暂无充值记录\n刷新\n")
				&& TestSupport.texts(page(a, 1)).equals("暂无消费记录\n刷新\n")));
		// The old token is saved, a fresh login replaces it and seeds one recharge, then the old
		// token is put back, so the refresh below is sent with a token the back end has already
		// replaced.
		String old = AccountTest.settings().getToken();
		TestSupport.login("13700000023");
		AccountTest.recharge(5);
		AccountTest.settings().setToken(old);
		page(a, 0).findViewById(R.id.action_btn).performClick();
		PullToRefreshListView recharges = page(a, 0).findViewById(R.id.rechargelist);
		assertTrue(TestSupport.waitFor(() -> rows(recharges) == 1));
		// A changed token shows the app logged in again instead of keeping the stale one.
		assertFalse(old.equals(AccountTest.settings().getToken()));
		AccountTest.recharge(6); // after a short page a pull down still shows what the back end holds now
		pull(recharges, false);
		endsAt(recharges, 2);
	}
}
