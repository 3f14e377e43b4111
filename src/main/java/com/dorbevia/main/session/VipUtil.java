/*
 * Refreshes the VIP record from the user info endpoint. refreshVipInfo runs only for a logged-in
 * user and calls loadVipInfo, which sends an authorized GET; a successful response's data is
 * handed to VipInfoManager, which stores it and notifies observers.
 */
package com.dorbevia.main.session;

import com.pelnemex.common.logger.Logger;
import com.dorbevia.main.account.bean.UserInfo;

import okhttp3.Call;

import org.json.JSONObject;

public class VipUtil {
    /**
     * Tag used for this class's log lines.
     */
    private static String tag = "VipUtil";

    /**
     * 刷新会员信息
     */
    public static void refreshVipInfo() {
        // No request is made while logged out, so the stored VIP record stays as it is.
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            return;
        }
        loadVipInfo(UserInfoManager.getInstance().getUserInfo(), new com.zhy.http.okhttp.callback.StringCallback() {

            @Override
            public void d(Call call, Exception e, int i) {
                // Errors are only logged; the cached VIP record is kept.
                Logger.logException(e, tag + " loadVipInfo onError: ");
            }

            @Override
            public void e(String response, int i) {
                if (response == null) {
                    return;
                }
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    String msg = object.optString("msg");
                    String data = object.optString("data");
                    // The record updates only when "msg" is absent or empty; a missing "data" key
                    // passes "" to the parser.
                    if ("".equals(msg)) {
                        VipInfoManager.getInstance().updateFromJson(data);
                    }
                } catch (Exception e) {
                    // A malformed response body is printed and ignored, leaving the cached record
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });
    }


    public static void loadVipInfo(UserInfo userInfo, com.zhy.http.okhttp.callback.Callback httpCallback) {
        // With a null user no request is sent, so the callback is never invoked.
        if (userInfo == null) {
            Logger.errorTagged(tag, " loadVipInfo UserInfo is null.");
            return;
        }

        String url = ApiUtil.buildUrl("/user/info");///api/user/info

        com.zhy.http.okhttp.builder.GetBuilder getResponserRequest = com.zhy.http.okhttp.OkHttpUtils.get()
                .url(url);
        // App and device values are added as URL parameters before the token header is set.
        ApiUtil.addRequestHeaders(getResponserRequest);
        // Authorizes with as_api_token, the token that AccountListener stores after the login
        // exchange, not api_token.
        getResponserRequest.addHeader("Authorization", ApiUtil.bearerToken(userInfo.getAs_api_token()));

        getResponserRequest.build().execute(httpCallback);
    }
}
