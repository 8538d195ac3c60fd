/*
 * Opens the tapped order in MultiOrdersActivity, using the row position that UnDoneOrdersAdapter
 * stored in the tag of the parking row's button; the adapter's context must be that activity.
 */
package com.tallalio.parking.view.adapter;

import android.view.View;

import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.view.activity.MultiOrdersActivity;

class UnDoneOrderClickListener implements View.OnClickListener {
	final UnDoneOrdersAdapter adapter;

	UnDoneOrderClickListener(UnDoneOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		CGUserUnDoneOrdersInfo order = adapter.orders.get(position);
		((MultiOrdersActivity) adapter.context).openOrder(order);
	}
}
