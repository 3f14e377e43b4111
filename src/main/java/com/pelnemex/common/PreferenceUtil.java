/*
 * Reads and writes the private "config" SharedPreferences file through one static field.
 * attachContext opens it ahead of time; otherwise the first static call opens it with its own
 * context, and the contexts of later calls are ignored.
 */
package com.pelnemex.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static SharedPreferences preferences;

    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public void attachContext(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }

        // Returns defValue when the key is absent.
        return preferences.getBoolean(key, defValue);
    }

    public static String getString(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }

        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, defValue);
        // apply writes to disk in the background and returns at once.
        edit.apply();
    }

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // commit writes synchronously, so this returns only after the file is written.
        edit.commit();
    }

}
