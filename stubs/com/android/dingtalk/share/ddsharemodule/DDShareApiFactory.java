// Stand-in for the DingTalk share SDK (ddsharesdk): the API factory. The DingTalk app counts as
// installed when the package manager knows "com.alibaba.android.rimet"; it then signs in at API level
// 20171227 and answers a sign-in request (SendAuth.Req) at once, as the real app does: it starts the
// app's <package>.ddshare.DDShareActivity with the code "dingtalk-code-N" in the extra "code", and the
// request's state in "state".
package com.android.dingtalk.share.ddsharemodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

public class DDShareApiFactory {

    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";
    private static int codes;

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
                codes++;
                Intent answer = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".ddshare.DDShareActivity")
                        .putExtra("code", "dingtalk-code-" + codes)
                        .putExtra("state", ((SendAuth.Req) req).state);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }
        };
    }
}
