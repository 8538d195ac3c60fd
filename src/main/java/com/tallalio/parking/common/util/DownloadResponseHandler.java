/*
 * Receives a file download from the async HTTP library and mirrors its progress onto the owning
 * downloader's bar. It reports 0 on success or -1 on failure to a ProgressListener.
 */
package com.tallalio.parking.common.util;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
  private ProgressListener listener;
  final ApkDownloader downloader;


  public DownloadResponseHandler(
    ApkDownloader downloader,
    Context context,
    String apkFilePath,
    ProgressListener listener) {
    // The false argument makes the library write a fresh file rather than append to an existing
    // one.
    super(new File(apkFilePath), false, true);
    this.downloader = downloader;
    this.listener = listener;
  }

  @Override
  public void onProgress(long bytesWritten, long totalSize) {
    super.onProgress(bytesWritten, totalSize);

    // Whole percent done; for example, 512 of 2048 bytes gives 25. The bar moves up by one when
    // the percent rises and is then set to the exact value.
    int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
    if (downloader.progress < progress) {
      downloader.progressBar.increment(1);
      downloader.progress = progress;
    }
    downloader.progressBar.setProgress(progress);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    listener.onStatus(-1);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, File file) {

    // A success reply without status 200 or without a file reports nothing to the listener.
    if (statusCode == 200 && file != null) {
      listener.onStatus(0);
    }
  }

}
