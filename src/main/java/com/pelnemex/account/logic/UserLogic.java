package com.pelnemex.account.logic;

import account.sdk.core.AppConfig;

import okhttp3.FormBody;

public class UserLogic {

    /**
     * Sends a PATCH to the user resource; the brand and app ids are always sent.
     */
    public static void updateUser(String uid, String password, String token, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/users/" + uid);
        d.r.a.a.b.c_2 patchBodyBuilder = d.r.a.a.a_2.b();
        patchBodyBuilder.b(url);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // A null password leaves the field out of the body, so only the ids are patched.
        if (password != null) {
            bodyBuilder.add("password", password);
        }
        bodyBuilder.add("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        bodyBuilder.add("app_id", AppConfig.getInstance().getConfig().getAppId());
        patchBodyBuilder.a("Authorization", ApiHelper.bearerToken(token));
        patchBodyBuilder.e(bodyBuilder.build());
        patchBodyBuilder.c().d(callback);
    }

}
