/*
 * Binds charging-session records to list rows. getView reuses or inflates a row and points the
 * shared holder field at it. It then fills the time range, station name, duration, end reason,
 * energy and fee, and each helper writes through holder, so it only touches the row being bound.
 * formatDuration returns nothing and leaves its text in the durationText field, which getView
 * reads on the next line, so those two calls must stay in that order.
 */
package com.tallalio.parking.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargeStationRecords;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.view.holder.ChargeInfoViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChargeRecordsAdapter extends BaseAdapter{
	private Context context;
	private ChargeInfoViews holder;
	/**
	 * Scratch output of formatDuration for the row being bound; between rows it still holds the
	 * previous row's text.
	 */
	private String durationText;
	private List<ChargeStationRecords> records;

	public ChargeRecordsAdapter(Context context, List<ChargeStationRecords> items) {
		super();
		this.context = context;
		this.records = items;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context , R.layout.list_items, null);
            holder = new ChargeInfoViews();
            holder.chargeTimeText = (TextView) convertView.findViewById(R.id.text_charge_time);
            holder.chargeAmountText = (TextView) convertView.findViewById(R.id.text_charge_amount);
            holder.chargingDurationText = (TextView) convertView.findViewById(R.id.text_charge_vehicle_power_duration);
            holder.chargeStatusText = (TextView) convertView.findViewById(R.id.text_charge_vehicle_power_status);
            holder.chargeTotalPowerText = (TextView) convertView.findViewById(R.id.text_charge_total_power);
            holder.chargePaymentText = (TextView) convertView.findViewById(R.id.text_charge_payment);
            convertView.setTag(holder);
        } else {
            holder = (ChargeInfoViews) convertView.getTag();
        }
        
        // This local name shadows the list field, which is why the list is reached through
        // this.records on this line.
        ChargeStationRecords records = this.records.get(position);
        showTimeRange(records);
        holder.chargeAmountText.setText(records.getChargingStationName());
        formatDuration(records.getChargingTime());
        holder.chargingDurationText.setText(durationText);
        showEndReason(records.getEndReason());
        showTotalPower(records.getTotalPower());
        showTotalFee(records.getTotalFee());
        
        return convertView;
	}
	
	private void showTimeRange(ChargeStationRecords records) {
		// A missing start or end time, or 0, hides the time line and pads the station name 20
		// pixels from the top instead.
		if (records.getStartTime() == null || records.getStartTime() == 0) {
			holder.chargeTimeText.setVisibility(View.GONE);
			holder.chargeAmountText.setPadding(0, 20, 0, 0);
		} else {
			String startTime = formatDateTime(records.getStartTime());
			if (records.getEndTime() == null || records.getEndTime() == 0) {
				holder.chargeAmountText.setPadding(0, 20, 0, 0);
				holder.chargeTimeText.setVisibility(View.GONE);
			} else {
				String endTime = formatDateTime(records.getEndTime());
				StringBuilder timeRangeTextBuilder = new StringBuilder(startTime).append(" - ");
				String timeRangeText = timeRangeTextBuilder.append(endTime).toString();
				// When both times are present the line reads start, " - ", end. Visibility and
				// zero padding are set back explicitly because a recycled row may have been hidden
				// and padded for a record without times.
				holder.chargeTimeText.setText(timeRangeText);
				holder.chargeTimeText.setVisibility(View.VISIBLE);
				holder.chargeAmountText.setPadding(0, 0, 0, 0);
			}
		}
	}
	
	private void showEndReason(String reason){
		// A null or empty reason falls back to the default status string.
		if (reason == null || reason.isEmpty()) {
			holder.chargeStatusText.setText(context.getString(R.string.text_charge_vehicle_power_status));
		} else {
			holder.chargeStatusText.setText(reason);
		}
	}
	
	/**
	 * Rounds to two decimals in the default locale, so 7.5 becomes "7.50", then places that string
	 * into the badge_charge_power template.
	 */
	private void showTotalPower(double totalPower){
    	String totalPowerText = context.getResources().getString(R.string.badge_charge_power);
		String totalPowerString = String.format(Locale.getDefault(), "%.2f", totalPower);
		String format = String.format(totalPowerText, totalPowerString);
    	holder.chargeTotalPowerText.setText(format);
	}
	
	/**
	 * Uses the same two-decimal rounding as the energy value, with the text_prefix_rmb string
	 * placed first, so 7.5 gives the prefix followed by "7.50".
	 */
	private void showTotalFee(double totalFee){
		String totalFeeString = String.format(Locale.getDefault(), "%.2f", totalFee);
    	String totalFeeText = context.getString(R.string.text_prefix_rmb);
    	holder.chargePaymentText.setText(new StringBuilder().append(totalFeeText).append(totalFeeString).toString());
	}
	
	/**
	 * Treats time as milliseconds since the epoch and renders it with the pattern yyyy/MM/dd HH:mm
	 * in the default time zone, building a new formatter on each call.
	 */
	private String formatDateTime(Long time) {
        SimpleDateFormat simpleDateFormat = new  SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        String format = simpleDateFormat.format(new Date(time));
        return format;
    }
	
	/**
	 * Treats duration as seconds and splits it into hours, minutes and seconds, each passed
	 * through formatTwoDigits before filling the status_parking_time template. For 3725 there are
	 * 62 whole minutes, giving hours 1, minutes 2 and seconds 5. A null duration uses the
	 * duration_default_time string instead.
	 */
	private void formatDuration(Long duration) {
		if (duration == null) {
			durationText = context.getString(R.string.duration_default_time);
			return;
		}
		// Integer division drops the leftover seconds here; they are recovered from duration % 60
		// below.
		Long durationMimutes = duration / 60;
		String hourString = AppUtils.formatTwoDigits(durationMimutes / 60);
		String minuteString = AppUtils.formatTwoDigits(durationMimutes % 60);
		String secondString = AppUtils.formatTwoDigits(duration % 60);
    	String durationTextTemplate = context.getResources().getString(R.string.status_parking_time);
    	durationText = String.format(durationTextTemplate, hourString, minuteString, secondString);
    }
}
