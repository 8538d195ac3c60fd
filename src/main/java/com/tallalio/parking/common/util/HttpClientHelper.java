/*
 * Wraps the async HTTP library for the app's server calls. Each request method checks
 * connectivity, turns a relative path into an absolute URL, logs it and hands the request to one
 * of two shared clients. Three helpers build the header arrays. Async methods return at once and
 * their handler runs later, while sync methods return after the handler has run. When the network
 * is down, or starting a request throws, the method logs or toasts and returns without calling the
 * handler, so the caller may never hear back.
 */
package com.tallalio.parking.common.util;

import android.content.Context;

import com.tallalio.parking.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HttpClientHelper {

  /**
   * Ports handed to both shared clients and to the per-download client in ApkDownloader.
   */
  public static int HTTP_PORT = 80;
  public static int HTTPS_PORT = 443;
  /**
   * Timeout applied to both shared clients in the static block below; ApkDownloader sets its own
   * 5000 ms instead.
   */
  public static int TIMEOUT_MS = 30 * 1000; // 30 seconds

  /**
   * Both clients are shared by every caller. The sync client runs the request and its handler on
   * the calling thread, so its methods block until the response is handled. The async client runs
   * requests at once, each in a context of its own over the shared one: in the shared one a request
   * would read the connection of another that was released meanwhile.
   */
  private static SyncHttpClient syncClient = new SyncHttpClient(false, HTTP_PORT, HTTPS_PORT);
  private static AsyncHttpClient asyncClient = new AsyncHttpClient(false, HTTP_PORT, HTTPS_PORT) {
    @Override
    protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
        String contentType, ResponseHandlerInterface responseHandler, Context context) {
      // A BasicHttpContext built over the shared context gives each request its own attribute map,
      // while lookups of missing attributes still fall back to the shared parent.
      return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
    }
  };

  static {
    // Static fields initialize in text order, so TIMEOUT_MS and both clients already exist when
    // this block runs.
    asyncClient.setTimeout(TIMEOUT_MS);
    syncClient.setTimeout(TIMEOUT_MS);
  }

  /**
   * Starts a GET without blocking; the handler's callbacks arrive later from the library.
   */
  public static void getAsync(Context context, String relativePath, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        // Logging comes before dispatch, so the URL is recorded even if get throws.
        com.tallalio.parking.common.util.LogUtil.log("getAsync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);

        if (params != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "params: " + params.toString());
        }
        asyncClient.get(context, absoluteUrl, headers, params, responseHandler);
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("getAsync" + e.getMessage());
      }
    }
  }

  /**
   * Same as getAsync but blocking: the handler has finished before this returns. Android rejects
   * network I/O on its main thread, so this belongs on a worker thread.
   */
  public static void getSync(Context context, String relativePath, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        com.tallalio.parking.common.util.LogUtil.log("getSync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
        if (params != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "params: " + params.toString());
        }

        syncClient.get(context, absoluteUrl, headers, params, responseHandler);
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("getSync" + e.getMessage());
      }
    }
  }

  /**
   * Sends the JSON object as a UTF-8 string body, and a null object sends an empty body. The
   * string "charset=UTF-8" goes where the library takes the content type. jsonHeaders and
   * jsonTokenHeaders supply application/json as a header.
   */
  public static void postAsyncJson(Context context, String relativePath, Header[] headers, JSONObject entity, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        StringEntity stringEntity = new StringEntity("", "utf-8");
        if (entity != null) {
          stringEntity = new StringEntity(entity.toString(), "utf-8");
        }

        // Logging follows dispatch here, so the log line can appear after the request has already
        // started.
        asyncClient.post(context, absoluteUrl, headers, stringEntity, "charset=UTF-8", responseHandler);

        com.tallalio.parking.common.util.LogUtil.log("postAsync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
        if (stringEntity != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "stringEntity: " + stringEntity.toString());
        }
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("postAsync" + e.getMessage());
      }
    }
  }

  /**
   * POSTs RequestParams. Null is passed as the content type, leaving that choice to the library.
   */
  public static void postAsync(Context context, String relativePath, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        asyncClient.post(context, absoluteUrl, headers, params, null, responseHandler);
        com.tallalio.parking.common.util.LogUtil.log("postAsync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);

        if (params != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "params: " + params.toString());
        }

      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("postAsync" + e.getMessage());
      }
    }
  }

  /**
   * Blocking version of postAsync. Its log lines are written only after the handler has run.
   */
  public static void postSync(Context context, String relativePath, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        syncClient.post(context, absoluteUrl, headers, params, null, responseHandler);
        com.tallalio.parking.common.util.LogUtil.log("postAsync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);

        if (params != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "params: " + params.toString());
        }

      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("postAsync" + e.getMessage());
      }
    }
  }

  /**
   * Blocking JSON POST. Unlike postAsyncJson, it logs the URL and body before sending.
   */
  public static void postSyncJson(Context context, String relativePath, Header[] headers, JSONObject entity, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        StringEntity stringEntity = new StringEntity("", "utf-8");
        if (entity != null) {
          stringEntity = new StringEntity(entity.toString(), "utf-8");
        }

        com.tallalio.parking.common.util.LogUtil.log("postSync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
        if (stringEntity != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "stringEntity: " + stringEntity.toString());
        }

        syncClient.post(context, absoluteUrl, headers, stringEntity, "charset=UTF-8", responseHandler);
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("postSync:\n" + e.getMessage());
      }
    }
  }

  /**
   * PUT with the same JSON body rules as postAsyncJson.
   */
  public static void putAsyncJson(Context context, String relativePath, Header[] headers, JSONObject entity, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        StringEntity stringEntity = new StringEntity("", "utf-8");
        if (entity != null) {
          stringEntity = new StringEntity(entity.toString(), "utf-8");
        }

        asyncClient.put(context, absoluteUrl, headers, stringEntity, "charset=UTF-8", responseHandler);

        com.tallalio.parking.common.util.LogUtil.log("putAsync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
        if (stringEntity != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "stringEntity: " + stringEntity.toString());
        }
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("putAsync:\n" + e.getMessage());
      }
    }
  }

  /**
   * Blocking PUT whose log lines follow the handler's completion.
   */
  public static void putSyncJson(Context context, String relativePath, Header[] headers, JSONObject entity, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        StringEntity stringEntity = new StringEntity("", "utf-8");
        if (entity != null) {
          stringEntity = new StringEntity(entity.toString(), "utf-8");
        }
        syncClient.put(context, absoluteUrl, headers, stringEntity, "charset=UTF-8", responseHandler);

        com.tallalio.parking.common.util.LogUtil.log("putAsync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
        if (stringEntity != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "stringEntity: " + stringEntity.toString());
        }
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("putSync:\n" + e.getMessage());
      }
    }
  }

  /**
   * DELETE with no params; only the URL and headers are sent.
   */
  public static void deleteAsync(Context context, String relativePath, Header[] headers, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        asyncClient.delete(context, absoluteUrl, headers, responseHandler);

        com.tallalio.parking.common.util.LogUtil.log("deleteAsync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("deleteAsync" + e.getMessage());
      }
    }
  }

  /**
   * Blocking DELETE that returns after the handler has run.
   */
  public static void deleteSync(Context context, String relativePath, Header[] headers, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        syncClient.delete(context, absoluteUrl, headers, responseHandler);

        com.tallalio.parking.common.util.LogUtil.log("deleteSync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("deleteSync" + e.getMessage());
      }
    }
  }

  /**
   * DELETE with RequestParams, which the library appends to the URL as a query string.
   */
  public static void deleteAsyncWithParams(Context context, String relativePath, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        asyncClient.delete(context, absoluteUrl, headers, params, responseHandler);

        com.tallalio.parking.common.util.LogUtil.log("deleteAsync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
        if (params != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "params: " + params.toString());
        }
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("deleteAsync" + e.getMessage());
      }
    }
  }

  /**
   * Blocking form of deleteAsyncWithParams.
   */
  public static void deleteSyncWithParams(Context context, String relativePath, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
    boolean isNetValid = checkNetwork(context);
    if (isNetValid) {
      String absoluteUrl = buildUrl(relativePath);
      try {
        syncClient.delete(context, absoluteUrl, headers, params, responseHandler);

        com.tallalio.parking.common.util.LogUtil.log("deleteSync:" + "\n\n" + "absoluteUrl: " + absoluteUrl);
        if (params != null) {
          com.tallalio.parking.common.util.LogUtil.log("\n" + "params: " + params.toString());
        }
      } catch (Exception e) {
        com.tallalio.parking.common.util.LogUtil.log("deleteSync" + e.getMessage());
      }
    }
  }

  /**
   * Takes the base from the parking.server system property, else the built-in default, and appends
   * the path unchanged. The path must therefore start with '/', e.g. "/user/login" becomes base +
   * "/user/login".
   */
  public static String buildUrl(String relativePath) {
    return System.getProperty("parking.server", "https://cloud.parking.example/parkingapp/app-interface-server-1.0.0") + relativePath;
  }

  /**
   * Header array for JSON calls that carry a token: Content-Type application/json, api-version 1.0
   * and the token.
   */
  public static Header[] jsonTokenHeaders(String token) {
    List<Header> listHeader = new ArrayList<>();
    listHeader.add(new BasicHeader("Content-Type", "application/json"));
    listHeader.add(new BasicHeader("api-version", "1.0"));
    listHeader.add(new BasicHeader("token", token));
    return listHeader.toArray(new Header[listHeader.size()]);
  }

  /**
   * Token and api-version only, with no Content-Type.
   */
  public static Header[] tokenHeaders(String token) {
    List<Header> listHeader = new ArrayList<>();
    listHeader.add(new BasicHeader("api-version", "1.0"));
    listHeader.add(new BasicHeader("token", token));
    return listHeader.toArray(new Header[listHeader.size()]);
  }

  /**
   * JSON Content-Type and api-version, with no token.
   */
  public static Header[] jsonHeaders() {
    List<Header> listHeader = new ArrayList<>();
    listHeader.add(new BasicHeader("Content-Type", "application/json"));
    listHeader.add(new BasicHeader("api-version", "1.0"));
    return listHeader.toArray(new Header[listHeader.size()]);
  }

  /**
   * Tests connectivity through AppUtils and shows the net_down toast when it fails. Every request
   * method here and ApkDownloader depend on this check.
   */
  public static boolean checkNetwork(Context context) {
    boolean isNetValid = AppUtils.isNetworkAvailable(context);
    if (!isNetValid) {
      AppUtils.showToast(context, context.getString(R.string.net_down));
    }
    return isNetValid;
  }
}
