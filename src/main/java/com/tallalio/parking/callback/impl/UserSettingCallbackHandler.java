/*
 * Routes server responses for user-setting requests to the screen that made them. Each handler is
 * tagged with @Route and reads its target activity from the Manager returned by getContext(). It
 * treats 200 and 204 as success, maps the JSON text to a bean with the shared Jackson
 * ObjectMapper, stores or hands over the result on the activity, and posts a numeric message on
 * one of the activity's Handlers. Any other code stores the error with setErrorFromObject or
 * setErrorFromArray and posts 1000; outside the two upgrade routes, a 401 first records the route
 * name with setPushType. The Manager must therefore hold the relevant activity before its response
 * arrives.
 */
package com.tallalio.parking.callback.impl;

import android.os.Message;

import com.tallalio.parking.bean.AliPayRequestData;
import com.tallalio.parking.bean.ChargeStationRecords;
import com.tallalio.parking.bean.ParkingRecords;
import com.tallalio.parking.bean.PayByBalanceInfo;
import com.tallalio.parking.bean.TransactionRecord;
import com.tallalio.parking.bean.UpgradeInfo;
import com.tallalio.parking.bean.UserAccount;
import com.tallalio.parking.bean.WeiXPayRequestData;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.config.AppConfig;
import com.tallalio.parking.constant.Constants;
import com.tallalio.parking.view.activity.CarNumberAppealActivity;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.tallalio.parking.view.activity.OrderUnPaymentActivity;
import com.tallalio.parking.view.activity.UserParkingRecordsActivity;
import com.tallalio.parking.view.activity.UserRechargeActivity;
import com.tallalio.parking.view.activity.UserSettingActivity;
import com.tallalio.parking.view.activity.UserSettingFeedBackActivity;
import com.tallalio.parking.view.station.activity.UserChargingRecordsActivity;
import com.tallalio.parking.wxapi.WXPayEntryActivity;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理用户设置相关请求（停车/充电记录、支付、充值、交易记录、申诉、反馈、升级）的回调。
 */
public class UserSettingCallbackHandler extends CallbackHandler {

	/**
	 * Route keys. Each string names at least one handler below, and the 401 branches pass the same
	 * string to setPushType, so renaming a constant changes both the routing and the recorded push
	 * type.
	 */
	public static final String USER_ACCOUNT = "USER_ACCOUNT";
	public static final String USER_RECHARGE_ALI = "USER_RECHARGE_ALI";
	public static final String USER_RECHARGE_WEIXIN = "USER_RECHARGE_WEIXIN";

	public static final String PAY_PARKING_ORDER_ALI = "PAY_PARKING_ORDER_ALI";
	public static final String PAY_PARKING_ORDER_WEIXIN = "PAY_PARKING_ORDER_WEIXIN";
	public static final String PAY_PARKING_ORDER_BALACE = "PAY_PARKING_ORDER_BALACE";

	public static final String PARKING_HISTORY_RECORDS = "PARKING_HISTORY_RECORDS";

	public static final String CHARGING_HISTORY_RECORDS = "CHARGING_HISTORY_RECORDS";

	public static final String TRANSACTION_PAY_BALANCE = "TRANSACTION_PAY_BALANCE";

	public static final String TRANSACTION_PAY_RECORD = "TRANSACTION_PAY_RECORD";

	public static final String TRANSACTION_RECHARGE_RECORD = "TRANSACTION_RECHARGE_RECORD";

	public static final String DELETE_TRANSACTION_PAY_RECORD = "DELETE_TRANSACTION_PAY_RECORD";
	public static final String DELETE_TRANSACTION_RECHARGE_RECORD = "DELETE_TRANSACTION_RECHARGE_RECORD";

	public static final String CAR_NUMBER_APPEAL = "CAR_NUMBER_APPEAL";

	public static final String FEEDBACK = "FEEDBACK";

