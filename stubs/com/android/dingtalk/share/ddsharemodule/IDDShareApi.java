// Stand-in for the DingTalk share SDK (ddsharesdk): the API handle.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    int getDDSupportAPI();

    boolean sendReq(BaseReq req);

    /** Reads the DingTalk app's answer from the intent that started the entry activity; false if none. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
