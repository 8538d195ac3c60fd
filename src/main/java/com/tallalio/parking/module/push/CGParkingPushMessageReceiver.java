/*
 * Handles Baidu push callbacks for the app. On binding it keeps the channel id and, when a user is
 * logged in, asks the main activity's session manager to post the binding. Each pass-through
 * message is parsed from JSON into a NotifyInfo with Jackson and routed by the app's state. In the
 * foreground it goes as a Message to the current activity's handler; in the background it becomes
 * a notification that reopens the current activity; when the app is closed it becomes a
 * notification that opens MainAppActivity. The static notifyCount is shared by every notification
 * and supplies both the notification id and the PendingIntent request code. Tag callbacks only
 * log, and the others do nothing.
 */
package com.tallalio.parking.module.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.bean.NotifyInfo;
import com.tallalio.parking.common.util.AppUtils;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.common.util.PreferenceStore;
import com.tallalio.parking.constant.Constants.AppMode;
import com.tallalio.parking.view.activity.BaseActivity;
import com.tallalio.parking.view.activity.MainAppActivity;
import com.tallalio.parking.view.activity.UserRechargeHistoryActivity;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class CGParkingPushMessageReceiver extends PushMessageReceiver {

	/** 消息ID */
	private static int notifyCount = 0;

	/**
	 * Written in onBind just before postPushBinding reads it; a receiver that never saw onBind
	 * passes null to setChannelId.
	 */
	private String channelId;

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		this.channelId = channelId;
		postPushBinding();
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		handleMessage(context, message, customContentString);
	}

	/**
	 * Notifications shown by the push SDK itself are neither tracked nor handled; only
	 * pass-through messages in onMessage are processed.
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {

	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {

	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtil.debug(responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtil.debug(responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtil.debug(responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {

	}

	/**
	 * 处理推送消息
	 */
	private void handleMessage(Context context, String message,
			String customContentString) {
		// 解析pushMessage返回的NotifyInfo
		NotifyInfo notifyInfo = parseNotifyInfo(context, message);
		// Empty or unparseable messages give null here and are dropped without a notification.
		if (notifyInfo != null) {
			// 判断应用程序当前状态
			AppMode mode = AppUtils.getAppMode(context);
			switch (mode) {
			case background:
				// 后台
				notifyCurrentActivity(context, notifyInfo);
				break;
			case foreground:
				// 前台
				sendToActivityHandler(context, notifyInfo);
				break;
			case closed:
				notifyMainApp(context, notifyInfo);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 发送通知信息到主页面
	 */
	public void notifyMainApp(Context context, NotifyInfo notifyInfo) {
		Intent mainIntent = new Intent();
		mainIntent.setClass(context, MainAppActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		// The NotifyInfo travels as a Serializable extra under "notifyInfo", the key the receiving
		// activity must read.
		bundle.putSerializable("notifyInfo", notifyInfo);
		mainIntent.putExtras(bundle);
		// The request code is the notification's id, so each notification keeps its own
		// PendingIntent and tapping an older one delivers its own notifyInfo extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyCount,
				mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 发送通知栏信息
		postNotification(context, notifyInfo, pendingIntent);
	}

	/**
	 * 发送通知信息,发送到当前页面
	 */
	public void notifyCurrentActivity(Context context, NotifyInfo notifyInfo) {
		Intent currintent = new Intent();
		// 获取当前Activity
		Activity currActivity = CGParkingApplication.getInstance()
				.getCurrentActivity();
		// Every branch gets FLAG_ACTIVITY_NEW_TASK below, because the activity is started from the
		// receiver's context and not from an activity; SINGLE_TOP lets an activity already on top
		// get the intent through onNewIntent instead of a new instance.
		if (currActivity instanceof BaseActivity) {
			currintent.setClass(context,
					currActivity.getClass());
			currintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else if (currActivity instanceof FragmentActivity){
			currintent.setClass(context,
					((UserRechargeHistoryActivity)currActivity).getClass());
			currintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}else{
			currintent.setClass(context, MainAppActivity.class);
		}
		currintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle currBbundle = new Bundle();
		currBbundle.putSerializable("notifyInfo", notifyInfo);
		currintent.putExtras(currBbundle);
		// The request code is the value notifyCount has before postNotification increments it, so
		// it equals the notification id, e.g. both are 3 and the counter then becomes 4.
		PendingIntent currPendingIntent = PendingIntent.getActivity(context, notifyCount,
				currintent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 发送通知栏信息
		postNotification(context, notifyInfo, currPendingIntent);
	}

	/**
	 * 发送信息到当前activity
	 */
	public void sendToActivityHandler(Context context, NotifyInfo notifyInfo) {
		// 发送数据
		Message msg = new Message();
		// The handler finds the NotifyInfo in obj, under what code 500.
		msg.what = 500;
		msg.obj = notifyInfo;
		Activity currActivity = CGParkingApplication.getInstance()
				.getCurrentActivity();
		// If the current activity matches neither type, the message is dropped and no notification
		// is shown in the foreground case.
		if (currActivity instanceof BaseActivity) {
			((BaseActivity) currActivity).getBaseHandler().sendMessage(msg);
		} else if (currActivity instanceof FragmentActivity){
			((UserRechargeHistoryActivity)currActivity).getHandler().sendMessage(msg);
		}
	}

	/**
	 * 发送通知栏信息
	 */
	public void postNotification(Context context, NotifyInfo notifyInfo,
			PendingIntent pendingIntent) {
		NotificationManager manage = CGParkingApplication.getInstance()
				.getNotificationManager();
		Notification.Builder builder = CGParkingApplication.getInstance()
				.createNotificationBuilder();
		 
		// The title is used both as the content title and as the status bar ticker.
		builder.setContentTitle(notifyInfo.getTitle());
		builder.setContentText(notifyInfo.getDescription());
		builder.setTicker(notifyInfo.getTitle());
		builder.setContentIntent(pendingIntent);
		 
		// The post-increment posts under the current count and moves the counter on, so each
		// notification gets a new id and does not replace an earlier one.
		manage.notify(notifyCount++, builder.getNotification());
	}

	/**
	 * 解析Notifyinfo
	 */
	public NotifyInfo parseNotifyInfo(Context context, String message) {
		// Null or empty text returns null without parsing; a parse failure is logged and also
		// returns null.
		if (!TextUtils.isEmpty(message)) {
			try {
				ObjectMapper objectMapper = new ObjectMapper();
				return objectMapper.readValue(message,
						NotifyInfo.class);
			} catch (Exception e) {
				LogUtil.debug("pushMessageReceiver", e.getMessage());
			}
		}
		return null;
	}
	
	/**
	 * 已登录时提交push绑定信息，未登录时保存channelId
	 */
	public void postPushBinding() {
		try {
			PreferenceStore pref = CGParkingApplication.getInstance().getSettings();
			String token = pref.getToken();
			// 获取用户信息
			Long userId = pref.getUserId();
			// A user counts as logged out when the token is empty or the stored user id is -1; the
			// channel id is saved in both branches so it is still there after a later login.
			if (token.isEmpty() || userId == -1L) { //未登录
	        	//存储channelId
	        	pref.setChannelId(channelId);
			} else { //已登录
				pref.setChannelId(channelId);
				StringBuilder pb = new StringBuilder();
				pb.append("\n").append("postPushBindingInfo:").append("\n")
						.append(" channelId = ").append(channelId);
				LogUtil.debug(pb.toString());
				// This assumes the current activity is a MainAppActivity; any other activity makes
				// the cast throw, and the catch below logs it, so no binding is posted then.
				MainAppActivity mainApp = ((MainAppActivity) CGParkingApplication
						.getInstance().getCurrentActivity());
				// 提交
				mainApp.getSessionManager().postPushBindingInfo(false);
			}
		} catch (Exception e) {
			// Every exception in the binding path ends here and is only logged; the channel id may
			// already have been saved.
			LogUtil.debug("postPushBindingInfo :" +
			e.getMessage());
		}
	}
}
