/*
 * Sends attribution and event reports to a remote attribution service and turns each reply into a
 * ConversionCallback call. attribute posts a device-info JSON to the client path, while activate,
 * sendEvent and reportEvent post an action JSON to a path that carries the attribution id. Each
 * public entry point hands its work to the "MyFlyerClient" named pool, so requests run off the
 * caller's thread and callbacks fire on a worker thread of that pool. Both POST paths pass their
 * replies through handleResponse, which maps status 402 to its own failure string and maps parse
 * or network errors to a null failure.
 */
package com.pelnemex.tracker.myflyer;

import android.text.TextUtils;

import com.pelnemex.common.executor.ExecutorManager;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.tracker.bean.AttributionResponse;
import com.pelnemex.tracker.bean.AttributionResponse.DataBean;
import com.google.gson.Gson;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Myflyer 客户端：信息上报（归因）与事件上报
 */
public class MyFlyerClient {

    /**
     * 转化结果回调
     */
    public interface ConversionCallback {

        /**
         * 转化成功
         *
         * @param data 归因数据
         */
        void onAttributionSuccess(AttributionResponse.DataBean data);

        /**
         * 转化失败
         *
         * @param fail 失败原因：
         *             - "attribution_does_not_exist"：attributionId 不存在 → 清除本地缓存
         *             - null：网络异常或服务器异常
         */
        void onConversionDataFail(String fail);
    }

    /**
     * 上报事件枚举（对应请求中的 action 字段）
     */
    public enum ActionEvent {
        activate,  // 激活
        register,  // 注册
        login,     // 登录
        cart,      // 加购
        checkout,  // 下单
        purchase   // 购买
    }

    /**
     * 拼接接口 URL：基础地址 + path
     *
     * @param path 如 "/attributions/client"
     * @return 完整 URL
     */
    public static String buildUrl(String path) {
        // The path is appended as given. For example, "/attributions/client/abc" yields the base
        // followed by that path, so a path without a leading slash would join straight onto
        // "flyer".
        return "https://attribution.example/base/flyer" + path;
    }

    /**
     * 按 attributionId 上报 activate 事件，并回传结果
     */
    public static void activate(DataBean attributionData, ConversionCallback conversionCallback) {
        // Posts {"action":"activate"} with no data object to the id-specific path, so a DataBean
        // without a valid id gets onConversionDataFail(null) without any request.
        sendEvent(attributionData, ActionEvent.activate, null, conversionCallback);
    }

    /**
     * 信息上报：POST /attributions/client（含 appid、apptype、identifier、os、device）
     *
     * @param json               归因信息json
     * @param conversionCallback 归因结果回调
     */
    public static void attribute(String json, ConversionCallback conversionCallback) {
        attributeInBackground(json, conversionCallback);
    }

    /**
     * 线程池执行 → 调用 postAttribution 发起网络请求
     */
    private static void attributeInBackground(final String infoJson, final ConversionCallback conversionCallback) {
        // The post blocks on execute(), so it runs on the named pool instead of the caller's
        // thread.
        ExecutorManager.getNamedPool("MyFlyerClient").execute(new Runnable() {
            @Override
            public void run() {
                postAttribution(infoJson, conversionCallback);
            }
        });
    }

    /**
     * 信息上报 POST（发往 /attributions/client）
     */
    private static void postAttribution(String infoJson, ConversionCallback conversionCallback) {
        // 拼接最终请求 URL：基础地址 + /attributions/client
        String url = buildUrl("/attributions/client");
        // The cast to PostStringBuilder below happens before the try block. If it fails, the exception leaves
        // the runnable and no callback is ever invoked.
        OkHttpRequestBuilder httpUtilsBuilder = OkHttpUtils.postString();
        httpUtilsBuilder.url(url);
        PostStringBuilder postBuilder = (PostStringBuilder) httpUtilsBuilder;
        postBuilder.content(infoJson);

        String responseTmp = null;
        try {
            // This is a synchronous call. A network failure, a null body or malformed JSON from
            // Gson all land in the catch, which reports onConversionDataFail(null).
            responseTmp = postBuilder.build().execute().body().string();
            Gson gson = new Gson();

            // Gson returns null for an empty reply string, and handleResponse turns that into a
            // null failure.
            AttributionResponse response = gson.fromJson(responseTmp, AttributionResponse.class);
            Logger.debugTagged("MyFlyerClient", "postAttribution response: " + responseTmp);
            handleResponse(response, conversionCallback);
        } catch (Exception e) {
            Logger.logException(e, "MyFlyerClient postAttribution fail: " + responseTmp);
            // Fire-and-forget callers pass null, so the callback has to be checked here too,
            // inside the catch.
            if (conversionCallback != null) {
                conversionCallback.onConversionDataFail(null);
            }
        }
    }