	public static final String UPGRADE = "UPGRADE";
	/**
	 * Separate upgrade route whose result goes to UserSettingActivity rather than MainAppActivity.
	 */
	public static final String UPGRADE_ = "UPGRADE_";
	/**
	 * One mapper is shared by every handler of this instance; each body is turned into text with
	 * toString() and then mapped onto the target bean class.
	 */
	ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * Holds one reference per screen that receives callbacks and is expected to be what
	 * getContext() returns. Each handler reads a single getter from it. A field that was never set
	 * stays null, so a response routed to that screen would call methods on a null activity.
	 */
	public static class Manager {
		private MainAppActivity mainAppActivity;
		private UserChargingRecordsActivity chargingRecordsActivity;
		private UserParkingRecordsActivity parkingRecordsActivity;
		private OrderUnPaymentActivity unPaymentActivity;
		private CarNumberAppealActivity carNumberAppealActivity;
		private UserSettingFeedBackActivity feedBackActivity;
		private UserRechargeActivity userRechargeActivity;
		private WXPayEntryActivity payEntryActivity;
		private UserSettingActivity settingActivity;

		public MainAppActivity getMainAppActivity() {
			return mainAppActivity;
		}

		public void setMainAppActivity(MainAppActivity mainAppActivity) {
			this.mainAppActivity = mainAppActivity;
		}

		public UserChargingRecordsActivity getChargingRecordsActivity() {
			return chargingRecordsActivity;
		}

		public void setChargingRecordsActivity(UserChargingRecordsActivity chargingRecordsActivity) {
			this.chargingRecordsActivity = chargingRecordsActivity;
		}

		public UserParkingRecordsActivity getParkingRecordsActivity() {
			return parkingRecordsActivity;
		}

		public void setParkingRecordsActivity(UserParkingRecordsActivity parkingRecordsActivity) {
			this.parkingRecordsActivity = parkingRecordsActivity;
		}

		public OrderUnPaymentActivity getUnPaymentActivity() {
			return unPaymentActivity;
		}

		public void setUnPaymentActivity(OrderUnPaymentActivity unPaymentActivity) {
			this.unPaymentActivity = unPaymentActivity;
		}

		public CarNumberAppealActivity getCarNumberAppealActivity() {
			return carNumberAppealActivity;
		}

		public void setCarNumberAppealActivity(CarNumberAppealActivity carNumberAppealActivity) {
			this.carNumberAppealActivity = carNumberAppealActivity;
		}

		public UserSettingFeedBackActivity getFeedBackActivity() {
			return feedBackActivity;
		}

		public void setFeedBackActivity(UserSettingFeedBackActivity feedBackActivity) {
			this.feedBackActivity = feedBackActivity;
		}

		public UserRechargeActivity getUserRechargeActivity() {
			return userRechargeActivity;
		}

		public void setUserRechargeActivity(UserRechargeActivity userRechargeActivity) {
			this.userRechargeActivity = userRechargeActivity;
		}

		public WXPayEntryActivity getPayEntryActivity() {
			return payEntryActivity;
		}

		public void setPayEntryActivity(WXPayEntryActivity payEntryActivity) {
			this.payEntryActivity = payEntryActivity;
		}

		public UserSettingActivity getSettingActivity() {
			return settingActivity;
		}

		public void setSettingActivity(UserSettingActivity settingActivity) {
			this.settingActivity = settingActivity;
		}
	}

