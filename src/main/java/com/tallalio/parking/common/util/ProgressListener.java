/*
 * Callback for a download's outcome: DownloadResponseHandler passes 0 on success and -1 on
 * failure.
 */
package com.tallalio.parking.common.util;

public interface ProgressListener {
  public void onStatus(int status);
}
