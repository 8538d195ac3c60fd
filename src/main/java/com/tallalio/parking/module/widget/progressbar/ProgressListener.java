package com.tallalio.parking.module.widget.progressbar;

/**
 * Told by NumberProgressBar when increment changes the progress.
 */
public interface ProgressListener {
    void onProgressChanged(int value, int maxValue);
}
