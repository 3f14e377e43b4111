package com.dorbevia.main;

/**
 * Binding variable ids that the main module's screens hand their view models to.
 */
public final class VariableIds {
    /**
     * Same values as BR, so BR ids can change without touching the screens.
     */
    public static final int viewModel = BR.viewModel;
    public static final int webViewActivity = BR.webViewActivity;
}
