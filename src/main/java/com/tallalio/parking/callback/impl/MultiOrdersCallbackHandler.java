/*
 * Turns server responses for in-progress orders, charging sessions and stop-charging requests into
 * CGUserUnDoneOrdersInfo entries on a MultiOrdersActivity, then signals the activity through its
 * handler with a numeric message code. Each handler reads the activity from the CGContext held as
 * this handler's context, so that context must carry an activity before any response arrives. A
 * status other than 200 or 204 records the error on the activity, stores the route name on 401 via
 * setPushType, and sends 1000. A 204 skips parsing but still sends the success code. Parsed
 * entries are appended to the activity's shared order list, so repeated calls accumulate.
 */
package com.tallalio.parking.callback.impl;

import com.tallalio.parking.bean.ChargingOrderDetailInfo;
import com.tallalio.parking.bean.ProgressingOrders;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.entity.CGUserUnDoneOrdersInfo;
import com.tallalio.parking.view.activity.MultiOrdersActivity;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

public class MultiOrdersCallbackHandler extends CallbackHandler {

	/**
	 * Two handlers share PROGRESS_ORDER and two share PROGRESS_CHARGING; each pair differs only in
	 * taking a JSONObject or a JSONArray body.
	 */
	public static final String PROGRESS_ORDER = "PROGRESS_ORDER";
	public static final String PROGRESS_CHARGING = "PROGRESS_CHARGING";
	public static final String STOP_CHARGING = "STOP_CHARGING";
	
	/**
	 * One Jackson mapper is reused for every parse here, and each org.json body is turned back
	 * into text with toString before mapping.
	 */
	ObjectMapper objectMapper = new ObjectMapper();
	
	@Route(route = PROGRESS_ORDER)
	public void ProgressOrderCallbackHandler(JSONObject response, int statusCode){
		// The context is cast to CGContext, so a context of another type throws ClassCastException
		// here, before any status is checked.
		MultiOrdersActivity activity = ((CGContext)this.getContext()).getActivity();
		where:
		{
			if (statusCode != 200 && statusCode != 204) {
				// Only on 401 is the route name stored on the activity as its push type; the error
				// is reported for every failing status.
				if (statusCode == 401) {
					activity.setPushType(PROGRESS_ORDER);
				}
				// The order routes set the charging flag on error, while the charging routes below
				// set the stop flag instead.
				activity.setChargingFlag(true);
				activity.setErrorFromObject(response, statusCode);
				activity.getHandler().sendEmptyMessage(1000);
				// Leaves the labelled block so the parsing path is skipped, and the method
				// returns.
				break where;
			}
			try{
			// 204 carries no body, so there is nothing to parse
			if(statusCode != 204){
				CGUserUnDoneOrdersInfo cgUserUnDoneOrdersInfo = new CGUserUnDoneOrdersInfo();
				// A Jackson failure is caught below and only logged, so that response adds no
				// order and 207 is not sent.
				ProgressingOrders progressingOrder = objectMapper.readValue(response.toString(), ProgressingOrders.class);
				activity.fillUnDoneOrderInfo(cgUserUnDoneOrdersInfo, progressingOrder);
				// Appended, not replaced: entries from earlier responses stay in the activity's
				// list.
				activity.getOrders().add(cgUserUnDoneOrdersInfo);
			}
			// Sent for both 200 and 204, so the activity is signalled even when no order was
			// added.
			activity.getHandler().sendEmptyMessage(207);
			}catch(Exception e){
				LogUtil.log("ProgressOrderCallbackHandler" + e.getMessage());
			}
		}
		return;
		
	}
	@Route(route = PROGRESS_ORDER)
	public void progressOrderCallbackHandler(JSONArray response, int statusCode){
		MultiOrdersActivity activity = ((CGContext)this.getContext()).getActivity();
		if (statusCode != 200 && statusCode != 204) {
			activity.setChargingFlag(true);
			if(statusCode == 401){
				activity.setPushType(PROGRESS_ORDER);
			}
			activity.setErrorFromArray(response, statusCode);
			activity.getHandler().sendEmptyMessage(1000);
		} else {
			try{
			if(statusCode != 204){
				// The TypeReference keeps the List element type, so Jackson builds
				// ProgressingOrders objects rather than maps. For example a 200 array of two
				// objects adds two entries in array order and then sends 207; an empty array adds
				// none and still sends 207.
				List<ProgressingOrders> orderList = objectMapper.readValue(response.toString(),new TypeReference<List<ProgressingOrders>>(){});
				if(orderList != null && !orderList.isEmpty()){
					CGUserUnDoneOrdersInfo cgUnDoneOrder = null;
					for(ProgressingOrders progressingOrder:orderList){
						cgUnDoneOrder = new CGUserUnDoneOrdersInfo();
						activity.fillUnDoneOrderInfo(cgUnDoneOrder, progressingOrder);
						activity.getOrders().add(cgUnDoneOrder);
					}
				}
			}
			activity.getHandler().sendEmptyMessage(207);
			}catch(Exception e){
				LogUtil.log("ProgressingReservationCallbackHandler" + e.getMessage());
			}
		}
	}

