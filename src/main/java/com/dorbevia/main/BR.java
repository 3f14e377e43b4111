package com.dorbevia.main;

/**
 * Data-binding variable ids of the main module's layouts.
 */
public class BR {
    /**
     * _all, 0, stands for every variable at once.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int webViewActivity = 2;
}
