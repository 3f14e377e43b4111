/*
 * Reads the app's own package facts through PackageManager: its version name and manifest
 * meta-data values, with the channel being one meta-data key. Each read returns "" rather than
 * throwing when the lookup fails or nothing is set.
 */
package com.pelnemex.common.function;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DeviceInfoUtil {

    /**
     * The channel built into the app: the manifest meta-data "category".
     */
    public static String getAppChannel(Context context) {
        return getAppMetaData(context, "category");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, and getString's
            // default covers a key that is absent.
            return appInfo.metaData == null ? "" : appInfo.metaData.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
