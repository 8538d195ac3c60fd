// Stand-in for the WeChat SDK, which no registry serves: a plain value.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
