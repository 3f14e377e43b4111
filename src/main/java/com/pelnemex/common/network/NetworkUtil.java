/*
 * Two names for one network check: both methods forward to CrashHandler.isConnectNet, so for the
 * same context they give the same answer.
 */
package com.pelnemex.common.network;

import android.content.Context;

import com.pelnemex.common.business.crasherror.CrashHandler;

/** Network checks; the body lives in CrashHandler.isConnectNet. */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return CrashHandler.isConnectNet(context);
    }

    public static boolean isConnected(Context context) {
        return CrashHandler.isConnectNet(context);
    }
}
