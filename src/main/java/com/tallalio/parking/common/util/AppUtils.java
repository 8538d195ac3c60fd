/*
 * Static helpers used across the app: toasts, version name, two-digit formatting, distance and
 * search-box math in degrees, bitmap sampling and file writing, network checks, app state, and the
 * store intent. Only getAppMode depends on other app state, reading what CGParkingApplication
 * records as activities resume and pause.
 */
package com.tallalio.parking.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.tallalio.parking.CGParkingApplication;
import com.tallalio.parking.constant.Constants.AppMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // 5 gives "05", 12 gives "12".
    public static String formatTwoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    // Latitude half-width of a search box: one degree of latitude is about 111 km.
    public static double kmToDegrees(double km) {
        // Example: 5 km gives 5 / 111 = 0.045 degrees.
        return km / 111.0;
    }

    // Longitude half-width of a search box at the given latitude.
    public static double getScaleRatio(double latitude, double longitude, double km) {
        // Dividing by the cosine widens the box as meridians converge: at latitude 60 the cosine
        // is 0.5, so 5 km gives about 0.09 degrees, and the value grows without bound toward the
        // poles.
        return km / (111.0 * Math.cos(Math.toRadians(latitude)));
    }

    // Great-circle distance in km (haversine).
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // 6371 is the mean Earth radius in km; one degree of latitude at equal longitude gives
        // about 111.2 km.
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static boolean isSameLocation(LatLng first, LatLng second) {
        // 1e-06 degrees is about 0.11 m of latitude, so points closer than that count as equal.
        return Math.abs(first.latitude - second.latitude) < 1e-06
                && Math.abs(first.longitude - second.longitude) < 1e-06;
    }

    // Directory of the order photos, ending with a separator.
    public static String getPhotoPathPrefix(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 5 dp at density 1.5 is 7.5, which becomes 8 rather than 7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Decodes the file scaled down by a power of two while it stays at least width x height.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 file with a 1000x750 target doubles to 2 and then 4, giving
        // 1000x750; 8 would leave 500 wide, so the loop stops. Width and height are expected to be
        // positive.
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void writeStreamToFile(String path, ByteArrayOutputStream stream) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // finally closes the file even when the write throws.
            stream.writeTo(out);
        } finally {
            out.close();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * closed when the application object is not there, foreground while an activity is resumed,
     * background otherwise.
     */
    public static AppMode getAppMode(Context context) {
        CGParkingApplication app = CGParkingApplication.getInstance();
        if (app == null) {
            return AppMode.closed;
        }
        return app.getCurrentActivity() != null ? AppMode.foreground : AppMode.background;
    }

    public static Intent getMarketIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /**
     * startActivity throws ActivityNotFoundException when nothing matches, so check an intent such
     * as the market one here before starting it.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
