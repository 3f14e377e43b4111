package com.dorbevia.main.session;

import com.pelnemex.common.logger.Logger;
import com.dorbevia.main.account.bean.UserInfo;

import okhttp3.Call;

import org.json.JSONObject;

public class VipUtil {
    private static String tag = "VipUtil";

    /**
     * 刷新会员信息
     */
    public static void refreshVipInfo() {
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            return;
        }
        loadVipInfo(UserInfoManager.getInstance().getUserInfo(), new d.r.a.a.c.c_2() {

            @Override
            public void d(Call call, Exception e, int i) {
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
                    if ("".equals(msg)) {
                        VipInfoManager.getInstance().updateFromJson(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static void loadVipInfo(UserInfo userInfo, d.r.a.a.c.a_2 httpCallback) {
        if (userInfo == null) {
            Logger.errorTagged(tag, " loadVipInfo UserInfo is null.");
            return;
        }

        String url = ApiUtil.buildUrl("/user/info");///api/user/info

        d.r.a.a.b.a_2 getResponserRequest = d.r.a.a.a_2.d()
                .b(url);
        ApiUtil.addRequestHeaders(getResponserRequest);
        getResponserRequest.a("Authorization", ApiUtil.bearerToken(userInfo.getAs_api_token()));

        getResponserRequest.e().d(httpCallback);
    }
}
