/*
 * Fetches the VIP product list from the backend and stores it in VipProductCache. loadVipProducts
 * passes a string callback to requestVipProducts, which builds and sends the form POST. The
 * callback parses the JSON reply and hands its data array to the cache only when msg equals "ok";
 * any other reply leaves the cache as it was.
 */
package com.dorbevia.main.utils;

import android.util.Log;

import com.pelnemex.common.logger.Logger;
import com.dorbevia.main.update.VipProductCache;
import com.dorbevia.main.session.ApiUtil;
import com.dorbevia.main.session.UserInfoManager;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoughtProductUtil {
    public static void loadVipProducts() {
        requestVipProducts(new com.zhy.http.okhttp.callback.StringCallback() {

            // This body only logs the exception, once to the shared logger and once to logcat, and
            // leaves the cache untouched.
            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, "loadVIPProductInfo");
                Log.e("BoughtProductUtil", "onError:" + e.getMessage());
            }

            @Override
            public void e(String response, int id) {
                // A null body or any parse failure is dropped after logging. If data is absent,
                // optJSONArray yields null and that null is passed to the cache.
                if (response == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if ("ok".equals(msg)) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        VipProductCache.getInstance().setProductsFromJson(jsonArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("BoughtProductUtil", "onResponse Exception:" + e.getMessage());
                }
            }
        });
    }

    public static void requestVipProducts(com.zhy.http.okhttp.callback.Callback callback) {
        String url = ApiUtil.buildUrl("/get_vip_product");
        PostFormBuilder request = com.zhy.http.okhttp.OkHttpUtils.post();
        request.url(url);
        request.addParams("platform", "Android");
        request.addParams("wxtt", "A");
        // 已登录时带上授权头
        if (UserInfoManager.getInstance().isLoggedIn()) {
            request.addHeader("Authorization", ApiUtil.bearerToken(UserInfoManager.getInstance().getUserInfo().getAs_api_token()));
        }
        // Common headers from ApiUtil are added last, just before the request is built and run
        // with the caller's callback.
        ApiUtil.addPostHeaders(request);
        request.build().execute(callback);
    }
}
