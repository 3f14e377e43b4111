/*
 * Holds one Handler bound to the main looper, created when the class loads, so runnables posted to
 * it run on the main thread.
 */
package com.pelnemex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainHandlerHolder {
    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
