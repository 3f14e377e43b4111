package com.pelnemex.common.storage;

import android.content.Context;

import com.pelnemex.baselib.util.PathUtil;

import java.io.File;

public class StorageHelper {

    /**
     * Drops the cached folder paths; PathUtil.init sets them again.
     */
    public static void reset() {
        // LogFileUtils copied these paths when its class loaded, so it does not follow this reset.
        PathUtil.rootDir = null;
        PathUtil.logDir = null;
    }

    /**
     * One line on the app's files folder and its free and total space, for the start-up log.
     */
    public static String getStorageInfo(Context context) {
        File dir = context.getFilesDir();
        // Free and total space are given in bytes.
        return "storage " + dir.getAbsolutePath() + " free=" + dir.getFreeSpace() + " total=" + dir.getTotalSpace();
    }
}
