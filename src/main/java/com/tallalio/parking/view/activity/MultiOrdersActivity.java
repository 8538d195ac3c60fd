/*
 * Shows the driver's unfinished parking and charging orders in one list and lets the user open
 * each one. The fetch methods call the driver's order endpoints through HttpClientHelper, with an
 * AnnotatedCallback tagged for MultiOrdersCallbackHandler, and the fill methods turn the returned
 * beans into list entries. The activity tracks two loads, parking orders and charging orders,
 * which may finish in either order; the empty or list state is chosen only after both report in.
 * Each resume arms a refresh, which runs the next time the window gains focus. A pending push is
 * retried by re-sending the request for its stored tag synchronously.
 */
package com.tallalio.parking.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargingOrderDetailInfo;
import com.tallalio.parking.bean.ProgressingOrders;
import com.tallalio.parking.callback.AnnotatedCallback;
import com.tallalio.parking.callback.impl.MultiOrdersCallbackHandler;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.HttpClientHelper;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.constant.Constants.UnDoneType;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.view.adapter.UnDoneOrdersAdapter;
import com.tallalio.parking.view.station.activity.ChargePileChargingFinishActivity;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MultiOrdersActivity extends BaseActivity {

	/**
	 * The same list instance is handed to the adapter in onCreate and exposed through getOrders,
	 * so entries added elsewhere appear once notifyDataSetChanged runs.
	 */
	private List<CGUserUnDoneOrdersInfo> orders = new ArrayList<CGUserUnDoneOrdersInfo>();
	private UnDoneOrdersAdapter adapter;

	ListView listView;
	LinearLayout emptyLayout;
	private Button actionButton;
	private TextView hintText;
	/**
	 * These two flags are set by onOrdersLoaded and onChargingLoaded, and showEmptyState clears
	 * both, so every refresh waits for both loads again.
	 */
	private boolean ordersLoaded = false;
	private boolean chargingLoaded = false;

	/**
	 * message handler
	 */
	private MultiOrdersHandler receiver;

	/**
	 * These flags are set only through their setters; handleErrorMessage shows the error layout
	 * only when both are true.
	 */
	private boolean chargingFlag = false;
	private boolean stopFlag = false;

	/**
	 * charge order id
	 */
	private Long chargeOrderId = 0L;
	/**
	 * Set on every resume and cleared on the first focus gain after it, so a reload runs once per
	 * return to this screen.
	 */
	private boolean needRefresh = false;

	/**
	 * Action button listener
	 */
	private View.OnClickListener buttonClickListener = new MultiOrdersRefreshListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new MultiOrdersItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders);

		listView = (ListView) findViewById(R.id.u_done_orders_listview);
		listView.setOnItemClickListener(itemClickListener);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		actionButton = (Button) findViewById(R.id.action_first);
		hintText = (TextView) findViewById(R.id.hint_text);
		actionButton.setOnClickListener(buttonClickListener);
		adapter = new UnDoneOrdersAdapter(this, orders);
		listView.setAdapter(adapter);
		initData();
		// receiver is created after the views and adapter, so getHandler returns null until
		// onCreate has reached this line.
		receiver = new MultiOrdersHandler(this);
	}

	private void initData() {
		initViews();
		setTitleRes(R.string.act_done_orders);
	}

	/**
	 * open the order that chosen to see detail
	 */
	public void openOrder(CGUserUnDoneOrdersInfo item) {
		// Status 0 opens the in-progress screen and status 1 opens payment; any other status opens
		// nothing. Both screens read the entry from the "orderInfo" extra.
		if (item.getStatus() == 0) {
			// enter order processing
			Intent intent = new Intent(this, OrderProgressingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", item);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (item.getStatus() == 1) {
			// go payment
			Intent intent = new Intent(this, OrderUnPaymentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", item);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public MultiOrdersHandler getHandler() {
		return receiver;
	}

	public List<CGUserUnDoneOrdersInfo> getOrders() {
		return orders;
	}

	/**
	 * clear the list and reload it on a background thread
	 */
	final void refreshOrders() {
		// The list is emptied here on the calling thread before the loader thread starts, so stale
		// entries are gone before the reload begins.
		orders.clear();
		new Thread(new MultiOrdersLoadRunnable(this)).start();

	}

	public void fetchProgressingOrders(boolean resend) {
		try {

			String token = this.sessionManager.getToken();
			// When sessions are disabled or the token is empty, no request is sent and the loading
			// indicator is hidden so it does not stay on screen.
			if (UserSessionManager.isEnabled() && !token.isEmpty()) {
				String serviceUrl = "/drivers/";
				// The += calls build the path step by step. For example, driver id 42 gives
				// "/drivers/42/progressingOrders".
				String driverPath = serviceUrl += this.sessionManager.getDriverId();
				String ordersPath = driverPath += "/progressingOrders";
				Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
				MultiOrdersCallbackHandler.CGContext context = new MultiOrdersCallbackHandler.CGContext();
				context.setActivity(this);
				// The "PROGRESS_ORDER" tag is the same string resendPendingPush compares against,
				// which lets a pending retry re-run this request.
				AnnotatedCallback receivedData = new AnnotatedCallback<>(
						context, "PROGRESS_ORDER", MultiOrdersCallbackHandler.class);

				// A resend comes from resendPendingPush and uses the synchronous call; a normal
				// load uses the asynchronous one.
				if (resend) {
					HttpClientHelper.getSync(this,
							ordersPath, headers, (RequestParams) null,
							receivedData);
				} else {
					HttpClientHelper.getAsync(this,
							ordersPath, headers, (RequestParams) null,
							receivedData);
				}

			} else {
				hideLoading();
			}

		} catch (Exception e) {
			LogUtil.log("getOrderStatusFromServer :" + e.getMessage());
		}
	}

	/**
	 * stop the charging order
	 */
	public void stopChargingOrder(boolean resend) {
		try {
			String token = this.sessionManager.getToken();
			if (UserSessionManager.isEnabled() && !token.isEmpty()) {
				String serviceUrl = "/drivers/";

				String driverPath = serviceUrl += sessionManager.getDriverId();
				String chargingOrdersPath = driverPath += "/chargingOrders";
				String url = chargingOrdersPath += "/";

				// With driver 42 and chargeOrderId 7, the URL is "/drivers/42/chargingOrders/7",
				// sent as a PUT with a null JSON body.
				url += chargeOrderId;

				Header[] headers = HttpClientHelper.jsonTokenHeaders(token);

				MultiOrdersCallbackHandler.CGContext context = new MultiOrdersCallbackHandler.CGContext();
				context.setActivity(this);
				AnnotatedCallback received = new AnnotatedCallback<>(
						context, "STOP_CHARGING",
						MultiOrdersCallbackHandler.class);

				if (resend) {
					HttpClientHelper.putSyncJson(this, url, headers, (JSONObject) null,
							received);
				} else {
					HttpClientHelper.putAsyncJson(this, url, headers, (JSONObject) null,
							received);
				}
			} else {
				hideLoading();
			}
		} catch (Exception e) {
			LogUtil.log("stopCharging " + e.getMessage());
		}
	}

	/**
	 * GETs /drivers/{driverId}/progressingChargingOrder under the "PROGRESS_CHARGING" tag. Sync or
	 * async follows resend, as in fetchProgressingOrders.
	 */
	public void fetchProgressingCharging(boolean resend) {
		try {
			String token = this.sessionManager.getToken();
			if (UserSessionManager.isEnabled() && !token.isEmpty()) {
				String serviceUrl = "/drivers/";
				String driverPath = serviceUrl += this.sessionManager.getDriverId();
				String chargingPath = driverPath += "/progressingChargingOrder";

				Header[] headers = HttpClientHelper.jsonTokenHeaders(token);
				MultiOrdersCallbackHandler.CGContext context = new MultiOrdersCallbackHandler.CGContext();
				context.setActivity(this);
				AnnotatedCallback receivedData = new AnnotatedCallback<>(
						context, "PROGRESS_CHARGING",
						MultiOrdersCallbackHandler.class);

				if (resend) {
					HttpClientHelper.getSync(this,
							chargingPath, headers,
							(RequestParams) null, receivedData);
				} else {
					HttpClientHelper.getAsync(this,
							chargingPath, headers,
							(RequestParams) null, receivedData);
				}
			} else {
				hideLoading();
			}
		} catch (Exception e) {
			LogUtil.log("getReservationStatusFromServer :" + e.getMessage());
		}
	}

	public void fillUnDoneOrderInfo(CGUserUnDoneOrdersInfo info,
			ProgressingOrders orders) {
		// Maps a parking order onto a list entry. A missing end time is set to the current time on
		// the source bean itself, so an ongoing order shows an end time of now.
		info.setOrderType(UnDoneType.parkingOrder);
		info.setAddress(orders.getParkingLotInfo().getAddress());
		info.setOrderId(orders.getId());
		info.setName(orders.getParkingLotInfo().getName());
		info.setCarNumber(orders.getCarNumber());
		if (orders.getEndTime() == null){
			orders.setEndTime(new Date().getTime());
		}
		info.setStartTime(orders.getStartTime());
		info.setEndTime(orders.getEndTime());
		info.setTotalMoney(orders.getCharge());
		info.setStatus(orders.getStatus());
		info.setDuration(orders.getParkingDuration());
	}

	public void fillFromChargingOrder(CGUserUnDoneOrdersInfo info,
			ChargingOrderDetailInfo orders) {

		// Maps a charging order onto the same entry type. No car number or end time is set; the
		// pile code and charging time are stored in their place.
		info.setOrderType(UnDoneType.chargingOrder);
		// Parking lot name -> Charge station name
		info.setName(orders.getChargingStationName());
		info.setStartTime(orders.getStartTime());
		// Car number -> Charge Pile Code
		info.setChargePileCode(orders.getChargingPileInfo().getCode());
		// End time -> charging duration
		info.setDuration(orders.getChargingTime());
		// Total money -> Total Fee
		info.setTotalMoney(orders.getTotalFee());
		// Total power
		info.setTotalPower(orders.getTotalPower());
		info.setOrderId(orders.getId());
		info.setNumber(orders.getNumber());
	}

	/**
	 * Called when finished loading orders
	 */
	public void onOrdersLoaded() {
		ordersLoaded = true;
		// Whichever of the two callbacks arrives second triggers showEmptyState; the first only
		// records that its load is done.
		if (chargingLoaded) {
			showEmptyState();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Called when finished loading charging orders
	 */
	public void onChargingLoaded() {
		chargingLoaded = true;
		if (ordersLoaded) {
			showEmptyState();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Show empty state when there are no orders
	 */
	private void showEmptyState() {
		hideLoading();
		// Clearing both flags here resets the pairing, so the next refresh must again wait for
		// both loads.
		chargingLoaded = false;
		ordersLoaded = false;
		if (orders.isEmpty()) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			// With no orders at all, the list is hidden and the empty layout shows the normal hint
			// and button text.
			hintText.setText(getString(R.string.act_map_hint_normal));
			actionButton.setText(getString(R.string.act_notification_none));
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * open charge finish
	 */
	public void openChargeFinish() {
		hideLoading();
		Intent intent = new Intent(this,
				ChargePileChargingFinishActivity.class);
		// The "chargeOrderId" extra carries the id last set through setChargeOrderId. This screen
		// then finishes, so Back does not return here.
		intent.putExtra("chargeOrderId", chargeOrderId);
		startActivity(intent);
		MultiOrdersActivity.this.finish();
	}

	public void setChargeOrderId(Long chargeOrderId) {
		this.chargeOrderId = chargeOrderId;
	}

	public void setChargingFlag(boolean chargingFlag) {
		this.chargingFlag = chargingFlag;
	}

	public void setStopFlag(boolean stopFlag) {
		this.stopFlag = stopFlag;
	}

	@Override
	public void handleErrorMessage() {
		super.handleErrorMessage();
		// The error layout replaces the list only when both the charging and stop flags are set;
		// otherwise just the base handling runs.
		if (stopFlag && chargingFlag) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			hintText.setText(getString(R.string.act_map_hint_error));
			actionButton.setText(getString(R.string.act_map_hint_button));
		}
	}

	/**
	 * Refresh when back to this activity
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// needRefresh is cleared first so repeated focus changes after one resume do not start a
		// second reload.
		if (hasFocus && needRefresh) {
			needRefresh = false;

			showLoading();
			refreshOrders();
		}
	}

	/**
	 * resend message
	 */
	@Override
	public void resendPendingPush() {
		super.resendPendingPush();
		// Each tag re-runs its matching request synchronously. The push type is reset to an empty
		// string whether or not any tag matched.
		if (getPushType().equals("PROGRESS_ORDER")) {
			fetchProgressingOrders(true);
		} else if (getPushType().equals("PROGRESS_CHARGING")) {
			fetchProgressingCharging(true);
		} else if (getPushType().equals("STOP_CHARGING")) {
			stopChargingOrder(true);
		}
		setPushType(new String());
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		needRefresh = true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
