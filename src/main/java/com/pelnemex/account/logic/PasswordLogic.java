/*
 * Sends two password requests: an authenticated PUT that sets a new password for a signed-in user,
 * and an unauthenticated POST that resets a password with a captcha. Both hand the server reply to
 * the caller's callback without reading it.
 */
package com.pelnemex.account.logic;

import android.text.TextUtils;

import com.pelnemex.common.LocaleUtil;

import account.sdk.core.AppConfig;
import okhttp3.FormBody;

public class PasswordLogic {

    /**
     * Puts uid in the path and the token in a Bearer header; password and passwordConfirm are both
     * sent and are not compared here.
     */
    public static void updatePassword(String uid, String token, String password, String passwordConfirm, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/users/" + uid + "/password");
        com.zhy.http.okhttp.builder.OtherRequestBuilder putBodyBuilder = com.zhy.http.okhttp.OkHttpUtils.put();
        putBodyBuilder.url(url);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("password", password);
        bodyBuilder.add("password_confirm", passwordConfirm);
        putBodyBuilder.addHeader("Authorization", ApiHelper.bearerToken(token));
        putBodyBuilder.requestBody(bodyBuilder.build());
        putBodyBuilder.build().execute(callback);
    }

    /**
     * Sets a forgotten password with the code sent for the reset scene; a country code means the
     * account is a phone number, as in ContactInfoLogic.
     */
    public static void resetPassword(String countryCode, String account, String captcha, String password, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/password/reset");
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        postFormBuilder.url(url);
        // A null or empty countryCode sends the account as email; any other value sends it as
        // telephone alongside the code.
        if (!TextUtils.isEmpty(countryCode)) {
            postFormBuilder.addParams("country_code", countryCode);
            postFormBuilder.addParams("telephone", account);
        } else {
            postFormBuilder.addParams("email", account);
        }
        // Captcha, password, language, brand and app fields follow in both branches.
        postFormBuilder.addParams("captcha", captcha);
        postFormBuilder.addParams("password", password);
        postFormBuilder.addParams("language", LocaleUtil.getCountryCode());
        postFormBuilder.addParams("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.addParams("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.build().execute(callback);
    }
}
