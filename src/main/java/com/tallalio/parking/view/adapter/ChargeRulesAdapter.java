/*
 * Shows a station's time-of-day charging rules, one rule per list row. Each row holds the time
 * window plus the electricity fee, the service fee and their sum, each formatted to four decimals
 * and placed in the text_rule_fee template. Rows are reused through the tag of the inflated view,
 * and the shared holder field points at the row being bound.
 */
package com.tallalio.parking.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargeStationChargingRules;
import com.tallalio.parking.view.holder.StatusViews;

import java.util.List;
import java.util.Locale;

public class ChargeRulesAdapter extends BaseAdapter{
	
	private Context context;
	private StatusViews holder;
	private List<ChargeStationChargingRules> rules;
	
	public ChargeRulesAdapter(Context context, List<ChargeStationChargingRules> items) {
		super();
		this.context = context;
		this.rules = items;
	}

	@Override
	public int getCount() {
		return rules.size();
	}
	
	@Override
	public Object getItem(int position) {
		return rules.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context , R.layout.list_station_items, null);
            holder = new StatusViews();
            holder.nameText = (TextView) convertView.findViewById(R.id.text_station_item_name);
            holder.valueText = (TextView) convertView.findViewById(R.id.text_station_item_value);
            holder.labelText = (TextView) convertView.findViewById(R.id.text_station_item_label);
            holder.detailText = (TextView) convertView.findViewById(R.id.text_station_item_detail);
            convertView.setTag(holder);
        } else {
            holder = (StatusViews) convertView.getTag();
        }
        ChargeStationChargingRules item = rules.get(position);
        
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        
        // Formatting uses the default locale, so the decimal separator follows the device setting.
        String sharpElectricityFeeString = String.format(Locale.getDefault(), "%.4f", item.getElectricFee());
        String sharpServiceFeeString = String.format(Locale.getDefault(), "%.4f", item.getServiceFee());
        // The total is rounded once from the raw sum of the two fees rather than built from the
        // two rounded strings; for example, 0.8 and 0.4 give "1.2000".
        String sharpTotalFeeString = String.format(Locale.getDefault(), "%.4f", item.getElectricFee() + item.getServiceFee());
        
        // The same template is filled once for each of the three amounts.
        String feeNote = context.getString(R.string.text_rule_fee);
        String sharpElectricityFeeNote = String.format(feeNote, sharpElectricityFeeString);
        String sharpServiceFeeNote = String.format(feeNote, sharpServiceFeeString);
        String sharpTotalFeeNote = String.format(feeNote, sharpTotalFeeString);
        
        // The time window is start, a hyphen, then end, with no spaces.
        holder.nameText.setText(new StringBuilder().append(startTime).append("-").append(endTime).toString());
        holder.valueText.setText(sharpElectricityFeeNote);
        holder.labelText.setText(sharpServiceFeeNote);
        holder.detailText.setText(sharpTotalFeeNote);
        
        return convertView;
	}
	
}
