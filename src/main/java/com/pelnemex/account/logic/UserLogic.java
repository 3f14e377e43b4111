/*
 * Sends an authenticated PATCH to a user resource, with the token as a Bearer header, and passes
 * the reply to the caller's callback.
 */
package com.pelnemex.account.logic;

import account.sdk.core.AppConfig;

import okhttp3.FormBody;

public class UserLogic {

    public static void updateUser(String uid, String password, String token, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/users/" + uid);
        com.zhy.http.okhttp.builder.OtherRequestBuilder patchBodyBuilder = com.zhy.http.okhttp.OkHttpUtils.patch();
        patchBodyBuilder.url(url);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // A null password leaves the field out, so the body then carries only brand_id and app_id.
        if (password != null) {
            bodyBuilder.add("password", password);
        }
        bodyBuilder.add("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        bodyBuilder.add("app_id", AppConfig.getInstance().getConfig().getAppId());
        patchBodyBuilder.addHeader("Authorization", ApiHelper.bearerToken(token));
        patchBodyBuilder.requestBody(bodyBuilder.build());
        patchBodyBuilder.build().execute(callback);
    }

}
