/*
 * Base class for @Route handler objects: it holds a context object that AnnotatedCallback sets
 * right after construction, and by default reports exceptions to Umeng analytics.
 */
package com.tallalio.parking.callback;

import com.tallalio.parking.CGParkingApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 为使用注解的回调实现提供基类
 */

public abstract class CallbackHandler {
    private Object context;

    public void handleException(Exception e) {
        // Only the exception message is sent, not the stack trace.
        MobclickAgent.reportError(CGParkingApplication.getInstance(), e.getMessage());
    }

    public Object getContext() {
        return context;
    }

    public void setContext(Object context) {
        this.context = context;
    }
}
