/*
 * Sends a JSON response to handler methods chosen by @Route. The constructor creates the handler
 * from its class and gives it the context, and dispatch invokes each public handler method whose
 * route equals key.toString().
 */
package com.tallalio.parking.callback;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用Route注解的回调实现
 */
public class AnnotatedCallback<T> extends BaseJsonCallback {
  private Object key;
  private CallbackHandler handler;

  /**
   * clazz needs an accessible no-argument constructor, otherwise newInstance throws one of the
   * declared exceptions.
   */
  public AnnotatedCallback(Object context, Object key, Class<? extends CallbackHandler> clazz) throws IllegalAccessException, InstantiationException {
    this.key = key;
    this.handler = clazz.newInstance();
    this.handler.setContext(context);
  }

  protected Object dispatch(Object obj, int statusCode) {
    Method[] methods = this.handler.getClass().getMethods();
    for (Method method : methods) {
      Route route = method.getAnnotation(Route.class);
      if (null != route && key.toString().equals(route.route())) {
        try {
          // Arguments are passed positionally, so a routed method must take a JSON value and an
          // int; a mismatch or an exception thrown inside is caught and reported, and the loop
          // goes on to the remaining methods.
          method.invoke(handler, obj, statusCode);
        } catch (Exception e) {
          this.reportException(e);
        }
      }
    }

    // Returns null whether one, several or no methods matched.
    return null;
  }

  protected void reportException(Exception e) {
    handler.handleException(e);
  }

  @Override
  protected Object handleArrayResult(JSONArray jsonArray, int respcode) {
    return dispatch(jsonArray, respcode);
  }

  @Override
  protected Object handleObjectResult(JSONObject jsonObject, int respcode) {
    return dispatch(jsonObject, respcode);
  }
}
