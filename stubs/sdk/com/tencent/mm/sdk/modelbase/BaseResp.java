// Stand-in for the WeChat SDK, which no registry serves: a plain value; the only response made here is a payment's.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;

	/** 5: a payment */
	public int getType() {
		return 5;
	}
}
