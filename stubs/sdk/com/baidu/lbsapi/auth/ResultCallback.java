// Stand-in for part of the Baidu base SDK's licence check, which no registry serves: AuthTask's answer callback.
package com.baidu.lbsapi.auth;

public interface ResultCallback<T> {
	void onResult(T result);
}
