// Stand-in for the Alipay SDK (alipaysdk-android): the cashier. No payment is made: payV2 answers
// as when the user leaves the cashier (resultStatus "6001") unless a test's own call to
// setPaying(true) says that the user pays. Then, as Alipay's server does, it notifies the order
// string's notify_url that the trade (out_trade_no) succeeded, and answers "9000" with the trade in
// its result.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {

    private static volatile boolean paying;

    /**
     * The activity is ignored in this stub; the real PayTask shows its cashier from it.
     */
    public PayTask(Activity activity) {
    }

    /** Whether the user pays (true) or leaves the cashier (false, as at the start). */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo == null ? new String[0] : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled");
        String trade = order.get("out_trade_no");
        if (!paying || trade == null || order.get("notify_url") == null) {
            return result;
        }
        FormBody notice = new FormBody.Builder().add("out_trade_no", trade).add("trade_status", "TRADE_SUCCESS").build();
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(order.get("notify_url")).post(notice).build()).execute()) {
            result.put("resultStatus", "9000");
            result.put("result", new JSONObject().put("out_trade_no", trade).put("trade_status", "TRADE_SUCCESS").toString());
            result.put("memo", "");
        } catch (Exception e) {
            result.put("resultStatus", "6002");
            result.put("memo", "network error");
        }
        return result;
    }
}
