/*
 * Shows toasts from any thread: the private show makes the toast directly when called on the main
 * thread and otherwise posts that work to the main handler. Every public name funnels into it. The
 * resource-id variants resolve the string first with the caller's context, and all but
 * showToastLong use the short duration.
 */
package com.pelnemex.common.toast;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.pelnemex.common.MainHandlerHolder;

/**
 * Short toasts, from any thread: they are shown on the main thread. The names are the ones the
 * screens use for their kinds of message; all show the text the same way.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final CharSequence text, final int duration) {
        // Comparing loopers detects the main thread, where the toast is made at once rather than
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            // Off the main thread, the context and text are captured and the toast is made later
            // on the main thread, so it appears after the main thread's current work.
            MainHandlerHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    public static void showToastLong(Context context, int resId) {
        // getString runs on the calling thread, before any post to the main thread.
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showFailure(Context context, int resId) {
        show(context, resId);
    }

    public static void showSuccess(Context context, int resId) {
        show(context, resId);
    }

    public static void showSuccessToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showPrompt(Context context, String text) {
        show(context, text);
    }

    public static void showHint(Context context, String text) {
        show(context, text);
    }

    public static void showFailureText(Context context, String text) {
        show(context, text);
    }

    public static void showStatus(Context context, String text) {
        show(context, text);
    }
}
