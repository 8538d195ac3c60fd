/*
 * Robolectric tests for the map screen, opened from the main screen's tiles: its markers, the
 * sliding card, locate, refresh, navigation, the nearby list and the destination search. open()
 * runs the splash until the lot and station caches are filled. It then clicks a tile on a fresh
 * main screen, builds the map activity from the started intent and waits for a known marker. It
 * also sets the map and baiduMap fields that marker(), click(), panel() and centredOn() read.
 * Expected berth and pile counts are fetched from the server through TestSupport.api rather than
 * fixed, and row() and pick() find list rows by the text they hold.
 */
package com.tallalio.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.tallalio.parking.bean.TimeSpanRules;
import com.tallalio.parking.db.helper.CGChargeStationAbstractDataManager;
import com.tallalio.parking.db.helper.CGMapSearchDataManager;
import com.tallalio.parking.db.helper.CGParkingOwnDataManager;
import com.tallalio.parking.module.map.NaviManager;
import com.tallalio.parking.module.widget.slidinguppanel.SlidingUpPanelLayout;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.tallalio.parking.view.activity.MapDestinationSearchActivity;
import com.tallalio.parking.view.activity.MapEntranceActivity;
import com.tallalio.parking.view.activity.MapParkingColumnActivity;
import com.tallalio.parking.view.activity.WelcomActivity;
import com.tallalio.parking.view.adapter.TimeSpanRulesAdapter;

