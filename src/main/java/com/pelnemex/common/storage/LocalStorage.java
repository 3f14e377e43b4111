/*
 * Process-wide key-value store over SharedPreferences, with one file per group name, opened in
 * private mode on each call. init must run with the Application before any get or put, because
 * every access goes through the context it stores. Writes use apply, so they return before the
 * data reaches disk.
 */
package com.pelnemex.common.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store: each group is one SharedPreferences file.
 */
public class LocalStorage {

    private Context context;

    public static LocalStorage getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    private SharedPreferences prefs(String group) {
        return context.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    public String getString(String group, String key, String defaultValue) {
        return prefs(group).getString(key, defaultValue);
    }

    public void putString(String group, String key, String value) {
        prefs(group).edit().putString(key, value).apply();
    }

    public long getLong(String group, String key, long defaultValue) {
        return prefs(group).getLong(key, defaultValue);
    }

    public void putLong(String group, String key, long value) {
        prefs(group).edit().putLong(key, value).apply();
    }

    /**
     * Holder's class initialization creates the single instance lazily and thread-safely on the
     * first getInstance call.
     */
    private static class Holder {
        private static final LocalStorage INSTANCE = new LocalStorage();
    }
}
