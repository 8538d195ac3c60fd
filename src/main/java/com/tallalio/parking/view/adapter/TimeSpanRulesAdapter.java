/*
 * Shows parking fee rules as rows of element_fee_info: each rule's start and end time, plus one
 * price per car type. Every row clears its three price fields, then fills them from the rule's
 * price details, where car types 1, 2 and 3 go to the unit, description and total views.
 */
package com.tallalio.parking.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.PriceDetails;
import com.tallalio.parking.bean.TimeSpanRules;
import com.tallalio.parking.view.holder.FeeViews;

import java.util.List;
import java.util.Locale;

public class TimeSpanRulesAdapter extends BaseAdapter {
	private Context context;
	List<TimeSpanRules> timeSpanRules;
	private FeeViews holder;

	public TimeSpanRulesAdapter(Context context, List<TimeSpanRules> timeSpanRules) {
		this.context = context;
		this.timeSpanRules = timeSpanRules;
	}

	@Override
	public int getCount() {
		return timeSpanRules.size();
	}

	@Override
	public Object getItem(int position) {
		return timeSpanRules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.element_fee_info, null);
			holder = new FeeViews();
			holder.feeTimeText = (TextView) convertView.findViewById(R.id.fee_time_text);
			holder.totalText = (TextView) convertView.findViewById(R.id.fee_total_text);
			holder.descText = (TextView) convertView.findViewById(R.id.fee_desc_text);
			holder.unitText = (TextView) convertView.findViewById(R.id.fee_unit_text);
			convertView.setTag(holder);
		} else {
			holder = (FeeViews) convertView.getTag();
		}

		TimeSpanRules entity = timeSpanRules.get(position);

		String time = String.format(context.getResources().getString(R.string.start_end_time), entity.getStartTime(), entity.getEndTime());
		holder.feeTimeText.setText(time);
		// Cleared first because the row may be recycled; a car type missing from this rule then
		// shows blank instead of another rule's price.
		holder.unitText.setText("");
		holder.descText.setText("");
		holder.totalText.setText("");
		for (PriceDetails priceDetail : entity.getPriceDetails()) {
			// Price per timing unit, derived from the hourly unit price
			double timingUnit = Double.valueOf(entity.getTimingUnit());
			// The hourly price is divided by the number of units per hour: with timing unit 15 and
			// unit price 6, moneyUnit is 4 and the fee shows 1.50. A timing unit of 0 leaves the
			// price undivided.
			double moneyUnit = timingUnit == 0 ? 1 : 60 / timingUnit;
			double money = priceDetail.getUnitPrice() / moneyUnit;
			String moneyFormat = String.format(Locale.getDefault(), "%.2f", money);
			String formatter = context.getString(R.string.fee_and_unit);
			String feeText = String.format(Locale.getDefault(), formatter, moneyFormat, entity.getTimingUnit());

			// Other car types are ignored, and a later detail with the same car type overwrites an
			// earlier one.
			switch (priceDetail.getCarType()) {
				case 1:
					holder.unitText.setText(feeText);
					break;
				case 2:
					holder.descText.setText(feeText);
					break;
				case 3:
					holder.totalText.setText(feeText);
					break;
			}
		}

		return convertView;
	}

}
