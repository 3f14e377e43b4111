/*
 * Drives attribution for the app through one shared instance. init must run before start because
 * the cache reads use its context, and appId, appType and the callback should be set first so they
 * reach the device JSON and the result. start reuses an attribution id cached in SharedPreferences
 * to send an activate event; otherwise it gathers device identifiers and posts them for a new
 * attribution. All replies come back through one ConversionCallback that merges, caches and stores
 * the result and then reports it to the AttributionCallback. The attributionData field is the
 * state this callback, start and the public getter share.
 */
package com.pelnemex.tracker.myflyer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.LocaleUtil;
import com.pelnemex.common.PermissionUtil;
import com.pelnemex.common.executor.ExecutorManager;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.tracker.bean.AttributionResponse.DataBean;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Myflyer 辅助工具
 */
public class MyFlyerHelper {
    /**
     * Holds the application context from init. It is null until init runs, in which case
     * loadCachedAttribution catches the resulting exception and returns null.
     */
    private Context context;
    private String appType;
    private String appId;
    private AttributionCallback callback;
    // 当前归因信息（本地缓存或网络返回）
    private DataBean attributionData;

    public interface AttributionCallback {
        /**
         * attId and result come from the current DataBean and may be null; success reflects
         * isAttributeSuccess.
         */
        void onResult(String attId, String result, boolean success);
    }

    /**
     * Runs on MyFlyerClient's pool thread, not the caller's, and serves both the activate path and
     * the device-info path.
     */
    private final MyFlyerClient.ConversionCallback conversionCallback = new MyFlyerClient.ConversionCallback(){
        @Override
        public void onAttributionSuccess(DataBean attributionData) {
            // 收到归因数据（可能为空，为空时使用原归因数据）
            DataBean data;
            // A success with no data object leaves the stored state untouched and reports it
            // again.
            if (attributionData == null) {
                data = MyFlyerHelper.this.attributionData;
            } else {
                // 填充缺失字段
                fillMissingFields(attributionData);
                // 保存配置
                saveCache(context, attributionData);
                data = attributionData;
                MyFlyerHelper.this.attributionData = attributionData;
            }
            notifyCallback(data);
        }

        @Override
        public void onConversionDataFail(String fail) {
            // 归因失败：使用原归因数据（如果有）
            notifyCallback(attributionData);
            // The callback is notified with the old data first. Only the stored id and result are
            // removed, while the in-memory attributionData stays until the next start.
            if ("attribution_does_not_exist".equals(fail)) {
                // 服务器提示归因信息不存在，清除本地数据，准备重新上报信息获取归因
                clearCache(context);
            }
        }
    };

    /**
     * 单例加载方式（内部类单例）
     */
    private MyFlyerHelper() {
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * only once.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final MyFlyerHelper INSTANCE = new MyFlyerHelper();
    }

    public static MyFlyerHelper getInstance() {
        return MyFlyerHelper.SingletonHolder.INSTANCE;
    }

    /**
     * 取得归因数据, 可能为空，也可能其中字段为空。
     */
    public DataBean getAttributionData() {
        return attributionData;
    }

    public MyFlyerHelper init(Application application) {
        this.context = application.getApplicationContext();
        return this;
    }

    public void requestPhoneInfoIfNeeded() {
        // 取得手机信息（imei、oaid）并上报
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 仅 Android 6.0 ~ 9 请求
            return;
        }
        // attributionData is set only at the end of start, so calling this before start skips this
        // check.
        if (attributionData != null && attributionData.isAttributeSuccess()) {
            // 已激活，无需上报
            return;
        }
        // A non-empty cached OAID means an earlier lookup in this process already returned a
        // value.
        if (!TextUtils.isEmpty(MyFlyerUtil.getCachedOaid())) {
            // 已提前准备好OAID数据，无需上报
            return;
        }
        // The request goes out only when PermissionUtil does not report READ_PHONE_STATE as
        // denied, since buildPhoneInfoJson reads the IMEI with it.
        if (PermissionUtil.hasDeniedPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        this.requestWithPhoneInfo();
    }

    public MyFlyerHelper setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public MyFlyerHelper setCallback(AttributionCallback callback) {
        this.callback = callback;
        return this;
    }

    public MyFlyerHelper setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public void start() {
        // 取得保存的归因信息
        DataBean data = loadCachedAttribution(context);
        // loadCachedAttribution builds a DataBean even when nothing is stored, as DataBean(null,
        // null, -1), so the choice rests on isIdValid rather than on null.
        if (data != null && data.isIdValid()) {
            // 有缓存，直接发激活
            MyFlyerClient.activate(data, conversionCallback);
        } else {
            // 上报信息请求归因
            this.requestWithPhoneInfo();
        }
        // The loaded data is kept even when its id is invalid. fillMissingFields and the failure
        // path read this field from the pool thread.
        attributionData = data;
    }

