/*
 * Logs under one shared tag at info or debug level, and reads the device's ANDROID_ID.
 */
package com.xilada.xldutils.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class AppUtils {
    private static final String TAG = "xldutils";

    public static void log(Object message) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.i(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
