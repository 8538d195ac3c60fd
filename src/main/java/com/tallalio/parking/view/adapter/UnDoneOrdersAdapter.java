/*
 * Lists a user's unfinished parking and charging orders in rows of element_orders_info, each row
 * showing the layouts that fit its order type. getView fills the shared holder field and then
 * calls bindParkingOrder or bindChargingOrder, whose helpers write into that field and into the
 * scratch fields durationText and startTimeText, so formatStartTime and updateDuration must run
 * before those texts are read. The row buttons carry the row position as their tag for
 * UnDoneOrderClickListener and CancelOrderClickListener, which also reach context, orders and
 * confirmDialog directly.
 */
package com.tallalio.parking.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.constant.Constants.UnDoneType;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.view.holder.ReservationViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UnDoneOrdersAdapter extends BaseAdapter {

	/**
	 * Package-private so the click listeners can read the activity and the order list.
	 */
	Context context;
	List<CGUserUnDoneOrdersInfo> orders;

	private ReservationViews holder;
	private String durationText;
	private String startTimeText;

	private View.OnClickListener orderClickListener = new UnDoneOrderClickListener(this);
	private View.OnClickListener cancelClickListener = new CancelOrderClickListener(this);
	/**
	 * Set by CancelOrderClickListener when it opens the cancel dialog and dismissed by
	 * ConfirmCancelClickListener.
	 */
	Dialog confirmDialog;

	public UnDoneOrdersAdapter(Context context, List<CGUserUnDoneOrdersInfo> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.element_orders_info, null);
			holder = new ReservationViews();
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.start_time_text);
			holder.addressText = (TextView) convertView.findViewById(R.id.address_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.number_text);
			holder.dateLayout = (RelativeLayout) convertView.findViewById(R.id.date_layout);
			holder.stateText = (TextView) convertView.findViewById(R.id.state_text);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
			holder.hintText = (TextView) convertView.findViewById(R.id.available_text);
			holder.valueText = (TextView) convertView.findViewById(R.id.value_text);
			holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.time_layout);
			holder.cancelButton = (Button) convertView.findViewById(R.id.cancel_button);
			holder.noteText = (TextView) convertView.findViewById(R.id.note_text);
			holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.action_layout);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail_text);
			holder.confirmButton = (Button) convertView.findViewById(R.id.confirm_button);
			convertView.setTag(holder);
		} else {
			holder = (ReservationViews) convertView.getTag();
		}

		CGUserUnDoneOrdersInfo order = orders.get(position);
		holder.addressText.setText(order.getName());

		// Only the matching case tags its button with the position; a type matching neither case
		// sets only the address text.
		switch (order.getOrderType()) {
			case parkingOrder:
				bindParkingOrder(holder, order);
				holder.cancelButton.setTag(position);
				break;
			case chargingOrder:
				bindChargingOrder(holder, order);
				holder.confirmButton.setTag(position);
				break;
		}

		return convertView;
	}

	/**
	 * Fills a parking row: car number, start time, duration, money and the open-order action. The
	 * style and money helpers write to the holder field, not this parameter, so the two must be
	 * the same object, as they are when called from getView.
	 */
	public void bindParkingOrder(ReservationViews holder, CGUserUnDoneOrdersInfo order) {
		if (holder == null)
			return;
		
		holder.priceText.setText(order.getCarNumber());
		setOrderTypeStyle(order.getOrderType());
		setOrderTypeVisibility(holder, order.getOrderType());
		
		formatStartTime(order.getStartTime());

		// A duration of 0 means the order is still running: use the elapsed time
		long currentTime = System.currentTimeMillis();
		// For example, an order started 90,000 ms ago gives 90,000 here, which updateDuration
		// shows as 0 h, 1 min, 30 s.
		long totalTime = order.getDuration() == 0 ? currentTime - order.getStartTime() : order.getDuration();
		updateDuration(totalTime, UnDoneType.parkingOrder);

		holder.stateText.setText(durationText);
		holder.timeText.setText(startTimeText);
		
		showMoney(order.getTotalMoney(), order.getOrderType());
		holder.cancelButton.setOnClickListener(orderClickListener);
	}

	/**
	 * Fills a charging row: pile code, start time, duration in hintText, power, money, and the
	 * button that opens the stop-charging dialog.
	 */
	private void bindChargingOrder(ReservationViews holder, CGUserUnDoneOrdersInfo order) {
		if (holder == null)
			return;

		String number = String.format(context.getString(R.string.pile_code), order.getChargePileCode());
		holder.priceText.setText(number);
		setOrderTypeStyle(order.getOrderType());
		setOrderTypeVisibility(holder, order.getOrderType());
		
		formatStartTime(order.getStartTime());
		updateDuration(order.getDuration(), UnDoneType.chargingOrder);

		holder.hintText.setText(durationText);
		holder.timeText.setText(startTimeText);
		
		showPower(order.getTotalPower());
		showMoney(order.getTotalMoney(), order.getOrderType());
		holder.confirmButton.setOnClickListener(cancelClickListener);
	}

	private void showPower(double totalPower) {
		String powerKw = context.getResources().getString(R.string.power_kw);
		// Two decimals in the device locale, so the decimal separator follows it; 3.5 becomes 3.50
		// or 3,50.
		String power = String.format(Locale.getDefault(), "%.2f", totalPower);
		holder.valueText.setText(String.format(powerKw, power));
	}

	private void showMoney(double totalAmount, UnDoneType type) {
		String money = String.format(Locale.getDefault(), "%.2f", totalAmount);
		String moneyPrefix = context.getString(R.string.label_money_prefix);
		String amount = moneyPrefix + money;

		// Parking totals go to noteText and charging totals to detailText.
		switch (type) {
			case parkingOrder:
				holder.noteText.setText(amount);
				break;
			case chargingOrder:
				holder.detailText.setText(amount);
				break;
		}
	}

	private void setOrderTypeStyle(UnDoneType type) {
		// These defaults (empty title, ic_next, transparent) stay in use only if the type matches
		// neither case.
		String title = "";
		Drawable drawable = context.getResources().getDrawable(R.drawable.ic_next);
		int color = context.getResources().getColor(R.color.transparent);

		switch (type) {
			case parkingOrder:
				title = context.getResources().getString(R.string.parking);
				color = context.getResources().getColor(R.color.orange);
				drawable = context.getResources().getDrawable(R.drawable.ic_parking);
				break;
			case chargingOrder:
				title = context.getResources().getString(R.string.charging);
				color = context.getResources().getColor(R.color.purple);
				drawable = context.getResources().getDrawable(R.drawable.ic_charge);
				break;
		}

		holder.titleText.setText(title);
		holder.titleText.setTextColor(color);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.titleText.setCompoundDrawables(drawable, null, null, null);
	}

	private void setOrderTypeVisibility(ReservationViews holder, UnDoneType type) {
		// Each case sets all four layouts, so a recycled row switching type never keeps the other
		// type's layouts visible.
		switch (type) {
			case parkingOrder:
				holder.infoLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.VISIBLE);
				holder.timeLayout.setVisibility(View.VISIBLE);
				holder.actionLayout.setVisibility(View.GONE);
				break;
			case chargingOrder:
				holder.infoLayout.setVisibility(View.VISIBLE);
				holder.dateLayout.setVisibility(View.GONE);
				holder.timeLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	private void updateDuration(Long duration, UnDoneType type) {
		// Charging durations are in seconds, parking durations in milliseconds
		duration = type == UnDoneType.chargingOrder ? duration : duration / 1000;
		// Example: a charging duration of 3725 s gives 62 minutes, so hours 1, minutes 2 and
		// seconds 5, each passed through AppUtils.formatTwoDigits before filling the duration
		// string.
		Long minutes = duration / 60;
		String hours = AppUtils.formatTwoDigits(minutes / 60);
		String mins = AppUtils.formatTwoDigits(minutes % 60);
		String seconds = AppUtils.formatTwoDigits(duration % 60);
		durationText = String.format(context.getResources().getString(R.string.duration), hours, mins, seconds);
	}
	
	private void formatStartTime(Long startTime) {
		// Formats in the device's default time zone; the result stays in startTimeText for the
		// bind method to read.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		startTimeText = format.format(new Date(startTime));	
	}
	
}
