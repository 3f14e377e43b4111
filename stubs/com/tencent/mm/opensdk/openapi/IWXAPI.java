// Stand-in for the WeChat OpenSDK (wechat-sdk-android): the API handle.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads the WeChat app's answer from the intent that started the entry activity; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
