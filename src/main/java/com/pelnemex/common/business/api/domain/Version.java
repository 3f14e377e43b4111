/*
 * Holds the app's version name and code, which loadPackageInfo reads from PackageManager for the
 * context's own package; until then, or when the lookup throws, the name stays empty and the code
 * 0.
 */
package com.pelnemex.common.business.api.domain;

import android.content.Context;
import android.content.pm.PackageInfo;

public class Version {
    private String versionName = "";
    private int versionCode;

    public void loadPackageInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
