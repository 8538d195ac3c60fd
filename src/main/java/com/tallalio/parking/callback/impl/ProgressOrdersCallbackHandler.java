/*
 * Handles the in-progress-order response for an OrderProgressingActivity held in a CGContext. A
 * 200 body is parsed into ProgressingOrders and passed to jumpToUnpaidOrder. Both 200 and 204 then
 * post 207 to the timer handler. Other codes set the error on the activity and post 1000 to its
 * base handler.
 */
package com.tallalio.parking.callback.impl;

import com.tallalio.parking.bean.ProgressingOrders;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.view.activity.OrderProgressingActivity;

import cz.msebera.android.httpclient.HttpStatus;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class ProgressOrdersCallbackHandler extends CallbackHandler {
	// callback type
	public static final String PROGRESS_ORDER = "PROGRESS_ORDER";


	ObjectMapper objectMapper = new ObjectMapper();

	public static class CGContext {
		public OrderProgressingActivity getActivity() {
			return activity;
		}

		public void setActivity(OrderProgressingActivity activity) {
			this.activity = activity;
		}

		private OrderProgressingActivity activity;

	}

	public ProgressOrdersCallbackHandler() {
		super();
	}

	@Route(route = PROGRESS_ORDER)
	public void ProgressOrderCallbackHandler(JSONObject resultMessage,
			int responseStateCode) {
		// The cast throws ClassCastException unless the context is a CGContext whose activity has
		// been set.
		CGContext context = (CGContext) getContext();
		OrderProgressingActivity activity = context
				.getActivity();

		if (responseStateCode == HttpStatus.SC_OK
				|| responseStateCode == HttpStatus.SC_NO_CONTENT) {
			try {
				// A 204 has no order to parse or forward, but still falls through to post 207.
				if (responseStateCode == HttpStatus.SC_NO_CONTENT) {

				} else {
					ProgressingOrders result = objectMapper.readValue(
							resultMessage.toString(), ProgressingOrders.class);
					activity.jumpToUnpaidOrder(result);
				}
				// Skipped if parsing or jumpToUnpaidOrder throws, since the exception is only
				// logged.
				activity.getTimerHandler().sendEmptyMessage(207);
			} catch (Exception e) {
				LogUtil.log("ProgressOrderCallbackHandler" + e.getMessage());
			}
		} else {
			// A 401 also tags the activity with this route's push type before the error is set.
			if (responseStateCode == HttpStatus.SC_UNAUTHORIZED) {
				activity.setPushType(PROGRESS_ORDER);
			}
			activity.setErrorFromObject(resultMessage, responseStateCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

}
