// Stand-in for the Baidu push SDK, which no registry serves: a plain value.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
