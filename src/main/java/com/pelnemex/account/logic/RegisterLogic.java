package com.pelnemex.account.logic;

import com.pelnemex.common.LocaleUtil;

import account.sdk.core.AppConfig;

public class RegisterLogic {

    /**
     * Email registration uses type "3", the same value email captcha login sends, so keep the two
     * in step if either changes.
     */
    public static void registerByEmail(String email, String captcha, String password, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/register");
        d.r.a.a.b.d_2 postFormBuilder = d.r.a.a.a_2.i();
        postFormBuilder.b(url);
        postFormBuilder.d("email", email);
        postFormBuilder.d("captcha", captcha);
        postFormBuilder.d("password", password);
        postFormBuilder.d("type", "3");
        postFormBuilder.d("language", LocaleUtil.getCountryCode());
        postFormBuilder.d("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.d("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.e().d(callback);
    }

    /**
     * Phone registration uses type "1", matching phone captcha login; unlike the phone captcha
     * request, language here is the country code.
     */
    public static void registerByPhone(String countryCode, String phoneNumber, String captcha, String password, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/register");
        d.r.a.a.b.d_2 postFormBuilder = d.r.a.a.a_2.i();
        postFormBuilder.b(url);
        postFormBuilder.d("country_code", countryCode);
        postFormBuilder.d("telephone", phoneNumber);
        postFormBuilder.d("captcha", captcha);
        postFormBuilder.d("password", password);
        postFormBuilder.d("language", LocaleUtil.getCountryCode());
        postFormBuilder.d("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.d("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.d("type", "1");
        postFormBuilder.e().d(callback);
    }
}
