/*
 * Records the real pixel width and height and the density in dpi of the default display, once,
 * when loadScreenData is called. Nothing refreshes them afterwards, so width and height reflect
 * the orientation at load time.
 */
package com.pelnemex.common.business.api.domain;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Screen {
    private int screenHeight;
    private int screenWidth;
    private int screenDpi;

    public void loadScreenData(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If the window service is unavailable, all three values stay at 0.
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(dm);

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            screenDpi = dm.densityDpi;
        }
    }

    public int getScreenDpi() {
        return screenDpi;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
