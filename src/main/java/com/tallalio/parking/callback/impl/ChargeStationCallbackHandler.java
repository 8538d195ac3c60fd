/*
 * Dispatches charging-station replies (pile and station details, starting and stopping a charge,
 * charging progress and account balance) to three screens held by the nested CGContext, which
 * getContext() must return. Each handler treats 200 and 204 as success: it binds the body with the
 * shared Jackson mapper or reads one field, stores the result on its activity and posts a numeric
 * message. Other statuses store the error and post 1000, and most handlers first record their
 * route constant as the push type on a 401. The detail screen gets both outcomes on
 * getRefreshCallback, while the charging and finish screens send failures to getBaseHandler and
 * success to getHandler.
 */
package com.tallalio.parking.callback.impl;

import com.tallalio.parking.bean.ChargePilesDetailInfo;
import com.tallalio.parking.bean.ChargeStationDetailInfo;
import com.tallalio.parking.bean.ChargingDetailInfo;
import com.tallalio.parking.bean.UserAccount;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.view.station.activity.ChargePileChargingActivity;
import com.tallalio.parking.view.station.activity.ChargePileChargingFinishActivity;
import com.tallalio.parking.view.station.activity.ChargePileDetailActivity;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * 充电站回调处理器
 * 
 */
public class ChargeStationCallbackHandler extends CallbackHandler {

	/**
	 * Holds the three screens that replies go to; each handler reads one of them, so that screen's
	 * setter must have run first or its getter yields null.
	 */
	public static class CGContext {
		private ChargePileDetailActivity chargePileDetailActivity;

		private ChargePileChargingActivity chargePileChargingActivity;
		
		private ChargePileChargingFinishActivity chargePileChargingFinishActivity;

		public ChargePileDetailActivity getChargePileDetailActivity() {
			return chargePileDetailActivity;
		}

		public void setChargePileDetailActivity(
				ChargePileDetailActivity chargePileDetailActivity) {
			this.chargePileDetailActivity = chargePileDetailActivity;
		}

		/**
		 * This getter/setter pair reads and writes the same field as the
		 * getChargePileChargingActivity pair, so either setter replaces what both getters return.
		 */
		public ChargePileChargingActivity getChargingDetailActivity() {
			return chargePileChargingActivity;
		}

		public void setChargingDetailActivity(
				ChargePileChargingActivity chargingDetailActivity) {
			this.chargePileChargingActivity = chargingDetailActivity;
		}

		public ChargePileChargingActivity getChargePileChargingActivity() {
			return chargePileChargingActivity;
		}

		public void setChargePileChargingActivity(
				ChargePileChargingActivity chargePileChargingActivity) {
			this.chargePileChargingActivity = chargePileChargingActivity;
		}
		
		public ChargePileChargingFinishActivity getChargePileChargingFinishActivity() {
			return chargePileChargingFinishActivity;
		}

		public void setChargePileChargingFinishActivity(
				ChargePileChargingFinishActivity chargePileChargingFinishActivity) {
			this.chargePileChargingFinishActivity = chargePileChargingFinishActivity;
		}

	}

	/**
	 * Route keys, each equal to its own name; a handler's constant is also what it stores as the
	 * push type on a 401.
	 */
	public static final String CHARGE_PILE_DETAIL_INFO = "CHARGE_PILE_DETAIL_INFO";

	public static final String CHARGE_STATION_DETAIL_INFO = "CHARGE_STATION_DETAIL_INFO";
	
	public static final String CHARGE_PILE_IMMEDIATELY = "CHARGE_PILE_IMMEDIATELY";

	public static final String CHARGING_DETAIL_INFO = "CHARGING_DETAIL_INFO";
	
	public static final String CHARGING_DETAIL_INFO_FINISH = "CHARGING_DETAIL_INFO_FINISH";

	public static final String STOP_CHARGING = "STOP_CHARGING";

	public static final String USER_ACCOUNT = "USER_ACCOUNT";

	public static final String USER_ACCOUNT_CHARGING = "USER_ACCOUNT_CHARGING";
	
	public static final String USER_ACCOUNT_CHARGING_FINISHED = "USER_ACCOUNT_CHARGING_FINISHED";

	/**
	 * One mapper per handler instance, shared by all the routes below.
	 */
	ObjectMapper objectMapper = new ObjectMapper();

