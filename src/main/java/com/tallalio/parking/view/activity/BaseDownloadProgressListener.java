/*
 * Progress callback for a download bar that resets the bar to zero once the reported value reaches
 * the maximum; values below the maximum leave the bar untouched.
 */
package com.tallalio.parking.view.activity;

import com.tallalio.parking.module.widget.progressbar.NumberProgressBar;
import com.tallalio.parking.module.widget.progressbar.ProgressListener;

class BaseDownloadProgressListener implements ProgressListener {

    final BaseActivity activity;

    private final NumberProgressBar progressBar;

    BaseDownloadProgressListener(BaseActivity activity, NumberProgressBar progressBar){
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(int value, int maxValue) {
        // Only exact equality resets, so a value equal to maxValue sets the bar to 0.
        if (value == maxValue) {
            progressBar.setProgress(0);
        }
    }
}
