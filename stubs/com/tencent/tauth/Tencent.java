// Stand-in for the QQ SDK's login entry. A login is granted at once, as the QQ app would grant it to
// its one account ACCOUNT: the listener gets {"access_token": "qq-token-N", "openid": ACCOUNT} on the
// main thread, and the token is recorded as issued (standin.ProviderAccounts).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import standin.ProviderAccounts;

public class Tencent {

    public static final String ACCOUNT = "qq-user-1";

    private static int logins;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String token = ProviderAccounts.issue("qq", "qq-token-" + ++logins, ACCOUNT);
        // The listener is called directly here, while the real SDK answers through
        // Tencent.onActivityResultData.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onComplete(new JSONObject().put("access_token", token).put("openid", ACCOUNT));
            } catch (Exception e) {
                listener.onError(-1, e.getMessage());
            }
        });
    }
}
