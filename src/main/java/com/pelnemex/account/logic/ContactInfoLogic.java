package com.pelnemex.account.logic;

import android.text.TextUtils;

import okhttp3.FormBody;

public class ContactInfoLogic {

    /**
     * Binds an email or phone to the user through a PUT with a form body and bearer auth.
     */
    public static void bindContactInfo(String uid, String token, String account, String captcha, String countryCode, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/users/" + uid + "/contactinfo");
        d.r.a.a.b.c_2 putBodyBuilder = d.r.a.a.a_2.k();
        putBodyBuilder.b(url);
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
        putBodyBuilder.a("Authorization", ApiHelper.bearerToken(token));
        putBodyBuilder.e(bodyBuilder.build());
        putBodyBuilder.c().d(callback);
    }
}
