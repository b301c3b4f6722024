/*
 * Static wrapper over one private SharedPreferences file. Getters return "" or 0 for missing keys,
 * and every put or clear is written with apply.
 */
package com.xilada.xldutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file; init(Context) must run first (CApplication.onCreate).
 */
public class SPUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Until this runs, preferences is null and every other method throws NullPointerException.
        preferences = context.getApplicationContext().getSharedPreferences("xld_preferences", Context.MODE_PRIVATE);
    }

    /** "" when absent. */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    /** 0 when absent. */
    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background.
        preferences.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void clear() {
        // Removes every key in the file, userId included.
        preferences.edit().clear().apply();
    }
}
