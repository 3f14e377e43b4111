// Stand-in for the DingTalk share SDK (ddsharesdk): receives the answers that IDDShareApi.handleIntent reads.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public interface IDDAPIEventHandler {
    void onResp(BaseResp resp);
}