	/**
	 * Single-object form of the parking-records route. A 200 body becomes one ParkingRecords
	 * appended to the list, without clearing the list or touching the more-pages flag. A 204 adds
	 * nothing, and 203 is posted in both cases.
	 */
	@Route(route = PARKING_HISTORY_RECORDS)
	public void handleParkingHistoryRecords(JSONObject jsonObject, int errorCode) {
		// The cast to Manager sits outside the try, as does every error branch, so a context of
		// another type throws ClassCastException instead of being logged.
		UserParkingRecordsActivity activity = ((Manager) getContext()).getParkingRecordsActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				if (errorCode != 204) {
					ParkingRecords parkingRecords = objectMapper.readValue(jsonObject.toString(),
							ParkingRecords.class);
					if (parkingRecords != null) {
						// A null result from readValue is skipped rather than stored as a null
						// entry in the list.
						activity.getRecords().add(parkingRecords);
					}
				}
				// The list is changed before 203 is posted, so the code that processes the message
				// already sees the new record.
				activity.getHandler().sendEmptyMessage(203);
			} catch (Exception ex) {
				// A mapping failure is only logged: no message is posted, so the screen receives
				// neither 203 nor 1000.
				LogUtil.error("UserSettingCallbackHandler" + ex.getMessage());
			}
		} else {
			// Only a 401 records the route with setPushType; every non-success code, 401 included,
			// then stores the error taken from the body and posts 1000.
			if (errorCode == 401) {
				activity.setPushType(PARKING_HISTORY_RECORDS);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * JSONArray form of the same route, used for paged loading, where the body is a list of
	 * ParkingRecords instead of a single object.
	 */
	@Route(route = PARKING_HISTORY_RECORDS)
	public void handleParkingHistoryRecordsPullDown(JSONArray jsonArray, int errorCode) {
		UserParkingRecordsActivity activity = ((Manager) getContext()).getParkingRecordsActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				if (errorCode != 204) {
					// The anonymous TypeReference keeps the generic type List<ParkingRecords>, so
					// Jackson builds ParkingRecords elements rather than plain maps.
					List<ParkingRecords> parkingRecordses = objectMapper.readValue(jsonArray.toString(),
							new TypeReference<List<ParkingRecords>>() {
							});
					// An empty page changes nothing: the list is not cleared and hasMorePages
					// keeps its previous value, yet 203 is still posted.
					if (!parkingRecordses.isEmpty()) {
						// Only a pull-down refresh replaces the list; any other refresh type
						// appends the page after the existing records.
						if (activity.getRefreshType() == Constants.RefreshType.PullDown) {
							activity.getRecords().clear();
						}
						// A page shorter than defaultPageSize marks the end. For example, if
						// defaultPageSize were 10, a page of 7 sets hasMorePages to false, while a
						// page of exactly 10 sets it to true even when no further records exist,
						// so the next request may come back empty.
						if (parkingRecordses.size() < AppConfig.defaultPageSize) {
							activity.setHasMorePages(false);
						} else {
							activity.setHasMorePages(true);
						}

						activity.getRecords().addAll(parkingRecordses);
					}
				}
				activity.getHandler().sendEmptyMessage(203);
			} catch (Exception ex) {
				LogUtil.error("UserSettingCallbackHandler" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(PARKING_HISTORY_RECORDS);
			}
			// Errors for the array form are read from the array with setErrorFromArray rather than
			// from an object.
			activity.setErrorFromArray(jsonArray, errorCode);
			activity.getHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * Charging counterpart of handleParkingHistoryRecords. It appends one ChargeStationRecords and
	 * posts 203 on getRecordsRefreshCallback rather than on getHandler.
	 */
	@Route(route = CHARGING_HISTORY_RECORDS)
	public void handleChargingHistoryRecords(JSONObject jsonObject, int errorCode) {
		UserChargingRecordsActivity activity = ((Manager) getContext()).getChargingRecordsActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				if (errorCode != 204) {
					ChargeStationRecords chargeStationRecords = objectMapper.readValue(jsonObject.toString(),
							ChargeStationRecords.class);
					if (chargeStationRecords != null) {
						activity.getRecords().add(chargeStationRecords);
					}
				}
				activity.getRecordsRefreshCallback().sendEmptyMessage(203);
			} catch (Exception ex) {
				LogUtil.error("UserSettingCallbackHandler" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(CHARGING_HISTORY_RECORDS);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getRecordsRefreshCallback().sendEmptyMessage(1000);
		}
	}

	/**
	 * Paged charging records, with the same clear-on-pull-down and page-size logic as the parking
	 * list. Here the flag is set through setHasMore and the success message is 215, not the 203
	 * used by the single-object form.
	 */
	@Route(route = CHARGING_HISTORY_RECORDS)
	public void handleChargingHistoryRecords(JSONArray jsonArray, int errorCode) {
		UserChargingRecordsActivity activity = ((Manager) getContext()).getChargingRecordsActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				if (errorCode != 204) {
					List<ChargeStationRecords> parkingRecordses = objectMapper.readValue(jsonArray.toString(),
							new TypeReference<List<ChargeStationRecords>>() {
							});
					if (!parkingRecordses.isEmpty()) {
						if (activity.getRefreshType() == Constants.RefreshType.PullDown) {
							activity.getRecords().clear();
						}
						if (parkingRecordses.size() < AppConfig.defaultPageSize) {
							activity.setHasMore(false);
						} else {
							activity.setHasMore(true);
						}
						activity.getRecords().addAll(parkingRecordses);
					}
				}
				activity.getRecordsRefreshCallback().sendEmptyMessage(215);
			} catch (Exception ex) {
				LogUtil.error("UserSettingCallbackHandler" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(CHARGING_HISTORY_RECORDS);
			}
			activity.setErrorFromArray(jsonArray, errorCode);
			activity.getRecordsRefreshCallback().sendEmptyMessage(1000);
		}
	}

	/**
	 * Loads the account for the recharge screen. Success posts 206 on getHandler, while errors
	 * post 1000 on getBaseHandler, so the two outcomes arrive on different Handlers.
	 */
	@Route(route = USER_ACCOUNT)
	public void handleUserAccount(JSONObject jsonObject, int errorCode) {
		UserRechargeActivity activity = ((Manager) getContext()).getUserRechargeActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				// A 204 leaves any account already set on the activity unchanged but still posts
				// 206.
				if (errorCode != 204) {
					UserAccount userAccount = objectMapper.readValue(jsonObject.toString(), UserAccount.class);
					activity.setUserAccount(userAccount);
				}
				activity.getHandler().sendEmptyMessage(206);
			} catch (Exception ex) {
				LogUtil.error("UserSettingCallbackHandler" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(USER_ACCOUNT);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	@Route(route = PAY_PARKING_ORDER_WEIXIN)
	public void handlePayOrderWeixin(JSONObject jsonObject, int errorCode) {
		OrderUnPaymentActivity activity = ((Manager) getContext()).getUnPaymentActivity();
		// Unlike the record handlers, a 204 is not skipped here and still goes through parsing.
		// Message 214 is sent even when no data is parsed.
		if (errorCode == 200 || errorCode == 204) {
			try {
				// WeChat pay data is handed straight to handleWeiXinPayData, whereas the Alipay
				// and balance routes only store their data through a setter.
				WeiXPayRequestData data = objectMapper.readValue(jsonObject.toString(), WeiXPayRequestData.class);
				if (data != null) {
					activity.handleWeiXinPayData(data);
				}
				// The Alipay, WeChat and balance order-payment routes all post 214, so the message
				// code alone does not show which payment path produced it.
				activity.getPayHandler().sendEmptyMessage(214);
			} catch (Exception ex) {
				LogUtil.error("handlePayParkingOrder" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(PAY_PARKING_ORDER_WEIXIN);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getPayHandler().sendEmptyMessage(1000);
		}
	}

	@Route(route = PAY_PARKING_ORDER_ALI)
	public void handlePayOrderAli(JSONObject jsonObject, int errorCode) {
		OrderUnPaymentActivity activity = ((Manager) getContext()).getUnPaymentActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				// The parsed Alipay data is stored with setAliPayData rather than handled at once.
				// Message 214 follows whether or not data was parsed.
				AliPayRequestData data = objectMapper.readValue(jsonObject.toString(), AliPayRequestData.class);
				if (data != null) {
					activity.setAliPayData(data);
				}
				activity.getPayHandler().sendEmptyMessage(214);
			} catch (Exception ex) {
				LogUtil.error("handlePayParkingOrder" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(PAY_PARKING_ORDER_ALI);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getPayHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * The 401 path here records PAY_PARKING_ORDER_BALACE as the push type.
	 */
	@Route(route = PAY_PARKING_ORDER_BALACE)
	public void handlePayOrderBalance(JSONObject jsonObject, int errorCode) {
		OrderUnPaymentActivity activity = ((Manager) getContext()).getUnPaymentActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				// A 204 body is still mapped here; if mapping throws, the exception is logged and
				// 214 is not posted.
				PayByBalanceInfo info = objectMapper.readValue(jsonObject.toString(), PayByBalanceInfo.class);
				if (info != null) {
					activity.setBalancePayInfo(info);
				}
				activity.getPayHandler().sendEmptyMessage(214);
			} catch (Exception ex) {
				LogUtil.error("handlePayParkingOrder" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(PAY_PARKING_ORDER_BALACE);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getPayHandler().sendEmptyMessage(1000);
		}
	}

	@Route(route = TRANSACTION_PAY_BALANCE)
	public void handleUserTransactionByBalance(JSONObject jsonObject, int errorCode) {
		OrderUnPaymentActivity activity = ((Manager) getContext()).getUnPaymentActivity();
		// Nothing is parsed here; both 200 and 204 only post message 212.
		if (errorCode == 200 || errorCode == 204) {
			try {
				activity.getPayHandler().sendEmptyMessage(212);
			} catch (Exception ex) {
				LogUtil.error("handleUserTransactionByBalance" + ex.getMessage());
			}
		} else {
			// The 401 path here records TRANSACTION_PAY_BALANCE as the push type.
			if (errorCode == 401) {
				activity.setPushType(TRANSACTION_PAY_BALANCE);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			// Success went to getPayHandler, but errors here go to getBaseHandler.
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * Starts a WeChat recharge. The mapped request data is stored with setWeixinPayData and 210 is
	 * posted on the recharge screen's getHandler, instead of being handled on the spot as in the
	 * order payment.
	 */
	@Route(route = USER_RECHARGE_WEIXIN)
	public void handleUserRechargeWeixin(JSONObject jsonObject, int errorCode) {
		UserRechargeActivity activity = ((Manager) getContext()).getUserRechargeActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				WeiXPayRequestData data = objectMapper.readValue(jsonObject.toString(), WeiXPayRequestData.class);
				if (data != null) {
					activity.setWeixinPayData(data);
				}
				activity.getHandler().sendEmptyMessage(210);
			} catch (Exception ex) {
				LogUtil.error("handlePayParkingOrder" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(USER_RECHARGE_WEIXIN);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * Alipay counterpart of the WeChat recharge: it also stores the data and posts 210, so both
	 * recharge routes share that message.
	 */
	@Route(route = USER_RECHARGE_ALI)
	public void handleUserRechargeAli(JSONObject jsonObject, int errorCode) {
		UserRechargeActivity activity = ((Manager) getContext()).getUserRechargeActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				AliPayRequestData data = objectMapper.readValue(jsonObject.toString(), AliPayRequestData.class);
				if (data != null) {
					activity.setAliPayData(data);
				}
				activity.getHandler().sendEmptyMessage(210);
			} catch (Exception ex) {
				LogUtil.error("handlePayParkingOrder" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(USER_RECHARGE_ALI);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * Fetches a payment transaction record for the unpaid-order screen. A 200 sends 211 carrying
	 * the mapped TransactionRecord in obj, while a 204 sends 211 with obj left null, so whoever
	 * handles 211 has to check obj before using it.
	 */
	@Route(route = TRANSACTION_PAY_RECORD)
	public void handleUserAliTransactionRecord(JSONObject jsonObject, int errorCode) {
		OrderUnPaymentActivity activity = ((Manager) getContext()).getUnPaymentActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				if (errorCode != 204) {
					TransactionRecord transactionRecord = objectMapper.readValue(jsonObject.toString(),
							TransactionRecord.class);
					// A Message is built by hand because sendEmptyMessage cannot carry an object.
					Message message = new Message();
					message.what = 211;
					message.obj = transactionRecord;
					activity.getPayHandler().sendMessage(message);
				} else
					activity.getPayHandler().sendEmptyMessage(211);
			} catch (Exception ex) {
				LogUtil.error("handleUserTransactionRecord" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(TRANSACTION_PAY_RECORD);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * Same 211 scheme as the payment record, but delivered to the recharge screen's getHandler,
	 * with errors sent to getBaseHandler.
	 */
	@Route(route = TRANSACTION_RECHARGE_RECORD)
	public void handleUserRechargeTransactionRecord(JSONObject jsonObject, int errorCode) {
		UserRechargeActivity activity = ((Manager) getContext()).getUserRechargeActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				if (errorCode != 204) {
					TransactionRecord transactionRecord = objectMapper.readValue(jsonObject.toString(),
							TransactionRecord.class);
					Message message = new Message();
					message.what = 211;
					message.obj = transactionRecord;
					activity.getHandler().sendMessage(message);
				} else
					activity.getHandler().sendEmptyMessage(211);
			} catch (Exception ex) {
				LogUtil.error("handleUserTransactionRecord" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(TRANSACTION_RECHARGE_RECORD);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * Success only calls releaseResources on the unpaid-order screen; the body is not read and no
	 * message is posted.
	 */
	@Route(route = DELETE_TRANSACTION_PAY_RECORD)
	public void handleUserDeleteAliTransactionRecord(JSONObject jsonObject, int errorCode) {
		OrderUnPaymentActivity activity = ((Manager) getContext()).getUnPaymentActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				activity.releaseResources();
			} catch (Exception ex) {
				LogUtil.error("handleUserDeleteTransactionRecord" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(DELETE_TRANSACTION_PAY_RECORD);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	@Route(route = DELETE_TRANSACTION_RECHARGE_RECORD)
	public void handleUserDeleteAliRechargeTransactionRecord(JSONObject jsonObject, int errorCode) {
		UserRechargeActivity activity = ((Manager) getContext()).getUserRechargeActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				// A successful delete only calls clearSession and sends no message.
				activity.clearSession();
			} catch (Exception ex) {
				LogUtil.error("handleUserDeleteTransactionRecord" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(DELETE_TRANSACTION_RECHARGE_RECORD);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	@Route(route = CAR_NUMBER_APPEAL)
	public void handleCarNumberAppeal(JSONObject jsonObject, int errorCode) {
		CarNumberAppealActivity activity = ((Manager) getContext()).getCarNumberAppealActivity();
		// The body is ignored on success, and the activity is handed to finishWithSuccess.
		if (errorCode == 200 || errorCode == 204) {
			try {
				activity.finishWithSuccess();
			} catch (Exception ex) {
				LogUtil.error("handleCarNumberAppeal" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(CAR_NUMBER_APPEAL);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	@Route(route = FEEDBACK)
	public void handleFeedback(JSONObject jsonObject, int errorCode) {
		UserSettingFeedBackActivity activity = ((Manager) getContext()).getFeedBackActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				// The body is ignored on success, and the screen moves on through
				// onFeedbackSent.
				activity.runOnUiThread(activity::onFeedbackSent);
			} catch (Exception ex) {
				LogUtil.error("handleFeedback" + ex.getMessage());
			}
		} else {
			if (errorCode == 401) {
				activity.setPushType(FEEDBACK);
			}
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}

	/**
	 * Upgrade check for the main screen. The body is mapped even on a 204, and only a non-null
	 * UpgradeInfo produces message 101 with the info in obj; otherwise nothing is posted. There is
	 * no 401 branch, so an expired session is reported like any other error, with no push type
	 * recorded.
	 */
	@Route(route = UPGRADE)
	public void handleUpgrade(JSONObject jsonObject, int errorCode) {
		MainAppActivity activity = ((Manager) getContext()).getMainAppActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				UpgradeInfo upgradeInfo = objectMapper.readValue(jsonObject.toString(), UpgradeInfo.class);
				if (upgradeInfo != null) {
					Message message = new Message();
					message.what = 101;
					message.obj = upgradeInfo;
					activity.getHandler().sendMessage(message);
				}
			} catch (Exception ex) {
				LogUtil.error("handleFeedback" + ex.getMessage());
			}
		} else {
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}
	/**
	 * Same flow as handleUpgrade, but the result goes to the settings screen, with 101 posted on
	 * getSettingHandler and errors on getBaseHandler.
	 */
	@Route(route = UPGRADE_)
	public void handleUpgrade_(JSONObject jsonObject, int errorCode) {
		UserSettingActivity activity = ((Manager) getContext()).getSettingActivity();
		if (errorCode == 200 || errorCode == 204) {
			try {
				UpgradeInfo upgradeInfo = objectMapper.readValue(jsonObject.toString(), UpgradeInfo.class);
				if (upgradeInfo != null) {
					Message message = new Message();
					message.what = 101;
					message.obj = upgradeInfo;
					activity.getSettingHandler().sendMessage(message);
				}
			} catch (Exception ex) {
				LogUtil.error("handleFeedback" + ex.getMessage());
			}
		} else {
			activity.setErrorFromObject(jsonObject, errorCode);
			activity.getBaseHandler().sendEmptyMessage(1000);
		}
	}
}
