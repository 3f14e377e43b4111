// Stand-in for the Pangle (ByteDance) ad SDK: no ad network here; plain local ads, real events.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new LocalAdNative(context);
    }
}
