package com.pelnemex.baselib.util;

import android.content.Context;

/**
 * Converts sp and dp to pixels on the context's display.
 */
public class DensityUtil {

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before truncating rounds: 10sp at 2.75 is 27.5, giving 28px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        // Same rounding: 10dp at density 1.5 is 15.0, giving 15px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
