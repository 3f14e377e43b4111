/*
 * Lets the base activity handle a WeChat SDK response, then closes this activity whatever the
 * response type.
 */
package com.pelnemex.mindmap.wxapi;

import com.pelnemex.auth.ui.activity.WXEntryBaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXEntryActivity extends WXEntryBaseActivity {
    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        finish();
    }
}
