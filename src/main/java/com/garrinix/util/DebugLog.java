package com.garrinix.util;

import android.util.Log;

/**
 * Helper class that provides logging functionalities.
 */

public class DebugLog {

    /**
     * Splits large messages into chunks of 2000 characters. Output of the
     * chunks is disabled, so nothing is written.
     *
     * @param tag  identifier of the message.
     * @param data message that is to be logged.
     */
    public static void logLong(String tag, String data) {

        // There are length / 2000 + 1 passes, so 4500 chars give [0,2000), [2000,4000) and
        // [4000,4500). Exactly 4000 chars add an empty third chunk, and null data throws.
        for (int i = 0; i <= data.length() / 2000; i++) {
            int length = (i + 1) * 2000;
            int beginIndex = i * 2000;
            length = length > data.length() ? data.length() : length;
            String outData = data.substring(beginIndex, length);
        }

    }

    public static void logError(String errorMessage) {
        Log.e("SabaLog", errorMessage);
    }

    public static void logError(String tag, String errorMessage) {
        Log.e(tag, errorMessage);
    }

    /**
     * The same as logLong, under the names that some screens call.
     */
    public static void log(String tag, String data) {
        logLong(tag, data);
    }

    public static void log(String data) {
        logLong("SabaLog", data);
    }

    public static void debug(String tag, String data) {
        logLong(tag, data);
    }

    public static void iLong(String tag, String data) {
        logLong(tag, data);
    }

}
