package com.pelnemex.common.util;

import android.content.Context;
import android.widget.Toast;

import com.pelnemex.common.MainHandlerHolder;

/**
 * Shows a string resource as a toast, on the main thread.
 */
public class ToastUtil {

    public static void show(final Context context, final int stringId) {
        MainHandlerHolder.getMainHandler().post(() -> Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show());
    }
}
