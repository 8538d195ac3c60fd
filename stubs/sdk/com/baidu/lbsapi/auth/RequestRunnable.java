// Stand-in for the Baidu licence server request, which no registry serves: there is no licence server, so every key is refused.
package com.baidu.lbsapi.auth;

import android.content.Context;

import java.util.HashMap;

public class RequestRunnable implements Runnable {
	private final AuthTask task;

	RequestRunnable(AuthTask task) {
		this.task = task;
	}

	public void run() {
		task.handleResponse("{\"status\":-1,\"message\":\"key refused: no licence server\"}");
	}

	/** Runs AuthTask's key check; the answer reaches callback on AuthTask's thread. */
	public static void check(Context context, HashMap<String, String> params, ResultCallback<String> callback) {
		new AuthTask(context).startRequest(params, callback);
	}
}