	@Route(route = CHARGE_PILE_DETAIL_INFO)
	public void handleChargePileDetailInfo(JSONObject object, int status) {
		ChargePileDetailActivity activity = ((CGContext) getContext())
				.getChargePileDetailActivity();// 上下文

		if (status != 200 && status != 204) {
			if (status == 401) {
				activity.setPushType(CHARGE_PILE_DETAIL_INFO);
			}
			// Besides storing the error, a failure marks the pile unavailable; the station-detail
			// and account routes on this screen do the same.
			activity.setPileUnavailable(true);
			activity.setErrorFromObject(object, status);
			activity.getRefreshCallback().sendEmptyMessage(1000);
			return;
		}

		try {
			// 没有充电桩
			if (status != 204) {
				activity.setPileInfo(objectMapper.readValue(object.toString(),
						ChargePilesDetailInfo.class));
			}

			// Message 600 is posted for a 204 as well, leaving whatever pile info the screen
			// already had.
			activity.getRefreshCallback().sendEmptyMessage(600);
		} catch (Exception e) {
			LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
		}
	}

	@Route(route = CHARGE_STATION_DETAIL_INFO)
	public void handleChargeStationDetailInfo(JSONObject object, int status) {
		ChargePileDetailActivity activity = ((CGContext) getContext())
				.getChargePileDetailActivity();// 上下文

		// Unlike the other detail-screen routes, a 401 here records no push type.
		if (status != 200 && status != 204) {
			activity.setPileUnavailable(true);
			activity.setErrorFromObject(object, status);
			activity.getRefreshCallback().sendEmptyMessage(1000);
			return;
		}

		try {
			// There is no 204 guard here, so an empty reply still goes through readValue; if that
			// throws, the exception is logged and message 5 is not sent.
			activity.setStationInfo(objectMapper.readValue(object.toString(),
					ChargeStationDetailInfo.class));

			activity.getRefreshCallback().sendEmptyMessage(5);
		} catch (Exception e) {
			LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
		}
	}

	@Route(route = CHARGE_PILE_IMMEDIATELY)
	public void handleChargePileImmediately(JSONObject object, int status) {
		ChargePileDetailActivity activity = ((CGContext) getContext())
				.getChargePileDetailActivity();// 上下文

		if (status != 200 && status != 204) {
			if (status == 401) {
				activity.setPushType(CHARGE_PILE_IMMEDIATELY);
			}
			activity.setErrorFromObject(object, status);
			activity.getRefreshCallback().sendEmptyMessage(1000);
			return;
		}

		try {
			if (status != 204) {
				// Only the id field is taken, via org.json getLong; a missing or non-numeric id
				// throws JSONException, which is caught and skips message 601.
				activity.setChargeOrderId(object.getLong("id"));
			}

			activity.getRefreshCallback().sendEmptyMessage(601);
		} catch (Exception e) {
			LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
		}
	}

	@Route(route = CHARGING_DETAIL_INFO)
	public void handleChargingDetailInfo(JSONObject object, int status) {
		ChargePileChargingActivity activity = ((CGContext) getContext())
				.getChargingDetailActivity();// 上下文
		if (status != 200 && status != 204) {
			if (status == 401) {
				activity.setPushType(CHARGING_DETAIL_INFO);
			}
			activity.setErrorFromObject(object, status);
			// Failures go through getBaseHandler and success through getHandler; both belong to
			// the same activity.
			activity.getBaseHandler().sendEmptyMessage(1000);
			return;
		}
		try {
			if (status != 204) {
				// Binds the full body to ChargingDetailInfo; a 204 keeps the previous info but
				// still posts 602.
				activity.setChargingInfo(objectMapper.readValue(
						object.toString(), ChargingDetailInfo.class));
			}
			activity.getHandler().sendEmptyMessage(602);
		} catch (Exception e) {
			LogUtil.log("handleChargingDetailInfo :" + e.getMessage());
		}
	}
	
