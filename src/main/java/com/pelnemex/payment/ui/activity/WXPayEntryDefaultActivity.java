/*
 * Receives a WeChat SDK response and lets the base activity handle it first. It then logs the
 * error code, error text, open id, transaction and type, and closes the screen only when the
 * response answers a pay request.
 */
package com.pelnemex.payment.ui.activity;

import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEntryDefaultActivity extends WXPayEntryBaseActivity {

    private String logTag = "WXPayEntryDefaultActivity";

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        Log.d(logTag, "onPayFinish, errCode = " + resp.errCode);
        Log.d(logTag, "onPayFinish, errStr = " + resp.errStr);
        Log.d(logTag, "onPayFinish, openId = " + resp.openId);
        Log.d(logTag, "onPayFinish, transaction = " + resp.transaction);
        Log.d(logTag, "onPayFinish, type = " + resp.getType());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
        }
    }
}
