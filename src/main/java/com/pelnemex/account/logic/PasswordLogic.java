package com.pelnemex.account.logic;

import okhttp3.FormBody;

public class PasswordLogic {

    /**
     * Sends both password fields as given; any match check between them is left to the server.
     */
    public static void updatePassword(String uid, String token, String password, String passwordConfirm, d.r.a.a.c.a_2 callback) {
        String url = ApiHelper.buildUrl("/api/users/" + uid + "/password");
        d.r.a.a.b.c_2 putBodyBuilder = (d.r.a.a.b.c_2) d.r.a.a.a_2.k();
        putBodyBuilder.b(url);
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("password", password);
        bodyBuilder.add("password_confirm", passwordConfirm);
        putBodyBuilder.a("Authorization", ApiHelper.bearerToken(token));
        putBodyBuilder.e(bodyBuilder.build());
        putBodyBuilder.c().d(callback);
    }
}
