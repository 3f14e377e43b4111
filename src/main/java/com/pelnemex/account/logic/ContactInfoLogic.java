/*
 * Sends an authenticated PUT to the user's contactinfo endpoint that binds a phone number or an
 * email together with a captcha, and hands the reply to the caller's callback. The form body is
 * built with FormBody and attached as the request body.
 */
package com.pelnemex.account.logic;

import android.text.TextUtils;

import okhttp3.FormBody;

public class ContactInfoLogic {

    public static void bindContactInfo(String uid, String token, String account, String captcha, String countryCode, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/users/" + uid + "/contactinfo");
        com.zhy.http.okhttp.builder.OtherRequestBuilder putBodyBuilder = com.zhy.http.okhttp.OkHttpUtils.put();
        putBodyBuilder.url(url);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // A country code means the account is a phone number
        if (!TextUtils.isEmpty(countryCode)) {
            bodyBuilder.add("telephone", account);
            bodyBuilder.add("country_code", countryCode);
            bodyBuilder.add("captcha", captcha);
        } else {
            bodyBuilder.add("email", account);
            bodyBuilder.add("captcha", captcha);
        }
        // The token goes in a Bearer Authorization header, and uid is part of the path.
        putBodyBuilder.addHeader("Authorization", ApiHelper.bearerToken(token));
        putBodyBuilder.requestBody(bodyBuilder.build());
        putBodyBuilder.build().execute(callback);
    }
}
