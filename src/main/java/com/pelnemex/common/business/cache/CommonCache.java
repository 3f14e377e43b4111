/*
 * Wraps one private shared-preferences file with string getters and setters for the channel name,
 * a device hash and a self-attribution id. Each public method passes a fixed key to get or save,
 * so all values live in the same file. The getters default to an empty string for an absent key.
 * Failures are printed and swallowed.
 */
package com.pelnemex.common.business.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class CommonCache {

    private static final String SF_POST_SERVER = "Post_Server";
    private static final String KEY_CHANNEL_NAME = "channel_name";
    private static final String KEY_DEVICE_HASH = "device_hash";
    private static final String KEY_SELF_ATTRIBUTION_ID = "self_attribution_id";

    /**
     * Returns defaultVal when the key is missing but null when the lookup throws, for example on a
     * null context. Meta checks the result with TextUtils.isEmpty, which treats both cases alike.
     */
    private static String get(Context context, String key, String defaultVal) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SF_POST_SERVER, Activity.MODE_PRIVATE);
            return sp.getString(key, defaultVal);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void save(Context context, String key, String val) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SF_POST_SERVER, Activity.MODE_PRIVATE);
            // apply makes the value visible to later reads at once but writes it to disk in the
            // background.
            sp.edit().putString(key, val).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app type is stored under the channel_name key, so the app type and the channel name are
     * one stored value.
     */
    public static String getAppType(Context context) {
        return get(context, KEY_CHANNEL_NAME, "");
    }

    public static String getDeviceHash(Context context) {
        return get(context, KEY_DEVICE_HASH, "");
    }

    public static String getSelfAttributionId(Context context) {
        return get(context, KEY_SELF_ATTRIBUTION_ID, "");
    }

    public static void saveAppType(Context context, String channelType) {
        save(context, KEY_CHANNEL_NAME, channelType);
    }

    public static void saveDeviceHash(Context context, String deviceHash) {
        save(context, KEY_DEVICE_HASH, deviceHash);
    }

    public static void saveSelfAttributionId(Context context, String selfAttributionId) {
        save(context, KEY_SELF_ATTRIBUTION_ID, selfAttributionId);
    }

}
