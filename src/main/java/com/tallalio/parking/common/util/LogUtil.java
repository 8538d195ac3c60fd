/*
 * Thin wrappers over android.util.Log. The one-argument methods log under a fixed tag, and the
 * two-argument debug methods use the caller's tag. logError and error both log at error level.
 */
package com.tallalio.parking.common.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "CGParking";

    public static void log(String msg) {
        // Concatenating with "" turns a null message into the text "null".
        Log.i(TAG, "" + msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void debugWithTag(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
