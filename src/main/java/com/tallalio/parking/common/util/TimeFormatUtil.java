/*
 * Forwards unchanged to AppUtils.formatTwoDigits.
 */
package com.tallalio.parking.common.util;

public class TimeFormatUtil {

    public static String formatTwoDigits(long value) {
        return AppUtils.formatTwoDigits(value);
    }
}
