package com.pelnemex.common.app.log;

import com.pelnemex.baselib.util.PathUtil;

import java.io.File;

/**
 * The log folder (the app's logDir) and the folder that archives made from it go to, outside it.
 */
public class LogFileUtils {

    /**
     * Copied when this class loads, so a later change to PathUtil's fields does not reach these.
     */
    public static String logFolderPath = PathUtil.logDir;
    public static String outputFolderPath = PathUtil.rootDir + File.separator + "output";
}
