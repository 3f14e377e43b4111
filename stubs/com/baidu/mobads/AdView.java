// Stand-in for the Baidu Mobads SDK: no ad network here; it keeps the app sid it is given.
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }
}
