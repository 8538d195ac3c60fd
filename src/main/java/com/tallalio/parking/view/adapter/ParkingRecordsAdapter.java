/*
 * Binds parking records to list rows showing the time range, lot name, car number, duration,
 * payment type with icon, and amount charged. getView points the shared holder field at the row
 * being bound and then calls private helpers that write through it. formatDuration leaves its text
 * in the durationText field, which getView reads right after, so that order must hold.
 */
package com.tallalio.parking.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ParkingRecords;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.view.holder.OrderViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ParkingRecordsAdapter extends BaseAdapter{
	private Context context;
	private OrderViews holder;
	private String durationText;
	private List<ParkingRecords> records;

	public ParkingRecordsAdapter(Context context, List<ParkingRecords> items) {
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
            convertView = View.inflate(context , R.layout.list_order_items, null);
            holder = new OrderViews();
            holder.recordTimeText = (TextView) convertView.findViewById(R.id.text_order_no);
            holder.timeText = (TextView) convertView.findViewById(R.id.text_items_title);
            holder.addressText = (TextView) convertView.findViewById(R.id.text_order_subtitle);
            holder.parkingDurationText = (TextView) convertView.findViewById(R.id.text_order_car);
            holder.priceText = (TextView) convertView.findViewById(R.id.text_items_subtitle);
            holder.statusText = (TextView) convertView.findViewById(R.id.text_charge_payment);
            convertView.setTag(holder);
        } else {
            holder = (OrderViews) convertView.getTag();
        }
        ParkingRecords records = this.records.get(position);
        // A missing start or end time is replaced with the current time and written back into the
        // record itself. The list data is changed, so later binds of the same row reuse that
        // moment instead of taking a new one.
        if (records.getStartTime() == null) {
        	records.setStartTime(new Date().getTime());
        }
        String startTime = formatDateTime(records.getStartTime());
        if (records.getEndTime() == null) {
        	records.setEndTime(new Date().getTime());
        }
        String endTime = formatDateTime(records.getEndTime());
        StringBuilder timeRangeTextBuilder = new StringBuilder(startTime).append(" - ");
        String timeRangeText = timeRangeTextBuilder.append(endTime).toString();
        holder.recordTimeText.setText(timeRangeText);
        // Expects every record to carry parking lot info, whose name heads the row.
        holder.timeText.setText(records.getParkingLotInfo().getName());
        holder.addressText.setText(records.getCarNumber());
        formatDuration(records.getParkingDuration());
        holder.parkingDurationText.setText(durationText);
        showPayType(records.getPayType());
        showCharge(records.getCharge());
        return convertView;
	}
	
	/**
	 * Pay type 1 is automatic, 2 is immediate and 4 is free, each with its own icon. Any other
	 * value, including 3, keeps the unknown label and the ic_account_none icon set before the
	 * switch.
	 */
	private void showPayType(int payType) {
		String payTypeString = context.getResources().getString(R.string.text_pay_type_unknown);
		Drawable payTypeDrawable = context.getResources().getDrawable(R.drawable.ic_account_none);
		switch (payType) {
		case 1:
			payTypeDrawable = context.getResources().getDrawable(R.drawable.ic_account_auto);
			payTypeString = context.getResources().getString(R.string.text_pay_type_automatic);
			break;
		case 2:
			payTypeDrawable = context.getResources().getDrawable(R.drawable.ic_account_immediately);
			payTypeString = context.getResources().getString(R.string.text_pay_type_immediately);
			break;
		case 4:
			payTypeDrawable = context.getResources().getDrawable(R.drawable.ic_account_free);
			payTypeString = context.getResources().getString(R.string.text_pay_type_free);
			break;
		default:
			break;
		}
		holder.priceText.setText(payTypeString);
    	// setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
    	// minimum size; the icon goes to the left of the text.
    	payTypeDrawable.setBounds(0, 0, payTypeDrawable.getMinimumWidth(), payTypeDrawable.getMinimumHeight());
    	holder.priceText.setCompoundDrawables(payTypeDrawable, null, null, null);
	}
	
	/**
	 * Two decimals in the default locale after the text_prefix_rmb string, so 12 becomes the
	 * prefix plus "12.00".
	 */
	private void showCharge(double charge){
		String chargeString = String.format(Locale.getDefault(), "%.2f", charge);
    	String chargeText = context.getString(R.string.text_prefix_rmb);
    	holder.statusText.setText(new StringBuilder().append(chargeText).append(chargeString).toString());
	}
	
	/**
	 * Treats time as milliseconds since the epoch and renders it as yyyy/MM/dd HH:mm in the
	 * default time zone.
	 */
	private String formatDateTime(Long time) {
        SimpleDateFormat simpleDateFormat = new  SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        String format = simpleDateFormat.format(new Date(time));
        return format;
    }
	
	/**
	 * Treats duration as milliseconds and shows whole hours and minutes, dropping leftover
	 * seconds. For 5,400,000 ms there are 90 minutes, which gives hours 1 and minutes 30 for the
	 * status_parking_records_time template.
	 */
	private void formatDuration(Long duration) {
		Long durationMimutes = duration / 1000 / 60;
		String hourString = AppUtils.formatTwoDigits(durationMimutes / 60);
		String minuteString = AppUtils.formatTwoDigits(durationMimutes % 60);
    	String durationTextTemplate = context.getResources().getString(R.string.status_parking_records_time);
    	durationText = String.format(durationTextTemplate, hourString, minuteString);
    }

}
