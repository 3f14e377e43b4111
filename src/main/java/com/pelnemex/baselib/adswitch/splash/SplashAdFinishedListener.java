package com.pelnemex.baselib.adswitch.splash;

/**
 * Told once when the splash ad is over (skipped, timed out or failed), so the splash screen can
 * move on.
 */
public interface SplashAdFinishedListener {
    /**
     * Called only after SplashAdManager.show has returned true.
     */
    void onFinished();
}
