/*
 * Stores a request's parameters and result callback, starts a new thread running a RequestRunnable
 * built from this task, and turns the raw response string into JSON that has a status field (-1
 * when missing or unparsable) before passing it to the callback.
 */
package com.baidu.lbsapi.auth;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AuthTask {

	HashMap<String, String> params = null;
	private ResultCallback<String> callback = null;
	Context context;
	/**
	 * 此处的copy为浅copy,如果HashMap的value不是基础类型或String,需要使用深拷贝
	 * @param src
	 * @return
	 */
	private HashMap<String,String> copyParams(HashMap<String, String> src){
		HashMap<String,String> dst = new HashMap<String,String>();
		for(String key:src.keySet()){
			String name = key.toString();
			dst.put(name, src.get(name));
		}
		return dst;
	}

	protected AuthTask(Context ctx) {
		context = ctx;

	}

	void handleResponse(String string) {
		JSONObject jsonObject = null;
		try {
			if (string == null) {
				string = "";
			}
			// A null response becomes an empty string, which fails to parse, so the catch branch
			// reports status -1.
			jsonObject = new JSONObject(string);
			if (!jsonObject.has("status")) {
				jsonObject.put("status", -1);
			}
		} catch (JSONException e) {
			jsonObject = new JSONObject();
			try {
				jsonObject.put("status", -1);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}
		if (callback != null) {
			callback.onResult((jsonObject != null ? jsonObject.toString()
					: new JSONObject().toString()));
		}

	}

	/**
	 * 执行请求开始时的操作
	 * 
	 * 
	 */
	protected void startRequest(HashMap<String, String> params,
			ResultCallback<String> callback) {
		// Copying means later changes to the caller's map don't reach this task's copy.
		this.params = copyParams(params);
		this.callback = callback;

		// 开启线程
		new Thread(new RequestRunnable(this)).start();
	}

}
