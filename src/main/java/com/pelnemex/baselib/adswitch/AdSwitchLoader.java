/*
 * Sends a GET request with pro_id and parses the reply with Gson into SwitchInfo. A reply whose
 * status is 200 replaces the switches held by AdSwitchManager. Network failures and parse failures
 * are logged, and each path ends by telling the optional callback whether anything was stored.
 */
package com.pelnemex.baselib.adswitch;

import com.google.gson.Gson;
import com.pelnemex.baselib.ads.bean.SwitchInfo;
import com.pelnemex.common.logger.Logger;

import okhttp3.Call;

/**
 * Loads a product's ad switches from the ad switch service into AdSwitchManager.
 */
public class AdSwitchLoader {

    static final String SWITCH_URL = "https://gateway.example/base/ads/v1/switches";

    public interface Callback {
        /**
         * true when the switches were loaded and stored.
         */
        void onResult(boolean result);
    }

    /**
     * Refreshes the stored switches in the background.
     */
    public static void load(String proId) {
        // Nothing is told of the outcome, and a failure is only logged.
        loadAsync(proId, null);
    }

    /**
     * When a callback is given, it is told once: false on a network failure, otherwise whether the
     * reply was stored.
     */
    public static void loadAsync(String proId, final Callback callback) {
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(SWITCH_URL)
                .addParams("pro_id", proId)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void d(Call call, Exception e, int id) {
                        Logger.logException(e, "AdSwitchLoader load failed");
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void e(String response, int id) {
                        // Stays false for a null body, a status other than 200 or a parse
                        // exception, so the switches stored earlier are kept in those cases.
                        boolean loaded = false;
                        try {
                            SwitchInfo info = new Gson().fromJson(response, SwitchInfo.class);
                            // For example, a body of {"status":500} parses but is not stored, and
                            // the callback gets false.
                            if (info != null && info.getStatus() == 200) {
                                AdSwitchManager.getInstance().setSwitchInfo(info);
                                loaded = true;
                            }
                        } catch (Exception e) {
                            Logger.logException(e, "AdSwitchLoader parse failed");
                        }
                        if (callback != null) {
                            callback.onResult(loaded);
                        }
                    }
                });
    }
}
