// Stand-in for the WeChat OpenSDK (wechat-sdk-android): the API factory. The WeChat app answers a
// sign-in request (SendAuth.Req) at once, as the real app does: it starts the app's
// <package>.wxapi.WXEntryActivity with "_wxapi_command_type" 1 (sign-in), the request's state in
// "_wxapi_sendauth_resp_state" and "_wxapi_baseresp_errcode" 0 (granted) with the code "wechat-code-N"
// in "_wxapi_sendauth_resp_token", issued for the WeChat account signed in on the device (ACCOUNT);
// or, when a test has set cancelNext, -2 (cancelled by the user) and no code. handleIntent reads that
// answer back into a SendAuth.Resp.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import standin.ProviderAccounts;

public class WXAPIFactory {

    /** The WeChat account signed in to the WeChat app on this device. */
    public static final String ACCOUNT = "wechat-user-1";
    /** Set by a test: the user cancels the next sign-in request in the WeChat app. */
    public static boolean cancelNext;
    private static int codes;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent answer = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra("_wxapi_command_type", 1)
                        .putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                if (cancelNext) {
                    cancelNext = false;
                    answer.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    codes++;
                    answer.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK).putExtra("_wxapi_sendauth_resp_token",
                            ProviderAccounts.issue("weixin", "wechat-code-" + codes, ACCOUNT));
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent.getIntExtra("_wxapi_command_type", 0) != 1) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