	@Route(route = PROGRESS_CHARGING)
	public void handleChargingInfo(JSONObject response, int statusCode) {
		MultiOrdersActivity activity = ((CGContext) this.getContext()).getActivity();
		where: {
			if (statusCode != 200 && statusCode != 204) {
				// The stop flag is set before the error is recorded, on every failing status.
				activity.setStopFlag(true);
				if (statusCode == 401) {
					activity.setPushType(PROGRESS_CHARGING);
				}
				activity.setErrorFromObject(response, statusCode);
				activity.getHandler().sendEmptyMessage(1000);
				break where;
			}
			try {
				if (statusCode != 204) {
					ChargingOrderDetailInfo detail = objectMapper.readValue(response.toString(),ChargingOrderDetailInfo.class);
					// A null detail adds no entry, though 209 is still sent.
					if (detail != null) {
						CGUserUnDoneOrdersInfo cgUserUnDoneOrdersInfo = new CGUserUnDoneOrdersInfo();
						activity.fillFromChargingOrder(cgUserUnDoneOrdersInfo, detail);
						activity.getOrders().add(cgUserUnDoneOrdersInfo);
					}
				}
				activity.getHandler().sendEmptyMessage(209);
			} catch (Exception e) {
				LogUtil.log("handleChargingInfo" + e.getMessage());
			}
		}
		return;

	}
	@Route(route = PROGRESS_CHARGING)
	public void handleChargingInfo(JSONArray response, int statusCode){
		MultiOrdersActivity activity = ((CGContext)this.getContext()).getActivity();
		if (statusCode != 200 && statusCode != 204) {
			if(statusCode == 401){
				activity.setPushType(PROGRESS_CHARGING);
			}
			activity.setStopFlag(true);
			activity.setErrorFromArray(response, statusCode);
			activity.getHandler().sendEmptyMessage(1000);
		} else {
			try{
			if(statusCode != 204){
				// Each element is converted with fillFromChargingOrder and appended in array
				// order; an empty or null list adds nothing and 209 is still sent.
				List<ChargingOrderDetailInfo> orderList = objectMapper.readValue(response.toString(),new TypeReference<List<ChargingOrderDetailInfo>>(){});
				if(orderList != null && !orderList.isEmpty()){
					CGUserUnDoneOrdersInfo cgUnDoneOrder = null;
					for(ChargingOrderDetailInfo progressingOrder:orderList){
						cgUnDoneOrder = new CGUserUnDoneOrdersInfo();
						activity.fillFromChargingOrder(cgUnDoneOrder, progressingOrder);
						activity.getOrders().add(cgUnDoneOrder);
					}
				}
			}
			activity.getHandler().sendEmptyMessage(209);
			}catch(Exception e){
				LogUtil.log("ProgressingReservationCallbackHandler" + e.getMessage());
			}
		}
	}
	/**
	 * Errors here go to the activity helper, not getHandler. On success the body is ignored
	 * and only 603 is sent.
	 */
	@Route(route = STOP_CHARGING)
	public void handleStopCharging(JSONObject response, int statusCode) {
		MultiOrdersActivity activity = ((CGContext) this.getContext()).getActivity();
		if (statusCode != 200 && statusCode != 204) {
			if(statusCode == 401){
				activity.setPushType(STOP_CHARGING);
			}
			activity.setErrorFromObject(response, statusCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
			// Returning here keeps 603 from being sent for a failing status.
			return;
		}
		try {
			activity.getHandler().sendEmptyMessage(603);
		} catch (Exception e) {
			LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
		}
	}
	
	/**
	 * Holder for the activity the handlers above work on; the activity must be set before any
	 * response is handled, since each handler calls methods on it directly.
	 */
	public static class CGContext {
		private MultiOrdersActivity activity;

		public MultiOrdersActivity getActivity() {
			return activity;
		}

		public void setActivity(MultiOrdersActivity activity) {
			this.activity = activity;
		}
		
	}
}
