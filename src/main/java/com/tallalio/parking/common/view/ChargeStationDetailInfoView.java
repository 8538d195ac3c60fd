/*
 * Builds its children in code rather than from XML: a name line, a count line and a vertical
 * container for rule rows. setChargeStationInfo fills all three from one ChargeStationDetailInfo.
 * It rebuilds the container by asking a ChargeRulesAdapter for each row view in turn, so the
 * adapter is used without a ListView.
 */
package com.tallalio.parking.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalio.parking.bean.ChargeStationDetailInfo;
import com.tallalio.parking.view.adapter.ChargeRulesAdapter;

/**
 * Station name, DC/AC cable counts and one row per charging rule.
 */
public class ChargeStationDetailInfoView extends LinearLayout {
    private TextView nameText;
    private TextView countText;
    private LinearLayout rulesList;

    public ChargeStationDetailInfoView(Context context) {
        this(context, null);
    }

    public ChargeStationDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 10 dp to pixels, truncated by the int cast; for example, density 2.0 gives 20
        // px.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        nameText = new TextView(context);
        nameText.setPadding(pad, pad, pad, 0);
        addView(nameText);
        countText = new TextView(context);
        countText.setPadding(pad, pad, pad, pad);
        addView(countText);
        rulesList = new LinearLayout(context);
        rulesList.setOrientation(VERTICAL);
        addView(rulesList);
    }

    public void setChargeStationInfo(ChargeStationDetailInfo info) {
        nameText.setText(info.getName());
        countText.setText("DC " + info.getDcableNumber() + " / AC " + info.getAcableNumber());
        // Clearing first keeps a second call from appending new rows after the old ones.
        rulesList.removeAllViews();
        ChargeRulesAdapter adapter = new ChargeRulesAdapter(getContext(), info.getElectricChargingRules());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null gives the adapter no view to recycle, and every row stays attached
            // because nothing scrolls here.
            rulesList.addView(adapter.getView(i, null, rulesList));
        }
    }
}