    private void requestWithPhoneInfo() {
        // 取得手机信息（imei、oaid）并上报
        ExecutorManager.getDefaultPool().execute(new Runnable() {
            @Override
            public void run() {
                Logger.debugTagged("MyFlyerHelper", "loadPhoneInfo start");
                String infoJson = buildPhoneInfoJson(context, appId, appType);
                Logger.debugTagged("MyFlyerHelper", "loadPhoneInfo infoJson=" + infoJson);
                MyFlyerClient.attribute(infoJson, conversionCallback);
            }
        });
    }

    private void notifyCallback(DataBean data){
        if(callback == null){
            Logger.debugTagged("MyFlyerHelper", "callbackResult mCallback is null !!!");
            return;
        }
        String attributionId = data == null ? null : data.id;
        String result = data == null ? null : data.result;
        // A null data reports (null, null, false).
        boolean attributionSuccess = data != null && data.isAttributeSuccess();
        Logger.debugTagged("MyFlyerHelper", "callbackResult attributionId: " + attributionId + ", appType: " + result + ", success: " + attributionSuccess);
        callback.onResult(attributionId, result, attributionSuccess);
    }

    /**
     * 填充缺失的字段
     *
     * @param attributionData 核心归因数据
     */
    private void fillMissingFields(DataBean attributionData) {
        // 返回数据没有有效 id 时，沿用本地归因数据的 id
        if (attributionData != null && !attributionData.isIdValid()
                && this.attributionData != null) {
            // Runs only when the reply lacks a valid id and local data exists. For example, a
            // reply with no id and a failed state, set against local data with id "abc" and a
            // successful state, ends with id "abc" and the local state.
            attributionData.id = this.attributionData.id;

            if (!attributionData.isStateSuccess()
                    && this.attributionData.isStateSuccess()) {
                // 收到的激活状态失败时，使用本地保存的激活状态为成功时的数据
                attributionData.state = this.attributionData.state;
            }
        }
    }

    private void clearCache(Context context) {
        try {
            // putString with a null value removes the key, so the next load reads null for both.
            // AttributionStateCache is not touched and keeps its value.
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyflyerConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("AttributionIdCache", null);
            editor.putString("AttributionResultCache", null);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DataBean loadCachedAttribution(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("MyflyerConfig", Context.MODE_PRIVATE);
            String id = sharedPreferences.getString("AttributionIdCache", null);
            String result = sharedPreferences.getString("AttributionResultCache", null);
            // -1 marks a missing state, so with no cache the result is DataBean(null, null, -1).
            int state = sharedPreferences.getInt("AttributionStateCache", -1);

            return new DataBean(id, result, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取手机信息
     *
     * @param context 上下文
     * @param appType app type
     * @return 手机信息JSON
     */
    private String buildPhoneInfoJson(Context context, String appId, String appType) {
        String oaid;
        String imei;
        String deviceId;
        String androidId;
        String userAgent;

        deviceId = DeviceUtil.getDeviceIdFallback(context);
        imei = MyFlyerUtil.getImei(context);
        // Waits up to six seconds, unless a cached OAID returns at once.
        oaid = MyFlyerUtil.getOaidWithTimeout(context, 6, TimeUnit.SECONDS);
        androidId = MyFlyerUtil.getAndroidId(context);
        userAgent = MyFlyerUtil.getUserAgent(context);
        // JSONObject.put drops a key whose value is null, so an identifier lookup that returns
        // null leaves its key out instead of sending null.
        try {
            JSONObject identifierJson = new JSONObject();
            identifierJson.put("imei", imei);
            identifierJson.put("oaid", oaid);
            identifierJson.put("android_id", androidId);
            identifierJson.put("ua", userAgent);
            identifierJson.put("mac", "");
            identifierJson.put("idfa", "");

            JSONObject osJson = new JSONObject();
            osJson.put("version", Build.VERSION.RELEASE);
            osJson.put("lang", LocaleUtil.getLocaleTag());
            osJson.put("type", "1");

            JSONObject deviceJson = new JSONObject();
            deviceJson.put("hash", deviceId);
            deviceJson.put("brand", Build.BRAND);
            deviceJson.put("model", Build.MODEL);

            // The shape is
            // {"appid","apptype","identifier":{imei,oaid,android_id,ua,mac,idfa},"os":{version,lang,type},"device":{hash,brand,model}}.
            // A null appId or appType leaves that key out.
            JSONObject json = new JSONObject();
            json.put("appid", appId);
            json.put("apptype", appType);
            json.put("identifier", identifierJson);
            json.put("os", osJson);
            json.put("device", deviceJson);
            return json.toString();
        } catch (Exception e) {
            Logger.logException(e, "MyFlyerHelper loadPhoneInfo fail");
        }
        // null is returned only when building the JSON threw.
        return null;
    }

    /**
     * 保存归因信息
     *
     * @param context 上下文
     * @param conversionData 归因数据
     */
    private void saveCache(Context context, DataBean conversionData) {
        // Replies without an id are not persisted, so the cache keeps the last stored entry.
        if (conversionData != null && !TextUtils.isEmpty(conversionData.id)) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("MyflyerConfig", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putString("AttributionIdCache", conversionData.id);
                editor.putString("AttributionResultCache", conversionData.result);
                editor.putInt("AttributionStateCache", conversionData.state);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
