/*
 * Binds account history records to rows of element_user_info, either as payouts or as recharges
 * depending on the type given to setHistoryType. Rows are recycled through a UserInfoViews holder
 * kept as the view tag, and each branch of getView sets the text and visibility of every view it
 * touches, so a reused row keeps nothing from its earlier record. Each row ends with the record's
 * date and its amount after the money prefix.
 */
package com.tallalio.parking.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.constant.Constants.RechargeHistoryType;
import com.tallalio.parking.entity.CGAccountHistoryRecords;
import com.tallalio.parking.view.holder.UserInfoViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RechargeHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<CGAccountHistoryRecords> records;
	private UserInfoViews holder;
	
	/**
	 * Stays null until setHistoryType is called, so rows are bound as recharges by default.
	 */
	private RechargeHistoryType historyType;

	public RechargeHistoryAdapter(Context context, List<CGAccountHistoryRecords> records) {
		this.context = context;
		this.records = records;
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
		// A new row is inflated only when no recycled view is offered; otherwise the holder saved
		// in the tag spares repeated findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.element_user_info, null);
			holder = new UserInfoViews();
			holder.nameText = (TextView) convertView.findViewById(R.id.user_name_text);
			holder.phoneText = (TextView) convertView.findViewById(R.id.number_text);
			holder.dateText = (TextView) convertView.findViewById(R.id.time_text);
			holder.addressText = (TextView) convertView.findViewById(R.id.amount_text);
			holder.payoutTypeText = (TextView) convertView.findViewById(R.id.user_level_text);
			
			convertView.setTag(holder);
		} else {
			holder = (UserInfoViews) convertView.getTag();
		}
		
		CGAccountHistoryRecords record = records.get(position);
		if(historyType == RechargeHistoryType.payout) {
			holder.payoutTypeText.setVisibility(View.VISIBLE);
			String type = "";
			// Only payout types 0 and 4 fill in the name. Any other payout type gets an empty type
			// label and name.
			if(record.getPayoutType() == 0) {
				type = context.getString(R.string.parking_name);
				holder.phoneText.setVisibility(View.VISIBLE);
				holder.phoneText.setText(record.getParkingNumber());
				holder.nameText.setText(record.getParkingName());
			} else if(record.getPayoutType() == 4) {
				type = context.getString(R.string.charge_station);
				holder.phoneText.setVisibility(View.GONE);
				holder.nameText.setText(record.getChargeStationName());
			} else {
				holder.phoneText.setVisibility(View.GONE);
				holder.nameText.setText("");
			}
			holder.payoutTypeText.setText(type);
		} else {
			String type = context.getResources().getString(R.string.recharge);
			// Types 1 and 2 pick their own label; any other recharge type keeps the plain recharge
			// label set above.
			switch (record.getRechargeType()) {
				case 1:
					type = context.getResources().getString(R.string.recharge);
					break;
				case 2:
					type = context.getResources().getString(R.string.first_recharge);
					break;
			}

			holder.nameText.setText(type);
			
			holder.phoneText.setVisibility(View.GONE);
			holder.payoutTypeText.setVisibility(View.GONE);
		}
		
		// getTime must not be null, since formatDate unboxes it into a Date.
		holder.dateText.setText(formatDate(record.getTime()));
		
		String moneyPrefix = context.getString(R.string.label_money_prefix);
		holder.addressText.setText(moneyPrefix + record.getAmount());

		return convertView;
	}

	private String formatDate(Long dateInMilliSecond) {
		// Gives the date only, in the device's default time zone; for example 0 ms formats as
		// 1970-01-01 in UTC.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return format.format(new Date(dateInMilliSecond));
	}

	/**
	 * Rows already drawn keep their old layout until the list redraws them, for example after
	 * notifyDataSetChanged.
	 */
	public void setHistoryType(RechargeHistoryType historyType) {
		this.historyType = historyType;
	}
	
}
