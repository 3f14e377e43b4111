// Stand-in for the DingTalk share SDK (ddsharesdk): the API factory. The DingTalk app counts as
// installed when the package manager knows "com.alibaba.android.rimet"; it then signs in at API level
// 20171227 and answers a sign-in request (SendAuth.Req) at once, as the real app does: it starts the
// app's <package>.ddshare.DDShareActivity with the request's state in the extra "state" and "errCode" 0
// (granted) with the code "dingtalk-code-N" in "code", issued for the DingTalk account signed in on the
// device (ACCOUNT); or, when a test has set cancelNext, -2 (cancelled by the user) and no code.
// handleIntent reads that answer back into a SendAuth.Resp.
package com.android.dingtalk.share.ddsharemodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

import standin.ProviderAccounts;

public class DDShareApiFactory {

    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";
    /** The DingTalk account signed in to the DingTalk app on this device. */
    public static final String ACCOUNT = "dingtalk-user-1";
    /** Set by a test: the user cancels the next sign-in request in the DingTalk app. */
    public static boolean cancelNext;
    private static int codes;

    /**
     * appKey and checkSignature are ignored in this stub; the real factory registers with the key
     * and can check the DingTalk app's signature.
     */
    public static IDDShareApi createDDShareApi(Context context, String appKey, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DINGTALK_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getDDSupportAPI() {
                return isDDAppInstalled() ? new SendAuth.Req().getSupportVersion() : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req) || !isDDAppInstalled()) {
                    return false;
                }
                Intent answer = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".ddshare.DDShareActivity")
                        .putExtra("state", ((SendAuth.Req) req).state);
                if (cancelNext) {
                    cancelNext = false;
                    answer.putExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    codes++;
                    answer.putExtra("errCode", BaseResp.ErrCode.ERR_OK)
                            .putExtra("code", ProviderAccounts.issue("dingtalk", "dingtalk-code-" + codes, ACCOUNT));
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (!intent.hasExtra("errCode")) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.mErrCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
                resp.code = intent.getStringExtra("code");
                resp.state = intent.getStringExtra("state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
