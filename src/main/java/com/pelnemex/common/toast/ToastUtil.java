package com.pelnemex.common.toast;

import android.content.Context;
import android.widget.Toast;

import com.pelnemex.common.MainHandlerHolder;

/**
 * Toasts that may be asked for from any thread: they are shown on the main thread.
 */
public class ToastUtil {

    /** A message about the user's input. */
    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    /** A message about the progress or the result of a task. */
    public static void showStatus(Context context, String message) {
        show(context, message);
    }

    private static void show(final Context context, final String message) {
        MainHandlerHolder.getMainHandler().post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
