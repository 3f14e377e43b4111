// Stand-in for the QQ SDK's login entry. A login is granted at once, as the QQ app would grant it:
// the listener gets {"access_token": "qq-token-N", "openid": "qq-openid-N"} on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

    private static int logins;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        int login = ++logins;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                listener.onComplete(new JSONObject().put("access_token", "qq-token-" + login).put("openid", "qq-openid-" + login));
            } catch (Exception e) {
                listener.onError(-1, e.getMessage());
            }
        });
    }
}
