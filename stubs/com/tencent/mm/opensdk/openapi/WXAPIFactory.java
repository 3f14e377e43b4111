// Stand-in for the WeChat OpenSDK (wechat-sdk-android): the API factory. The WeChat app answers a
// sign-in request (SendAuth.Req) at once, as the real app does: it starts the app's
// <package>.wxapi.WXEntryActivity with the code "wechat-code-N" in the extra "_wxapi_sendauth_resp_token",
// the request's state in "_wxapi_sendauth_resp_state", "_wxapi_command_type" 1 (sign-in) and
// "_wxapi_baseresp_errcode" 0 (granted).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {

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
                codes++;
                Intent answer = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra("_wxapi_command_type", 1)
                        .putExtra("_wxapi_baseresp_errcode", 0)
                        .putExtra("_wxapi_sendauth_resp_token", "wechat-code-" + codes)
                        .putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }
        };
    }
}
