/*
 * Connects the async HTTP library's JSON callbacks to two abstract hooks. Each success and failure
 * overload logs through LogUtil and then passes the body and status code to handleArrayResult or
 * handleObjectResult. Subclasses therefore receive successes and failures through the same two
 * methods and can tell them apart only by the status code.
 */
package com.tallalio.parking.callback;

import com.tallalio.parking.common.util.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据请求回调统一实现
 */
public abstract class BaseJsonCallback extends JsonHttpResponseHandler {
  protected abstract Object handleArrayResult(JSONArray jsonArray, int respcode);
  protected abstract Object handleObjectResult(JSONObject jsonObject, int respcode);

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    super.onFailure(statusCode, headers, responseString, throwable);
    // The log lines need both a body and a throwable; without them, only the forwarding below
    // runs.
    if (responseString != null && throwable != null) {
      LogUtil.log("onFailure:\n\nstatusCode: " + statusCode);
      LogUtil.log("\nresponseString: " + responseString + "throwable: " + throwable.getMessage());
    }
    // a plain-text failure is passed on as an empty JSON object
    JSONObject obj = new JSONObject();
    // responseString is dropped, so the hook sees only the status code for a plain-text failure.
    handleObjectResult(obj, statusCode);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
    super.onFailure(statusCode, headers, throwable, errorResponse);
    LogUtil.log("onFailure:\n\nstatusCode: " + statusCode);
    if (errorResponse != null && throwable != null) {
      try {

        // throwable.getMessage() may return null, and calling toString() on it then throws
        // NullPointerException; the catch logs that instead of letting it escape the callback.
        LogUtil.log("\nerrorResponse: " + errorResponse.toString() + "throwable: " + throwable.getMessage().toString());
      } catch (Exception e) {
        LogUtil.log("onFailure:\n" + e.getMessage());
      }
    }
    // errorResponse is forwarded even when it is null, so handleArrayResult implementations must
    // accept a null array.
    handleArrayResult(errorResponse, statusCode);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    super.onFailure(statusCode, headers, throwable, errorResponse);
    LogUtil.log("onFailure:\n\nstatusCode: " + statusCode);
    if (errorResponse != null && throwable != null) {
      try {
        LogUtil.log("\nerrorResponse: " + errorResponse.toString() + "throwable: " + throwable.getMessage().toString());
      } catch (Exception e) {
        LogUtil.log("onFailure:\n" + e.getMessage());
      }
    }

    // Forwarded even when null, so handleObjectResult must accept a null object on this path.
    handleObjectResult(errorResponse, statusCode);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    super.onSuccess(statusCode, headers, response);
    LogUtil.log("onSuccess:\n\nstatusCode: " + statusCode);
    // Guarded because response.toString() throws if response is null; the catch only logs, and the
    // hook below still receives the null.
    try {
      LogUtil.log("\nresponse: " + response.toString());
    } catch (Exception e) {
      LogUtil.log("onSuccess:\n" + e.getMessage());
    }
    handleArrayResult(response, statusCode);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    super.onSuccess(statusCode, headers, response);
    LogUtil.log("onSuccess:\n\nstatusCode: " + statusCode);
    try {
      LogUtil.log("\nresponse: " + response.toString());
    } catch (Exception e) {
      LogUtil.log("onSuccess:\n" + e.getMessage());
    }

    // As in the array overload, a null response reaches the hook unchanged after the logging step.
    handleObjectResult(response, statusCode);
  }
}
