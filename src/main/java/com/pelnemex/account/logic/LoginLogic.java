/*
 * Sends the unauthenticated captcha and login POST form requests to the passport API, and each
 * reports only through the caller's callback. Every request carries brand_id from AppConfig and a
 * language value from LocaleUtil. Logins also send app_id and a numeric type that marks which
 * credentials are sent: 4 for email and password, 2 for phone and password, 1 for phone captcha
 * and 3 for email captcha.
 */
package com.pelnemex.account.logic;

import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.LocaleUtil;

import account.sdk.core.AppConfig;

public class LoginLogic {
    /**
     * Constant names are sent verbatim as the scene field through name(), so renaming a constant
     * changes what the server receives.
     */
    public enum SceneType {
        register,
        login,
        resetpwd,
        bind
    }

    /**
     * Requests a captcha for an email; the address is sent as given, with no format check here.
     */
    public static void sendEmailCaptcha(String email, SceneType sceneType, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/captcha");
        // The builder returned here is the form builder, so every field below goes into a POST
        // form body.
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.addParams("email", email);
        postFormBuilder.addParams("scene", sceneType.name());
        postFormBuilder.addParams("language", LocaleUtil.getCountryCode());
        postFormBuilder.addParams("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.build().execute(callback);
    }

    /**
     * Phone version of sendEmailCaptcha; unlike the other requests here, its language field comes
     * from LocaleUtil.getLanguageCode.
     */
    public static void sendPhoneCaptcha(String countryCode, String phoneNumber, SceneType sceneType, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/captcha");
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.addParams("country_code", countryCode);
        postFormBuilder.addParams("telephone", phoneNumber);
        postFormBuilder.addParams("scene", sceneType.name());
        postFormBuilder.addParams("language", LocaleUtil.getLanguageCode());
        postFormBuilder.addParams("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        // Logs the URL and request fields at debug level before the request is sent.
        Log.d("LoginLogic", "url:" + url);
        Log.d("LoginLogic", "country_code:" + countryCode + ",telephone:" + phoneNumber + ",language:" + LocaleUtil.getCountryCode() + ",brand_id:" + AppConfig.getInstance().getConfig().getBrandId() + ",scene:" + sceneType.name());
        postFormBuilder.build().execute(callback);
    }

    /**
     * Logs in with an email or a phone number plus a password, and picks the field name and type
     * from the account's shape.
     */
    public static void loginByPassword(String account, String password, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/login");
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        postFormBuilder.url(url);
        // An account containing "@" is treated as an email, otherwise as a phone number
        if (!TextUtils.isEmpty(account) && account.contains("@")) {
            postFormBuilder.addParams("email", account);
            postFormBuilder.addParams("type", "4");
        } else {
            postFormBuilder.addParams("telephone", account);
            postFormBuilder.addParams("type", "2");
        }
        // Password, language, brand and app fields are the same in both branches.
        postFormBuilder.addParams("password", password);
        postFormBuilder.addParams("language", LocaleUtil.getCountryCode());
        postFormBuilder.addParams("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.addParams("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.build().execute(callback);
    }

    /**
     * Phone captcha login, sent with type 1; the country code goes in a field separate from the
     * number.
     */
    public static void loginByPhoneCaptcha(String countryCode, String phoneNumber, String captcha, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/login");
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.addParams("country_code", countryCode);
        postFormBuilder.addParams("telephone", phoneNumber);
        postFormBuilder.addParams("captcha", captcha);
        postFormBuilder.addParams("language", LocaleUtil.getCountryCode());
        postFormBuilder.addParams("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.addParams("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.addParams("type", "1");
        postFormBuilder.build().execute(callback);
    }

    /**
     * Email captcha login, sent with type 3, the same value registerByEmail sends.
     */
    public static void loginByEmailCaptcha(String email, String captcha, com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiHelper.buildUrl("/api/login");
        com.zhy.http.okhttp.builder.PostFormBuilder postFormBuilder = com.zhy.http.okhttp.OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.addParams("email", email);
        postFormBuilder.addParams("captcha", captcha);
        postFormBuilder.addParams("language", LocaleUtil.getCountryCode());
        postFormBuilder.addParams("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.addParams("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.addParams("type", "3");
        postFormBuilder.build().execute(callback);
    }
}