import java.time.Duration;
import java.util.Arrays;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6-13: the parking / charge station map, its panels, the nearby list and the destination search. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * centredOn compares the map target with ==, so these exact doubles must be what the map
	 * reports after locating.
	 */
	static final LatLng HERE = new LatLng(30.274085, 120.155070); // the location stand-in's default point
	/**
	 * Set only by open(). Tests that never call it leave both fields null.
	 */
	MapEntranceActivity map;
	BaiduMap baiduMap;

	/** From the start: the splash caches the city's lots and stations, then the main screen's tile opens the map. */
	void open(int tile) {
		TestSupport.server();
		Activity splash = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		// The map reads these caches, so opening it before both are filled could draw no markers.
		// The cache should hold 4 lots and a non-null station list for the city.
		assertTrue(TestSupport.waitFor(() -> CGParkingOwnDataManager.getInstance(splash).loadAllEntity().size() == 4
				&& CGChargeStationAbstractDataManager.getInstance(splash).queryAllChargeStationInfoFromCity("杭州市") != null));
		MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
		main.findViewById(tile).performClick();
		map = follow(main, MapEntranceActivity.class);
		baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The parking tile is ready once lot 1's marker at 30.2782 is drawn. The reservation tile
		// is ready once the station marker at 30.2775 is drawn.
		assertTrue(TestSupport.waitFor(() -> marker(tile == R.id.parking_entry ? 30.2782 : 30.2775) != null));
	}

	/** The text of the last marker drawn at the latitude, or null. */
	String marker(double latitude) {
		String text = null;
		for (Overlay o : baiduMap.getOverlays()) {
			// Latitudes are matched exactly. If several markers share one, the last in overlay
			// order wins.
			if (o instanceof Marker && ((Marker) o).getPosition().latitude == latitude) {
				text = TestSupport.texts(((Marker) o).getIcon().getView()).trim();
			}
		}
		return text;
	}

	void click(double latitude) {
		for (Overlay o : baiduMap.getOverlays()) {
			if (o instanceof Marker && ((Marker) o).getPosition().latitude == latitude) {
				// Unlike marker(), this clicks the first match and stops.
				baiduMap.performMarkerClick((Marker) o);
				break;
			}
		}
	}

	String panel() {
		// The whole sliding layout's texts, so both the collapsed and the expanded parts of the
		// card are included.
		return TestSupport.texts(map.findViewById(R.id.sliding_layout));
	}

	boolean centredOn(double latitude, double longitude) {
		LatLng t = baiduMap.getMapStatus().target;
		return t.latitude == latitude && t.longitude == longitude;
	}

	static String remain(long lot) throws Exception {
		// Asks for one lot's berth info and returns its remaining count as text, the same form the
		// marker shows.
		return TestSupport.api("GET", "/parkingLots/berthInfos?parkingLotIds=" + lot, null).get(0).get("berthRemainNumber").asText();
	}

	@Test
	public void parkingLotsShowBerthsAndCollapsedAndExpandedPanels() throws Exception {
		open(R.id.parking_entry);
		// Lots 1 to 4 are drawn at these four latitudes, and each marker shows that lot's live
		// count.
		assertEquals(remain(1), marker(30.2782));
		assertEquals(remain(2), marker(30.266));
		assertEquals(remain(3), marker(30.2835));
		assertEquals(remain(4), marker(30.272));

		click(30.266);
		assertTrue(TestSupport.waitFor(() -> panel().contains("2.00元/60")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the card settles
		// Read before the second click: closed_time holds the berth number, and it must change to
		// this lot's count while the card is collapsed.
		String berths = remain(1);
		TextView shown = map.findViewById(R.id.closed_time);
		click(30.2782); // a second lot chosen while the first one's card is collapsed
		assertTrue(TestSupport.waitFor(() -> berths.equals(shown.getText().toString())));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String card = panel();
		// The collapsed card has the lot's name, address, price, distance and berth count. Each is
		// matched with its trailing newline so partial texts do not pass.
		assertTrue(card, card.contains("湖滨路停车场\n") && card.contains("杭州市上城区湖滨路18号\n") && card.contains("3.00元/30")
				&& card.contains("距离 0.69\n") && card.contains("6.0\n") && card.contains("\n" + berths + "\n"));
		// The opening-hours line is absent while the card is collapsed and appears only once it is
		// expanded, as checked below.
		assertFalse(card, card.contains("营业时间"));

		map.getSlidingPanel().setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED); // the user drags the card up
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(panel(), panel().contains("营业时间 00:00 - 24:00\n"));
	}

	@Test
	public void chargeStationsShowFreePilesAndStationCard() throws Exception {
		open(R.id.reservation_entry);
		JsonNode piles = TestSupport.api("GET", "/chargingStations/chargingPileInfos?chargingStationIds=11", null).get(0);
		// The station marker shows the sum of the two cable counts the server reports for station
		// 11. For example, 3 and 2 show as "5".
		assertEquals(String.valueOf(piles.get("acableNumber").asInt() + piles.get("dcableNumber").asInt()), marker(30.2775));
		assertTrue(marker(30.263) != null);

		click(30.2775);
		assertTrue(TestSupport.waitFor(() -> panel().contains("正常使用")));
		String card = panel();
		assertTrue(card, card.contains("文化广场充电站\n") && card.contains("杭州市下城区文晖路1号\n")
				&& card.contains("距离 0.54\n") && card.contains("1.8000-1.2000\n"));
	}

	@Test
	public void locateButtonRecentresAfterAPan() {
		open(R.id.parking_entry);
		// Pans away from the located point, and the short pause lets the move land before the
		// check.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.2446, 120.1724)));
		TestSupport.waitFor(() -> false, 300);
		assertFalse(centredOn(HERE.latitude, HERE.longitude));

		map.findViewById(R.id.loc_button).performClick();
		// The toast shows at once on the click, before any fix arrives.
		assertEquals("正在定位…", ShadowToast.getTextOfLatestToast());
		assertTrue(TestSupport.waitFor(() -> centredOn(HERE.latitude, HERE.longitude)));
		// Recentring keeps the lot markers drawn.
		assertTrue(marker(30.2782) != null);
	}

	@Test
	public void refreshReloadsTheLotsBerthsAndHidesTheSpinner() throws Exception {
		open(R.id.parking_entry);
		click(30.266);
		assertTrue(TestSupport.waitFor(() -> panel().contains("延安路地下停车场\n") && panel().contains("2.00元/60")));
		TextView berths = map.findViewById(R.id.closed_time);
		// Blanks the berth text, so only the reload can put the count back.
		berths.setText("");

		clickText(map.findViewById(R.id.spread_price_popup), "刷新");
		// The loading dialog is already showing right after the click, before the reload answers.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertTrue(TestSupport.waitFor(() -> !loading.isShowing()));
		// Once the dialog hides, the card again shows lot 2's count from the server.
		assertEquals(remain(2), berths.getText().toString());
	}

	@Test
	public void navigationStartsFromTheLocatedPointAndEndsInTheRefusal() {
		open(R.id.parking_entry);
		click(30.2835);
		assertTrue(TestSupport.waitFor(() -> panel().contains("凤起路停车场\n")));
		map.findViewById(R.id.tv_navigation).performClick();
		TestSupport.waitFor(() -> false, 300);
		// Reads the screen's private mapManager field. Its nodes show where the route starts and
		// ends.
		NaviManager navi = ReflectionHelpers.getField(map, "mapManager");
		assertEquals(HERE.latitude, navi.getStartNode().location.latitude, 0);
		assertEquals(30.2835, navi.getEndNode().location.latitude, 0);
		assertNull(shadowOf(map).getNextStartedActivity()); // the licence is refused: no guide screen
	}

	@Test
	public void nearbyListShowsBerthsAndDistancesAndItsRowMovesTheMap() throws Exception {
		// Read before opening, so the list row can be matched against this count.
		String berths = remain(3);
		open(R.id.parking_entry);
		map.findViewById(R.id.good_right_btn_00).performClick();
		MapParkingColumnActivity column = follow(map, MapParkingColumnActivity.class);
		ListView list = column.findViewById(R.id.column_list);
		// The row's texts in order: berth count, a slash, then 1.25.
		assertTrue(TestSupport.waitFor(() -> row(list, "凤起路停车场").contains("\n" + berths + "\n/\n1.25\n")));
		pick(list, "凤起路停车场");
		assertTrue(column.isFinishing());
		// Hands the list's result back to the map as the system would, using the list's own intent
		// and result.
		shadowOf(map).receiveResult(column.getIntent(), shadowOf(column).getResultCode(), shadowOf(column).getResultIntent());
		// Picking a row centres the map on that lot and opens its card.
		assertTrue(TestSupport.waitFor(() -> centredOn(30.2835, 120.148) && panel().contains("凤起路停车场\n")));
	}

	@Test
	public void destinationPickMovesTheMapAndIsKeptInHistory() {
		open(R.id.parking_entry);
		// Empties the stored history, so afterwards it holds only the place picked here.
		CGMapSearchDataManager.getInstance(map).deleteAllEntities();
		MapDestinationSearchActivity search = openSearch();
		((EditText) search.findViewById(R.id.search_editor)).setText("西湖");
		ListView list = search.findViewById(R.id.search_listview);
		assertTrue(TestSupport.waitFor(() -> row(list, "断桥残雪").contains("北山街")));
		pick(list, "断桥残雪");
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		shadowOf(map).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		// The map centres on the picked place and draws the lot at 30.266 near it.
		assertTrue(TestSupport.waitFor(() -> centredOn(30.2636, 120.1577) && marker(30.266) != null));

		// A fresh search screen shows the earlier pick as a history row before anything is typed.
		ListView history = openSearch().findViewById(R.id.search_listview);
		assertTrue(row(history, "断桥残雪").contains("北山街"));
		// By keys: down past the last place and enter picks that place, not the clear-all row.
		MapDestinationSearchActivity keys = openSearch();
		keys.findViewById(R.id.search_listview).requestFocus();
		// Each key is sent as a down and an up event, as a key press on a device.
		for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
			keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// The result carries the latitude of the one history place.
		assertEquals(30.2636, shadowOf(keys).getResultIntent().getDoubleExtra("latitude", 0), 0);
		// The clear-all entry is the list footer, so pick() clicks its footer_text button.
		pick(history, "清空历史记录");
		assertEquals("", row(history, "断桥残雪"));
		// A freshly opened search screen has no history either, so the clear reached the stored
		// entries.
		assertEquals("", row(openSearch().findViewById(R.id.search_listview), "断桥残雪"));
	}

	/** A re-created map screen (a rotation) starts again, and a closed one is let go. */
	@Test
	public void recreatedAndClosedMapScreensAreLetGo() {
		TestSupport.server();
		ActivityController<MapEntranceActivity> screen = Robolectric.buildActivity(MapEntranceActivity.class).setup();
		// Recreating destroys the first instance and builds a new one.
		screen.recreate();
		// The static activityStack keeps only the live instance, so the destroyed one is no longer
		// held.
		assertEquals(Arrays.asList(screen.get()), MapEntranceActivity.activityStack);
		screen.pause().stop().destroy();
		assertTrue(MapEntranceActivity.activityStack.isEmpty());
	}

	/** A fee row reused for a span without a price for a car type shows none for it. */
	@Test
	public void reusedFeeRowShowsOnlyItsOwnPrices() throws Exception {
		// Two spans: the first has prices for car types 1 and 2, the second only for car type 1.
		TimeSpanRules[] spans = new ObjectMapper().readValue("[{\"startTime\":\"08:00\",\"endTime\":\"20:00\",\"timingUnit\":\"60\","
				+ "\"priceDetails\":[{\"carType\":1,\"unitPrice\":5},{\"carType\":2,\"unitPrice\":8}]},"
				+ "{\"startTime\":\"20:00\",\"endTime\":\"08:00\",\"timingUnit\":\"60\",\"priceDetails\":[{\"carType\":1,\"unitPrice\":1}]}]", TimeSpanRules[].class);
		TimeSpanRulesAdapter adapter = new TimeSpanRulesAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(spans));
		// A fresh row for span 0 shows car type 2's price, 8.00.
		View row = adapter.getView(0, null, null);
		assertTrue(TestSupport.texts(row).contains("8.00"));
		// Passing the old row as convertView makes the adapter reuse it for span 1.
		adapter.getView(1, row, null);
		// The field that held car type 2's price must be cleared, because span 1 has no price for
		// that type.
		assertEquals("", ((TextView) row.findViewById(R.id.fee_desc_text)).getText().toString());
		assertTrue(TestSupport.texts(row).contains("1.00"));
	}

	@Test
	public void searchWithoutMatchBlankSearchAndClearText() {
		open(R.id.parking_entry);
		MapDestinationSearchActivity search = openSearch();
		EditText edit = search.findViewById(R.id.search_editor);
		ListView list = search.findViewById(R.id.search_listview);
		edit.setText("火星基地");
		// A query with no match shows the empty layout.
		assertTrue(TestSupport.waitFor(() -> search.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
		edit.setText("西湖");
		assertTrue(TestSupport.waitFor(() -> row(list, "灵隐寺").length() > 0));
		assertEquals(View.GONE, search.findViewById(R.id.empty_layout).getVisibility());
		// A blank query clears the results. The pause gives a late search time to land before the
		// check.
		edit.setText(" ");
		TestSupport.waitFor(() -> false, 300);
		assertEquals("", row(list, "灵隐寺"));

		edit.setText("西湖");
		assertTrue(TestSupport.waitFor(() -> row(list, "灵隐寺").length() > 0));
		// The clear button empties the text, hides itself and empties the list.
		search.findViewById(R.id.search_clear).performClick();
		assertEquals("", edit.getText().toString());
		assertEquals(View.GONE, search.findViewById(R.id.search_clear).getVisibility());
		assertEquals("", row(list, "灵隐寺"));
	}

	/** The texts of the list row holding the text, "" if none. */
	static String row(ListView list, String text) {
		// getView with a null convertView builds each row afresh, so this sees every adapter
		// position, not only rows on screen.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String row = TestSupport.texts(list.getAdapter().getView(i, null, list));
			if (row.contains(text)) {
				return row;
			}
		}
		return "";
	}

	/** Clicks the row holding the text (the footer's own button if it is the footer). */
	static void pick(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (TestSupport.texts(row).contains(text)) {
				// Only the footer row has footer_text, and that button handles the click, not the
				// list.
				if (row.findViewById(R.id.footer_text) != null) {
					row.findViewById(R.id.footer_text).performClick();
				} else {
					// The position doubles as the row id.
					list.performItemClick(row, i, i);
				}
				return;
			}
		}
		// Fails the test when no row holds the text.
		throw new AssertionError("no row " + text);
	}

	/** Like TestSupport.follow, and the new screen gets the window focus as on a device. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Takes and removes the next started intent, and fails if it is for another screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup() gives no window focus, so it is handed over here as a device would.
		return Robolectric.buildActivity(type, next).setup().windowFocusChanged(true).get();
	}

	MapDestinationSearchActivity openSearch() {
		// The active_area view is what opens the destination search.
		map.findViewById(R.id.active_area).performClick();
		return follow(map, MapDestinationSearchActivity.class);
	}

	static void clickText(View root, String text) {
		// Searches the whole tree and clicks every TextView whose text equals the given one, not
		// only the first.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				clickText(((android.view.ViewGroup) root).getChildAt(i), text);
			}
		}
	}
}
