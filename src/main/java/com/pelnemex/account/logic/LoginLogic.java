package com.pelnemex.account.logic;

import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.LocaleUtil;

import account.sdk.core.AppConfig;

public class LoginLogic {
    public enum SceneType {
        register,
        login,
        resetpwd,
        bind
    }

    /**
     * Sends an email captcha request for the given scene; the scene is sent as the enum constant's
     * name, so renaming a constant changes the value the server receives.
     */
    public static void sendEmailCaptcha(String email, SceneType sceneType, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/captcha");
        // The builder returned here is the form builder, so every field below goes into a POST
        // form body.
        d.r.a.a.b.d_2 postFormBuilder = d.r.a.a.a_2.i();
        postFormBuilder.b(url);
        postFormBuilder.d("email", email);
        postFormBuilder.d("scene", sceneType.name());
        postFormBuilder.d("language", LocaleUtil.getCountryCode());
        postFormBuilder.d("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.e().d(callback);
    }

    /**
     * Sends a phone captcha request; the number and country code go as separate fields.
     */
    public static void sendPhoneCaptcha(String countryCode, String phoneNumber, SceneType sceneType, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/captcha");
        d.r.a.a.b.d_2 postFormBuilder = d.r.a.a.a_2.i();
        postFormBuilder.b(url);
        postFormBuilder.d("country_code", countryCode);
        postFormBuilder.d("telephone", phoneNumber);
        postFormBuilder.d("scene", sceneType.name());
        // This request sends the language code, while the log line below prints the country code,
        // so the logged "language" can differ from what was sent.
        postFormBuilder.d("language", LocaleUtil.getLanguageCode());
        postFormBuilder.d("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        Log.d("LoginLogic", "url:" + url);
        Log.d("LoginLogic", "country_code:" + countryCode + ",telephone:" + phoneNumber + ",language:" + LocaleUtil.getCountryCode() + ",brand_id:" + AppConfig.getInstance().getConfig().getBrandId() + ",scene:" + sceneType.name());
        postFormBuilder.e().d(callback);
    }

    /**
     * Password login against the same endpoint as the captcha logins; the "type" field is what
     * tells the server which credential kind it got.
     */
    public static void loginByPassword(String account, String password, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/login");
        d.r.a.a.b.d_2 postFormBuilder = d.r.a.a.a_2.i();
        postFormBuilder.b(url);
        // An account containing "@" is treated as an email, otherwise as a phone number
        if (!TextUtils.isEmpty(account) && account.contains("@")) {
            postFormBuilder.d("email", account);
            postFormBuilder.d("type", "4");
        } else {
            // An empty or null account also falls through to here and is sent as a telephone with
            // type "2".
            postFormBuilder.d("telephone", account);
            postFormBuilder.d("type", "2");
        }
        postFormBuilder.d("password", password);
        postFormBuilder.d("language", LocaleUtil.getCountryCode());
        postFormBuilder.d("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.d("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.e().d(callback);
    }

    /**
     * Phone captcha login uses type "1", the same value phone registration sends.
     */
    public static void loginByPhoneCaptcha(String countryCode, String phoneNumber, String captcha, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/login");
        d.r.a.a.b.d_2 postFormBuilder = d.r.a.a.a_2.i();
        postFormBuilder.b(url);
        postFormBuilder.d("country_code", countryCode);
        postFormBuilder.d("telephone", phoneNumber);
        postFormBuilder.d("captcha", captcha);
        postFormBuilder.d("language", LocaleUtil.getCountryCode());
        postFormBuilder.d("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.d("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.d("type", "1");
        postFormBuilder.e().d(callback);
    }

    /**
     * Email captcha login uses type "3", the same value email registration sends.
     */
    public static void loginByEmailCaptcha(String email, String captcha, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/login");
        d.r.a.a.b.d_2 postFormBuilder = d.r.a.a.a_2.i();
        postFormBuilder.b(url);
        postFormBuilder.d("email", email);
        postFormBuilder.d("captcha", captcha);
        postFormBuilder.d("language", LocaleUtil.getCountryCode());
        postFormBuilder.d("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.d("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.d("type", "3");
        postFormBuilder.e().d(callback);
    }
}
