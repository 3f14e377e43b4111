/*
 * Handles a WeChat payment response through the base activity, logs its fields at debug level, and
 * closes only when the response is a pay command.
 */
package com.pelnemex.mindmap.wxapi;

import android.util.Log;

import com.pelnemex.payment.ui.activity.WXPayEntryBaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEntryActivity extends WXPayEntryBaseActivity {
    private String logTag = "WXPayEntryActivity";

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        Log.d(logTag, "onPayFinish, errCode = " + resp.errCode);
        Log.d(logTag, "onPayFinish, errStr = " + resp.errStr);
        // openId and transaction may be null; string concatenation prints them as "null" rather
        // than failing.
        Log.d(logTag, "onPayFinish, openId = " + resp.openId);
        Log.d(logTag, "onPayFinish, transaction = " + resp.transaction);
        Log.d(logTag, "onPayFinish, type = " + resp.getType());
        // Close once the payment response arrives
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
        }
    }
}
