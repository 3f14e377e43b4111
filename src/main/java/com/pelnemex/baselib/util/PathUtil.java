package com.pelnemex.baselib.util;

import com.pelnemex.baselib.init.GlobalApplication;

import java.io.File;

/**
 * The app's working folders: rootDir in the app's files folder, logs under logDir.
 */
public class PathUtil {

    public static String rootDir;
    public static String logDir;

    static {
        // Runs on first use of the class, so GlobalApplication must already hold its context.
        init();
    }

    public static void init() {
        rootDir = GlobalApplication.getAppContext().getFilesDir().getAbsolutePath();
        logDir = rootDir + File.separator + "log";
        mkdirs(logDir);
    }

    public static boolean mkdirs(String path) {
        File dir = new File(path);
        // True when the folder already exists or was just made.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes the file when it was last changed more than maxAgeMillis ago.
     */
    public static boolean deleteIfExpired(String path, long maxAgeMillis) {
        File file = new File(path);
        // A missing file, a recent one or a failed delete all return false.
        return file.exists() && System.currentTimeMillis() - file.lastModified() > maxAgeMillis && file.delete();
    }
}
