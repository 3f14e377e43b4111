// Stand-in for the WeChat OpenSDK (wechat-sdk-android): the base of the WeChat app's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    /** One of ErrCode. */
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
