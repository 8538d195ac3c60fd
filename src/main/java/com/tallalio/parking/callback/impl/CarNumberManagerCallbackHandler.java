/*
 * Turns server replies about the user's cars (fetch, add, edit, delete) into calls on two screens
 * held by the nested Manager, which getContext() must return or the cast fails. Every handler
 * follows one pattern: a 200 or 204 counts as success and pushes the result into the activity. Any
 * other status stores the error and posts message 1000 to that activity's handler, and a 401 first
 * records the route constant as the push type. Add and edit report to the keyboard screen; delete
 * and both fetch overloads report to the list screen.
 */
package com.tallalio.parking.callback.impl;

import com.tallalio.parking.bean.CarInfos;
import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.view.activity.CarNumberManagementActivity;
import com.tallalio.parking.view.activity.KeybordActivity;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户车辆回调处理器
 * 
 */
public class CarNumberManagerCallbackHandler extends CallbackHandler {

	/**
	 * Holds the two activities the handlers talk to; each handler reads only the one it needs, and
	 * its getter yields null until the matching setter has run.
	 */
	public static class Manager {
		private CarNumberManagementActivity carNumberManagementActivity;
		private KeybordActivity keybordActivity;
		public CarNumberManagementActivity getCarNumberManagementActivity() {
			return carNumberManagementActivity;
		}
		public void setCarNumberManagementActivity(
				CarNumberManagementActivity carNumberManagementActivity) {
			this.carNumberManagementActivity = carNumberManagementActivity;
		}
		public KeybordActivity getKeybordActivity() {
			return keybordActivity;
		}
		public void setKeybordActivity(KeybordActivity keybordActivity) {
			this.keybordActivity = keybordActivity;
		}
		
	}

	/**
	 * Route keys; each *_TEXT value drops that suffix, e.g. CAR_INFO_ADD_TEXT is "CAR_INFO_ADD",
	 * and this string is what gets stored as the push type on a 401.
	 */
	public static final String CAR_INFO_GET = "CAR_INFO_GET";
	public static final String CAR_INFO_ADD_TEXT = "CAR_INFO_ADD";
	public static final String CAR_INFO_EDIT_TEXT = "CAR_INFO_EDIT";
	public static final String CAR_INFO_DELETE_TEXT = "CAR_INFO_DELETE";
	
	/**
	 * One mapper per handler instance, reused to bind reply JSON to CarInfos beans.
	 */
	ObjectMapper objectMapper = new ObjectMapper();

	@Route(route = CAR_INFO_ADD_TEXT)
	public void carInfoAddCallBackHandler(JSONObject json, int status) {
		KeybordActivity keybordActivity = ((Manager) getContext())
				.getKeybordActivity();// 上下文

		if (status == 200 || status == 204) {
			try {
				// The parsed reply reaches applyCarInfoId before returnAddResult; both sit in one
				// try, so a parse failure skips returnAddResult and is only logged.
				keybordActivity.applyCarInfoId(objectMapper.readValue(
						json.toString(), CarInfos.class));
				keybordActivity.returnAddResult();
			} catch (Exception e) {
				LogUtil.log("UserCarInfoCallbackHandler" + e.getMessage());
			}

		} else {
			if (status == 401) {
				keybordActivity.setPushType(CAR_INFO_ADD_TEXT);
			}
			keybordActivity.setErrorFromObject(json, status);
			keybordActivity.getKeyboardHandler().sendEmptyMessage(1000);
		}
	}

	@Route(route = CAR_INFO_EDIT_TEXT)
	public void carInfoEditCallBackHandler(JSONObject json, int status) {
		KeybordActivity keybordActivity = ((Manager) getContext())
				.getKeybordActivity();// 上下文

		if (status == 200 || status == 204) {
			try {
				// Edit success reads nothing from the body; only the result callback fires.
				keybordActivity.returnEditResult();
			} catch (Exception e) {
				LogUtil.log("UserCarInfoCallbackHandler" + e.getMessage());
			}

		} else {
			if (status == 401) {
				keybordActivity.setPushType(CAR_INFO_EDIT_TEXT);
			}
			keybordActivity.setErrorFromObject(json, status);
			keybordActivity.getKeyboardHandler().sendEmptyMessage(1000);
		}
	}