    /**
     * 上报自定义事件（不回传结果）
     *
     * @param data 归因数据
     * @param action 事件
     * @param extraData 额外数据
     */
    public static void reportEvent(DataBean data, ActionEvent action, Map<String, Object> extraData) {
        // With a null callback, handleResponse returns at once and the reply is only logged.
        dispatchEvent(data, action, extraData,null);
    }

    /**
     * 发送额外事件
     *
     * @param data 归因数据
     * @param action 事件
     * @param extraData 额外数据
     * @param conversionCallback 结果回调
     */
    public static void sendEvent(DataBean data, ActionEvent action, Map<String, Object> extraData, ConversionCallback conversionCallback) {
        dispatchEvent(data, action, extraData, conversionCallback);
    }

    private static void dispatchEvent(DataBean attributionData, ActionEvent action, Map<String, Object> extraData, ConversionCallback conversionCallback) {
        ExecutorManager.getNamedPool("MyFlyerClient").execute(new Runnable() {
            @Override
            public void run() {
                postEvent(attributionData, action, extraData, conversionCallback);
            }
        });
    }

    /**
     * 额外事件上报 POST（仅发往 /attributions/client/{attributionId}）
     * 不含 identifier、os、device
     */
    private static void postEvent(DataBean attributionData, ActionEvent action, Map<String, Object> extraData, ConversionCallback conversionCallback) {
        // Missing or invalid ids are rejected before any request is built, so no network call is
        // made for them.
        if (attributionData == null || !attributionData.isIdValid()) {
            if (conversionCallback != null) {
                conversionCallback.onConversionDataFail(null);
            }
            return;
        }

        // 拼接最终请求 URL：基础地址 + /attributions/client/{attributionId}
        String attributionId = attributionData.id;
        String paramJson = buildParamJson(action, extraData);
        // buildParamJson returns null only when building the JSON threw, and that case is reported
        // like a failed request.
        if (TextUtils.isEmpty(paramJson)) {
            if (conversionCallback != null) {
                conversionCallback.onConversionDataFail(null);
            }
            return;
        }
        Logger.debugTagged("MyFlyerClient", "postEvent action: " + paramJson);

        // For example, id "abc" gives the base + "/attributions/client/abc".
        String url = buildUrl("/attributions/client/" + attributionId);
        OkHttpRequestBuilder httpUtilsBuilder = OkHttpUtils.postString();
        httpUtilsBuilder.url(url);
        PostStringBuilder postBuilder = (PostStringBuilder) httpUtilsBuilder;
        postBuilder.content(paramJson);

        String responseTmp = null;
        try {
            responseTmp = postBuilder.build().execute().body().string();
            Gson gson = new Gson();

            AttributionResponse response = gson.fromJson(responseTmp, AttributionResponse.class);
            Logger.debugTagged("MyFlyerClient", "postEvent response: " + responseTmp);
            handleResponse(response, conversionCallback);
        } catch (Exception e) {
            Logger.logException(e, "MyFlyerClient postEvent fail: " + responseTmp);
            if (conversionCallback != null) {
                conversionCallback.onConversionDataFail(null);
            }
        }
    }

    /**
     * 解析响应：根据 status 判定成功/失败 → 调用 ConversionCallback
     * - 响应为空 → onConversionDataFail(null)
     * - status=402 → onConversionDataFail("attribution_does_not_exist")
     * - 其他 → onAttributionSuccess(data)
     */
    private static void handleResponse(AttributionResponse response, ConversionCallback callback) {
        // The callback is checked first, so events sent without one skip the status check
        // entirely.
        if (callback == null) {
            return;
        }

        if (response == null) {
            callback.onConversionDataFail(null);
            return;
        }

        // status=402：归因信息不存在 → 清除本地缓存
        if (response.status == 402) {
            callback.onConversionDataFail("attribution_does_not_exist");
        } else {
            // 其他状态：回传归因结果
            callback.onAttributionSuccess(response.data);
        }
    }

    /**
     * 构建额外参数 JSON（包含 action + 额外参数）
     */
    private static String buildParamJson(ActionEvent action, Map<String, Object> extraData) {
        try {
            JSONObject json = new JSONObject();
            json.put("action", action.name());
            // A null or empty map adds no "data" key. For example, purchase with {currency=USD,
            // revenue=9.5} builds {"action":"purchase","data":{"currency":"USD","revenue":9.5}},
            // with key order inside data following the map's iteration.
            if (extraData != null && extraData.size() > 0) {
                JSONObject dataJson = new JSONObject();
                for (Map.Entry<String, Object> param : extraData.entrySet()) {
                    dataJson.put(param.getKey(), param.getValue());
                }
                json.put("data", dataJson);
            }
            return json.toString();
        } catch (Exception e) {
            Logger.debugTagged("MyFlyerClient", "getParamJson fail:" + e.getMessage());
            return null;
        }
    }
}
