// Stand-in for the DingTalk share SDK (ddsharesdk): the base of the DingTalk app's answer to a request.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {

    /** One of ErrCode. */
    public int mErrCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
