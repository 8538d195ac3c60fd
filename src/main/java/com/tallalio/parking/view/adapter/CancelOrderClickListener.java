/*
 * Reacts to the button of a charging-order row: reads the row position from the button's tag,
 * looks up that order and opens a confirmation dialog whose OK action is a
 * ConfirmCancelClickListener for that order.
 */
package com.tallalio.parking.view.adapter;

import android.view.View;

import com.tallalio.parking.R;
import com.tallalio.parking.common.util.DialogFactory;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;

class CancelOrderClickListener implements View.OnClickListener {
	final UnDoneOrdersAdapter adapter;

	CancelOrderClickListener(UnDoneOrdersAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		String message = adapter.context.getString(R.string.cancel_order_hint_message);
		int position = (Integer) view.getTag();
		CGUserUnDoneOrdersInfo order = adapter.orders.get(position);
		// Stored on the adapter so that the confirm listener can dismiss this same dialog.
		adapter.confirmDialog = DialogFactory.createOkDialog(adapter.context, message, new ConfirmCancelClickListener(CancelOrderClickListener.this, order));
		adapter.confirmDialog.show();
	}
}
