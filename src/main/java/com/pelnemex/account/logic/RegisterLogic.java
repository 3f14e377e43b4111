/*
 * Sends unauthenticated POST form requests that create an account by email or by phone, each with
 * a captcha and a password, and hands the reply to the caller's callback. Both requests add
 * language from LocaleUtil, and brand_id and app_id from AppConfig.
 */
package com.pelnemex.account.logic;

import com.pelnemex.common.LocaleUtil;

import account.sdk.core.AppConfig;

public class RegisterLogic {

    /**
     * Email registration sends type 3, the same value loginByEmailCaptcha uses for email plus
     * captcha; no field is validated here.
     */
    public static void registerByEmail(String email, String captcha, String password, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/register");
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.addParams("email", email);
        postFormBuilder.addParams("captcha", captcha);
        postFormBuilder.addParams("password", password);
        postFormBuilder.addParams("type", "3");
        postFormBuilder.addParams("language", LocaleUtil.getCountryCode());
        postFormBuilder.addParams("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.addParams("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.build().execute(callback);
    }

    /**
     * Phone registration sends type 1, matching loginByPhoneCaptcha; countryCode and phoneNumber
     * go in separate fields.
     */
    public static void registerByPhone(String countryCode, String phoneNumber, String captcha, String password, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/register");
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.addParams("country_code", countryCode);
        postFormBuilder.addParams("telephone", phoneNumber);
        postFormBuilder.addParams("captcha", captcha);
        postFormBuilder.addParams("password", password);
        postFormBuilder.addParams("language", LocaleUtil.getCountryCode());
        postFormBuilder.addParams("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.addParams("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.addParams("type", "1");
        postFormBuilder.build().execute(callback);
    }
}
