package com.pelnemex.common.screen;

import android.app.Activity;
import android.content.Context;

/** The status bar's height, and whether its icons are drawn dark for a light page. */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name. The result is 0 when the device does not
        // define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setLightMode(Activity activity, boolean light) {
        me.goldze.mvvmhabit.j.f.f(activity, light);
    }
}
