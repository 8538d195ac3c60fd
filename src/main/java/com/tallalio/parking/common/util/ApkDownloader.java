/*
 * Downloads a file from a URL to a local path over its own 5000 ms client. The response handler it
 * creates advances this object's progress bar and reports the result to a ProgressListener.
 */
package com.tallalio.parking.common.util;

import android.content.Context;

import com.tallalio.parking.module.widget.progressbar.NumberProgressBar;
import com.loopj.android.http.AsyncHttpClient;

public class ApkDownloader {
  NumberProgressBar progressBar;
  Context context;
  /**
   * Highest whole percent seen so far. DownloadResponseHandler reads and raises it; it starts at 0
   * and nothing here resets it.
   */
  int progress = 0;

  public ApkDownloader(
    Context context,
    NumberProgressBar progressBar) {

    this.context = context;
    this.progressBar = progressBar;
  }

  public void download(String url, String apkFilePath, ProgressListener listener){

    AsyncHttpClient client = new AsyncHttpClient(false, HttpClientHelper.HTTP_PORT, HttpClientHelper.HTTPS_PORT);
    client.setTimeout(5000);
    // When the network is down, checkNetwork shows a toast and no request starts, so the listener
    // is never called.
    boolean isNetValid = HttpClientHelper.checkNetwork(context);
    if (isNetValid) {
      try {
        client.get(url, new DownloadResponseHandler(this, context, apkFilePath, listener));
      } catch (Exception e) {
        LogUtil.log("downloadApkFile" + e.getMessage());
      }
    }
  }
}
