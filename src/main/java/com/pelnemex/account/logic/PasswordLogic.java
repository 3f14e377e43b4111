package com.pelnemex.account.logic;

import android.text.TextUtils;

import com.pelnemex.common.LocaleUtil;

import account.sdk.core.AppConfig;
import okhttp3.FormBody;

public class PasswordLogic {

    /**
     * Sends both password fields as given; any match check between them is left to the server.
     */
    public static void updatePassword(String uid, String token, String password, String passwordConfirm, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/users/" + uid + "/password");
        d.r.a.a.b.c_2 putBodyBuilder = d.r.a.a.a_2.k();
        putBodyBuilder.b(url);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("password", password);
        bodyBuilder.add("password_confirm", passwordConfirm);
        putBodyBuilder.a("Authorization", ApiHelper.bearerToken(token));
        putBodyBuilder.e(bodyBuilder.build());
        putBodyBuilder.c().d(callback);
    }

    /**
     * Sets a forgotten password with the code sent for the reset scene; a country code means the
     * account is a phone number, as in ContactInfoLogic.
     */
    public static void resetPassword(String countryCode, String account, String captcha, String password, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/password/reset");
        d.r.a.a.b.d_2 postFormBuilder = d.r.a.a.a_2.i();
        postFormBuilder.b(url);
        if (!TextUtils.isEmpty(countryCode)) {
            postFormBuilder.d("country_code", countryCode);
            postFormBuilder.d("telephone", account);
        } else {
            postFormBuilder.d("email", account);
        }
        postFormBuilder.d("captcha", captcha);
        postFormBuilder.d("password", password);
        postFormBuilder.d("language", LocaleUtil.getCountryCode());
        postFormBuilder.d("brand_id", AppConfig.getInstance().getConfig().getBrandId());
        postFormBuilder.d("app_id", AppConfig.getInstance().getConfig().getAppId());
        postFormBuilder.e().d(callback);
    }
}
