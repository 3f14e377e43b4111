package com.pelnemex.common.network;

import android.content.Context;

import com.pelnemex.common.business.crasherror.CrashHandler;

/** Network check; the body lives in CrashHandler.isConnectNet. */
public class NetInfo {
    /**
     * Gives the same answer as NetworkUtil; both call CrashHandler.isConnectNet.
     */
    public static boolean isConnected(Context context) {
        return CrashHandler.isConnectNet(context);
    }
}
