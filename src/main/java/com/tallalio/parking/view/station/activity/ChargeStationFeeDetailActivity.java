/*
 * Lists every charging rule passed in the intent extra "chargingRules" in a ListView backed by
 * ChargeRulesAdapter. Unlike the pile screen, the number of rows is not capped. When the extra is
 * missing, the list is simply empty.
 */
package com.tallalio.parking.view.station.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tallalio.parking.R;
import com.tallalio.parking.bean.ChargeStationChargingRules;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.adapter.ChargeRulesAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChargeStationFeeDetailActivity extends BaseActivity {
	
	private ListView rulesList;
	private ChargeRulesAdapter rulesAdapter;
	private List<ChargeStationChargingRules> rules = new ArrayList<ChargeStationChargingRules>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_station_fee_detail);
		initViews();
		setTitleRes(R.string.activity_title_parking_fee_rules_info);
		backButton.setImageResource(R.drawable.common_icon_back);
		// An unchecked cast. The extra is expected to be a serialized list of rules.
		List<ChargeStationChargingRules> fares = (List<ChargeStationChargingRules>) getIntent().getSerializableExtra("chargingRules");
		if(fares != null){
			// The rules are added to the field list that was handed to the adapter, rather than
			// replacing that list.
			rules.addAll(fares);
		}
		rulesAdapter = new ChargeRulesAdapter(this, rules);
		// Must run before setAdapter, because it looks up the ListView.
		bindViews();
		rulesList.setAdapter(rulesAdapter);
	}

	private void bindViews(){
		rulesList = (ListView)findViewById(R.id.charge_rules_listview);
	}
	
}
