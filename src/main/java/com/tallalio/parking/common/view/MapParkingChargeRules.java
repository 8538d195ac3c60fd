/*
 * Stacks the fee rows of a lot above a horizontal bar of two equal-width text buttons, all created
 * in code. setChargeRules replaces the rows with views taken one by one from a
 * TimeSpanRulesAdapter built on the rule's time spans. The two listener setters attach click
 * handlers to the bar's texts, which react to nothing until they are set.
 */
package com.tallalio.parking.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalio.parking.bean.ChargingRule;
import com.tallalio.parking.view.adapter.TimeSpanRulesAdapter;

/**
 * Fee rows of a parking lot (one per time span) above a bar with navigation and refresh.
 */
public class MapParkingChargeRules extends LinearLayout {
    private LinearLayout rulesList;
    private TextView navigationText;
    private TextView refreshText;

    public MapParkingChargeRules(Context context) {
        this(context, null);
    }

    public MapParkingChargeRules(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rulesList = new LinearLayout(context);
        rulesList.setOrientation(VERTICAL);
        addView(rulesList);
        LinearLayout bar = new LinearLayout(context);
        // The bar is horizontal by default, so the first text added sits on the left and the
        // second on the right.
        navigationText = addButton(bar, "导航");
        refreshText = addButton(bar, "刷新");
        addView(bar);
    }

    private TextView addButton(LinearLayout bar, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; for example, density 3.0 gives 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 splits the bar's width evenly, so each of the two buttons gets
        // half.
        bar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setNavigationClickListener(OnClickListener listener) {
        navigationText.setOnClickListener(listener);
    }

    public void setRefreshClickListener(OnClickListener listener) {
        refreshText.setOnClickListener(listener);
    }

    public void setChargeRules(ChargingRule chargingRule) {
        // Removing the old rows first lets this run again, for example after a refresh, without
        // duplicating rows.
        rulesList.removeAllViews();
        // chargingRule is dereferenced here, so it must not be null.
        TimeSpanRulesAdapter adapter = new TimeSpanRulesAdapter(getContext(), chargingRule.getTimeSpanRules());
        for (int i = 0; i < adapter.getCount(); i++) {
            rulesList.addView(adapter.getView(i, null, rulesList));
        }
    }
}
