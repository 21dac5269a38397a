/*
 * Writes the SDK's log lines to android's log under one tag.
 */
package me.garlenex.sdktool.utils;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "GarlenexSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