	@Route(route = CAR_INFO_DELETE_TEXT)
	public void carInfoDeleteCallBackHandler(JSONObject json, int status) {
		CarNumberManagementActivity carNumberManagementActivity = ((Manager) getContext())
				.getCarNumberManagementActivity();// 上下文
		if (status == 200 || status == 204) {
			try {
				// The list screen removes the car it has selected; the reply body is not
				// consulted.
				carNumberManagementActivity.deleteSelectedCar();
			} catch (Exception e) {
				LogUtil.log("UserCarInfoCallbackHandler" + e.getMessage());
			}

		} else {
			if (status == 401) {
				carNumberManagementActivity.setPushType(CAR_INFO_DELETE_TEXT);
			}
			carNumberManagementActivity.setErrorFromObject(json, status);
			carNumberManagementActivity.getBaseHandler().sendEmptyMessage(
					1000);
		}
	}

	/**
	 * 获取车辆列表，返回车辆列表信息
	 */
	@Route(route = CAR_INFO_GET)
	public void handleCarInfoGet(JSONArray array, int status) {
		CarNumberManagementActivity carNumberManagementActivity = ((Manager) getContext())
				.getCarNumberManagementActivity();// 上下文

		if (status != 200 && status != 204) {
			if (status == 401) {
				carNumberManagementActivity.setPushType(CAR_INFO_GET);
			}
			// Array bodies report errors through setErrorFromArray rather than setErrorFromObject.
			carNumberManagementActivity.setErrorFromArray(array, status);
			carNumberManagementActivity.getBaseHandler().sendEmptyMessage(
					1000);
			return;
		}

		try {
			// A 204 leaves the current list untouched but still sends 200 to the adapter. setCarInfos
			// takes an ArrayList, which Jackson builds for a List; if that fails, the exception is
			// caught and only logged.
			if (status != 204) {
				carNumberManagementActivity.setCarInfos(
						objectMapper.readValue(array
								.toString(),
								new TypeReference<List<CarInfos>>() {
								}));
			}
			carNumberManagementActivity.getCarListHandler().sendEmptyMessage(200);

		} catch (Exception e) {
			LogUtil.log("handleCarInfoGet" + e.getMessage());
		}
	}
	
	/**
	 * Overload on the same route for a single-object body; on success the screen's list is cut
	 * down to just that one car.
	 */
	@Route(route = CAR_INFO_GET)
	public void handleCarInfoGet(JSONObject object, int status) {
		CarNumberManagementActivity carNumberManagementActivity = ((Manager) getContext())
				.getCarNumberManagementActivity();// 上下文

		if (status != 200 && status != 204) {
			if (status == 401) {
				carNumberManagementActivity.setPushType(CAR_INFO_GET);
			}
			carNumberManagementActivity.setErrorFromObject(object, status);
			carNumberManagementActivity.getBaseHandler().sendEmptyMessage(
					1000);
			return;
		}

		try {
			if (status != 204) {
				
				// Parsing runs before clear, so a malformed body leaves the existing list intact;
				// as in the array variant, a 204 skips both steps and still posts 200.
				CarInfos carInfo = objectMapper.readValue(object
						.toString(), CarInfos.class);
				carNumberManagementActivity.getCarInfos().clear();
				carNumberManagementActivity.getCarInfos().add(carInfo);
			}
			carNumberManagementActivity.getCarListHandler().sendEmptyMessage(200);

		} catch (Exception e) {
			LogUtil.log("handleCarInfoGet" + e.getMessage());
		}
	}
}
