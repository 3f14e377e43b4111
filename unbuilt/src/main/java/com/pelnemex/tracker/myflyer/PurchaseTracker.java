/*
 * Reports a purchase event for the given attribution data, attaching currency and revenue when a
 * currency is given.
 */
package com.pelnemex.tracker.myflyer;

import android.text.TextUtils;

import com.pelnemex.tracker.bean.AttributionResponse.DataBean;

import java.util.HashMap;
import java.util.Map;

public class PurchaseTracker {

    public static void trackPurchase(DataBean data, String currency, float revenue) {
        Map<String, Object> paramsMap = new HashMap<>();

        // With an empty currency the revenue is dropped too, so only the action is sent.
        if (!TextUtils.isEmpty(currency)) {
            paramsMap.put("currency", currency);
            paramsMap.put("revenue", revenue);
        }

        MyFlyerClient.reportEvent(data, MyFlyerClient.ActionEvent.purchase, paramsMap);
    }
}
