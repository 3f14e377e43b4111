package com.pelnemex.baselib.config;

/**
 * Values read from the manifest meta-data at start-up (build_date, category, debug_switch).
 */
public class AppConfig {
    public static String buildDate = "";
    public static String category = "";
    /**
     * Stays true until start-up sets it, so earlier readers see debug on.
     */
    public static boolean debugSwitch = true;
}
