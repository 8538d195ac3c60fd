/*
 * Handles responses for push binding and for fetching push-message details, using a NotifyContext
 * that carries the BaseActivity, UserSessionManager or UserRechargeHistoryActivity a route needs.
 * A status other than 200 or 204 is forwarded to that target, with the route name stored on 401
 * and code 1000 sent to its handler. For the two push-message routes, the alert type of the
 * notification already held by the target picks the bean the body is parsed into and the message
 * code, and the bean travels as Message.obj. The PUSH_BIND route acts only on failing statuses.
 */
package com.tallalio.parking.callback.impl;

import android.os.Message;

import com.tallalio.parking.bean.ChargingDetailInfo;
import com.tallalio.parking.bean.PaySuccessInfo;
import com.tallalio.parking.bean.ProgressingOrders;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.activity.UserRechargeHistoryActivity;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class NotifyCallbackHandler extends CallbackHandler {

	public static final String PUSH_BIND = "PUSH_BIND";
	public static final String PUSH_MESSAGE = "PUSH_MESSAGE";
	/**
	 * Same flow as PUSH_MESSAGE, but aimed at a UserRechargeHistoryActivity, its push tag and its
	 * own handler.
	 */
	public static final String PUSH_MESSAGE_ = "PUSH_MESSAGE_";
	ObjectMapper objectMapper = new ObjectMapper();
	
	@Route(route = PUSH_BIND)
	public void handlePushBind(JSONObject response,int statusCode){
		NotifyContext context = (NotifyContext)this.getContext();
		where:{
			// Only failing statuses do anything here; 200 and 204 leave the block with no message
			// sent.
			if(statusCode != 200 && statusCode != 204){
				if(statusCode == 401 && context.getManager() != null){
					// On 401 the route name is kept as the manager's pending method before the
					// response is dispatched to it.
					context.getManager().setPendingMethod(PUSH_BIND);
				}
				context.getManager().dispatchResponse(response, statusCode);
				context.getManager().getHandler().sendEmptyMessage(1000);
				break where;
			}
			
		}
	}
	
	@Route(route = PUSH_MESSAGE)
	public void handlePushMessage(JSONObject response, int statusCode) {
		NotifyContext context = (NotifyContext)this.getContext();
		BaseActivity baseActivity = context.getBaseActivity();
		where: {
			if (statusCode != 200 && statusCode != 204) {
				if(statusCode == 401){
					baseActivity.setPushType(PUSH_MESSAGE);
				}
				baseActivity.setErrorFromObject(response, statusCode);
				baseActivity.getBaseHandler().sendEmptyMessage(1000);
				break where;
			}
			try {
				// If the alert type matches none of 4, 5 or 7, this message is still sent, with
				// what left at 0 and obj null.
				Message message = new Message();
				// The alert type of the pending notification decides how the body is parsed
				switch (baseActivity.getNotifyInfo().getCustom_content()
						.getAlertType()) {
				// For example alert type 4 parses the body as PaySuccessInfo and sends it with
				// what set to 503; 5 gives ProgressingOrders with 502, and 7 gives
				// ChargingDetailInfo with 504.
				case 4:
					PaySuccessInfo paySuccessInfo = objectMapper.readValue(
							response.toString(), PaySuccessInfo.class);
					message.what = 503;
					message.obj = paySuccessInfo;
					break;
				case 5:
					ProgressingOrders order = objectMapper.readValue(
							response.toString(), ProgressingOrders.class);
					message.what = 502;
					message.obj = order;
					break;
				case 7:
					ChargingDetailInfo chargingDetailInfo = objectMapper.readValue(
							response.toString(), ChargingDetailInfo.class);
					message.what = 504;
					message.obj = chargingDetailInfo;
					break;
				}
				// Sent through the base handler of the same activity read from the context above.
				context.getBaseActivity().getBaseHandler()
						.sendMessage(message);
			} catch (Exception e) {
				// A parse failure, or missing notify info, is only logged, so no message reaches
				// the activity for that push.
				LogUtil.log("handlePushMessage" + e.getMessage());
			}
		}
		return;
	}
	
	@Route(route = PUSH_MESSAGE_)
	public void handlePushMessage_(JSONObject response, int statusCode) {
		NotifyContext context = (NotifyContext)this.getContext();
		UserRechargeHistoryActivity fragmentActivity = context.getFragmentActivity();
		where: {
			if (statusCode != 200 && statusCode != 204) {
				if(statusCode == 401){
					fragmentActivity.setPushTag(PUSH_MESSAGE_);
				}
				fragmentActivity.setErrorFromObject(response, statusCode);
				fragmentActivity.getHandler().sendEmptyMessage(1000);
				break where;
			}
			try {
				Message message = new Message();
				switch (fragmentActivity.getNotifyInfo().getCustom_content()
						.getAlertType()) {
				// The alert type is read from the notification info already stored on the
				// recharge-history activity, so that info must be set before this response is
				// handled.
				case 4:
					PaySuccessInfo paySuccessInfo = objectMapper
							.readValue(response.toString(),
									PaySuccessInfo.class);
					message.what = 503;
					message.obj = paySuccessInfo;
					break;
				case 5:
					ProgressingOrders order = objectMapper.readValue(
							response.toString(), ProgressingOrders.class);
					message.what = 502;
					message.obj = order;
					break;
				case 7:
					ChargingDetailInfo chargingDetailInfo = objectMapper
							.readValue(response.toString(),
									ChargingDetailInfo.class);
					message.what = 504;
					message.obj = chargingDetailInfo;
					break;
				}
				// Delivered on the activity's own handler, not a base handler as in
				// handlePushMessage.
				fragmentActivity.getHandler().sendMessage(message);
			} catch (Exception e) {
				LogUtil.log("handlePushMessage" + e.getMessage());
			}
		}
		return;
	}
	
	/**
	 * Each route reads one of the three targets: PUSH_BIND the manager, PUSH_MESSAGE the base
	 * activity, and PUSH_MESSAGE_ the recharge-history activity.
	 */
	public static class NotifyContext{
		
		private BaseActivity baseActivity;

		private UserSessionManager manager;
		
		private UserRechargeHistoryActivity fragmentActivity;
		
		public BaseActivity getBaseActivity() {
			return baseActivity;
		}

		public void setBaseActivity(BaseActivity baseActivity) {
			this.baseActivity = baseActivity;
		}

		public UserRechargeHistoryActivity getFragmentActivity() {
			return fragmentActivity;
		}

		public void setFragmentActivity(UserRechargeHistoryActivity fragmentActivity) {
			this.fragmentActivity = fragmentActivity;
		}

		public UserSessionManager getManager() {
			return manager;
		}

		public void setManager(UserSessionManager manager) {
			this.manager = manager;
		}
		
	}
}
