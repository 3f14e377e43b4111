// Stand-in for the WeChat OpenSDK (wechat-sdk-android): receives the answers that IWXAPI.handleIntent reads.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