	@Route(route = CHARGING_DETAIL_INFO_FINISH)
	public void handleChargingFinishedInfo(JSONObject object, int status) {
		// Mirrors handleChargingDetailInfo for the finish screen: same bean type and same 602
		// message, sent on that screen's own handlers.
		ChargePileChargingFinishActivity activity = ((CGContext) getContext())
				.getChargePileChargingFinishActivity();// 上下文
		if (status != 200 && status != 204) {
			if (status == 401) {
				activity.setPushType(CHARGING_DETAIL_INFO_FINISH);
			}
			activity.setErrorFromObject(object, status);
			activity.getBaseHandler().sendEmptyMessage(1000);
			return;
		}
		try {
			if (status != 204) {
				activity.setChargingInfo(objectMapper.readValue(
						object.toString(), ChargingDetailInfo.class));
			}
			activity.getHandler().sendEmptyMessage(602);
		} catch (Exception e) {
			LogUtil.log("handleChargingFinishedInfo :" + e.getMessage());
		}
	}

	@Route(route = STOP_CHARGING)
	public void handleStopCharging(JSONObject object, int status) {
		ChargePileChargingActivity activity = ((CGContext) getContext())
				.getChargingDetailActivity();// 上下文
		if (status != 200 && status != 204) {
			if (status == 401) {
				activity.setPushType(STOP_CHARGING);
			}
			activity.setErrorFromObject(object, status);
			activity.getBaseHandler().sendEmptyMessage(1000);
			return;
		}
		try {
			// Stopping needs nothing from the body; success only posts 603.
			activity.getHandler().sendEmptyMessage(603);
		} catch (Exception e) {
			LogUtil.log("handleParkingRemainBerthInfo :" + e.getMessage());
		}
	}

	@Route(route = USER_ACCOUNT)
	public void handleUserAccount(JSONObject object, int status) {
		ChargePileDetailActivity activity = ((CGContext) getContext())
				.getChargePileDetailActivity();// 上下文
		if (status != 200 && status != 204) {
			if (status == 401) {
				activity.setPushType(USER_ACCOUNT);
			}
			activity.setPileUnavailable(true);
			activity.setErrorFromObject(object, status);
			activity.getRefreshCallback().sendEmptyMessage(1000);
			return;
		}
		try {
			// Only availableBalance is used from the account; as with station detail, a 204 still
			// goes through readValue.
			UserAccount account = objectMapper.readValue(object.toString(),
					UserAccount.class);
			activity.setBalance(account.getAvailableBalance());
			activity.getRefreshCallback().sendEmptyMessage(206);
		} catch (Exception e) {
			LogUtil.log("handleUserAccount" + e.getMessage());
		}
	}

	@Route(route = USER_ACCOUNT_CHARGING)
	public void handleUserAccountCharging(JSONObject object, int status) {
		// Same balance lookup for the charging screen, posted as 206 on getHandler rather than
		// getRefreshCallback, and without marking anything unavailable on failure.
		ChargePileChargingActivity activity = ((CGContext) getContext())
				.getChargePileChargingActivity();// 上下文
		if (status != 200 && status != 204) {
			if (status == 401) {
				activity.setPushType(USER_ACCOUNT_CHARGING);
			}
			activity.setErrorFromObject(object, status);
			activity.getBaseHandler().sendEmptyMessage(1000);
			return;
		}
		try {
			UserAccount account = objectMapper.readValue(object.toString(),
					UserAccount.class);
			activity.setBalance(account.getAvailableBalance());
			activity.getHandler().sendEmptyMessage(206);
		} catch (Exception e) {
			LogUtil.log("handleUserAccount" + e.getMessage());
		}
	}
	
	@Route(route = USER_ACCOUNT_CHARGING_FINISHED)
	public void handleUserAccountChargingFinished(JSONObject object, int status) {
		// Balance lookup for the finish screen, with the same flow as handleUserAccountCharging.
		ChargePileChargingFinishActivity activity = ((CGContext) getContext())
				.getChargePileChargingFinishActivity();// 上下文
		if (status != 200 && status != 204) {
			if (status == 401) {
				activity.setPushType(USER_ACCOUNT_CHARGING_FINISHED);
			}
			activity.setErrorFromObject(object, status);
			activity.getBaseHandler().sendEmptyMessage(1000);
			return;
		}
		try {
			UserAccount account = objectMapper.readValue(object.toString(),
					UserAccount.class);
			activity.setBalance(account.getAvailableBalance());
			activity.getHandler().sendEmptyMessage(206);
		} catch (Exception e) {
			LogUtil.log("handleUserAccount" + e.getMessage());
		}
	}

}
