/*
 * Reads build flags from the manifest meta-data and works out the app type, preferring a value
 * cached in shared preferences over the built-in channel. On first run it writes the channel to
 * the cache. Later changes to the app type and the self-attribution id go to both the field and
 * the cache, through the application context, so they outlast a restart. Until loadMetaData runs,
 * the getters return the initial values, with isDebug true.
 */
package com.pelnemex.common.business.api.domain;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.CommonApplication;
import com.pelnemex.common.business.cache.CommonCache;
import com.pelnemex.common.function.DeviceInfoUtil;

public class Meta {
    private final String TAG = "MetaData";
    private String proId = "";
    private boolean isDebug = true;
    private String buildDate = "";
    private String buildInAppType = "";
    private String appType = "";

    private String selfAttributionId = "";

    public void loadMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the manifest has no meta-data bundle, metaData is null and this line throws. The
            // catch below swallows it, so every field keeps its initial value, including isDebug
            // true.
            isDebug = appInfo.metaData.getBoolean("debug_switch");
            buildDate = appInfo.metaData.getString("build_date");
            buildInAppType = DeviceInfoUtil.getAppChannel(context);

            String cacheAppType = CommonCache.getAppType(context);
            Log.e(TAG, "initMetaData buildDate=" + buildDate + ", buildInAppType=" + buildInAppType
                    + ", isDebug= " + isDebug + ", cacheAppType=" + cacheAppType);

            // Fall back to the built-in channel when nothing is cached
            if (!TextUtils.isEmpty(cacheAppType)) {
                appType = cacheAppType;
            } else {
                appType = buildInAppType;
                // Once this value is cached, it or a later updateAppType value wins over the
                // built-in channel on every following start.
                CommonCache.saveAppType(context, appType);
            }

            selfAttributionId = CommonCache.getSelfAttributionId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets memory and cache together; loadMetaData reads the cached value back on the next start.
     */
    public void saveSelfAttributionId(String selfAttributionId) {
        this.selfAttributionId = selfAttributionId;
        CommonCache.saveSelfAttributionId(CommonApplication.getContext(), selfAttributionId);
    }

    public void updateAppType(String appType) {
        this.appType = appType;
        CommonCache.saveAppType(CommonApplication.getContext(), appType);
    }

    public String getAppType() {
        return appType;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public String getBuildInAppType() {
        return buildInAppType;
    }

    public String getProId() {
        return proId;
    }

    public String getSelfAttributionId() {
        return selfAttributionId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Held in memory only, unlike the app type, so it has to be set again on each start.
     */
    public void updateProId(String proId) {
        this.proId = proId;
    }

}
