package com.pelnemex.common.device;

import android.os.Build;

public class DeviceInfo {

    /**
     * The device's maker and model, safe to use as a folder name.
     */
    public static String getDeviceName() {
        // Any character that is not a letter, digit, underscore, dot or hyphen becomes an
        // underscore.
        return (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll("[^A-Za-z0-9_.-]", "_");
    }
}
