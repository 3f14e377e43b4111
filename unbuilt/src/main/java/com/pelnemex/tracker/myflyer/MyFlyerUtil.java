/*
 * Reads device identifiers (Android ID, IMEI, OAID and the WebView user agent) for the attribution
 * payload. Each lookup catches its own errors and returns an empty string or the value reached so
 * far. The OAID lookup goes through OaidClient with a time limit and stores its result in a static
 * field, which later calls and MyFlyerHelper reuse.
 */
package com.pelnemex.tracker.myflyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.tracker.oaid.OaidClient;

import java.util.concurrent.TimeUnit;

/**
 * Myflyer 工具类
 */
public class MyFlyerUtil {
    /**
     * 取得安卓ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Asks Settings.System first and falls back to Settings.Secure when that yields
            // nothing; on an exception, "" is returned.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            Logger.errorTagged("MyFlyerUtil", "getAndroidId fail：" + e.getMessage());
        }
        return androidId;
    }

    // 缓存的OAID值
    private static String cachedOaid;

    /**
     * Set only by getOaidWithTimeout; an empty or null value means no lookup has yet returned an
     * OAID.
     */
    public static String getCachedOaid() {
        return cachedOaid;
    }

    /**
     * IMEI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Above O means API 27 and up, which use getImei; older versions use getDeviceId.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                imei = telecomManager.getImei();
            } else {
                imei = telecomManager.getDeviceId();
            }
            if (TextUtils.isEmpty(imei)) {
                // The slot-0 fallback exists only from M. Without READ_PHONE_STATE the call
                // throws, and the catch returns what was read so far.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imei = telecomManager.getDeviceId(0);
                }
            }
        } catch (Exception e) {
            Logger.errorTagged("MyFlyerUtil", "getIMEI fail：" + e.getMessage());
        }
        return imei;
    }

    /**
     * Runs the same lookup with a five-second limit.
     */
    public static String getOaid(Context context) {
        return getOaidWithTimeout(context, 5, TimeUnit.SECONDS);
    }

    public static String getOaidWithTimeout(Context context, long timeout, TimeUnit timeUnit) {
        String oaid = getCachedOaid();
        // A non-empty cached value skips the OaidClient call, so the timeout applies only until
        // one lookup succeeds.
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // 取得手机信息（OAID）
        try {
            OaidClient oaidClient = new OaidClient(context, timeout, timeUnit);
            OaidClient.Info oaidInfo = oaidClient.getInfo();
            if (oaidInfo != null) {
                oaid = oaidInfo.getOaid();
                // 缓存取得的OAID
                cachedOaid = oaid;
                Logger.debugTagged("MyFlyerUtil", "OaidClient.Info oaid: " + oaid);
            }
        } catch (Exception e) {
            Logger.errorTagged("MyFlyerUtil", "getOaid fail：" + e.getMessage());
        }
        return oaid;
    }

    private static String getSystemUserAgent() {
        String ua = "";
        try {
            ua = java.lang.System.getProperty("http.agent");
        } catch (Exception e) {
            Logger.errorTagged("MyFlyerUtil", "getUAFromSystem fail：" + e.getMessage());
        }
        return ua;
    }

    /**
     * 获取WebView UA
     */
    public static String getUserAgent(Context context) {
        String ua = "";
        try {
            // getDefaultUserAgent exists from API 17 onward. Both the inner catch and the empty
            // check fall back to the http.agent system property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    ua = WebSettings.getDefaultUserAgent(context);
                    if (TextUtils.isEmpty(ua)) {
                        ua = getSystemUserAgent();
                    }
                } catch (Exception ex) {
                    ua = getSystemUserAgent();
                }
            } else {
                ua = getSystemUserAgent();
            }
        } catch (Exception e) {
            Logger.errorTagged("MyFlyerUtil", "getUserAgent fail：" + e.getMessage());
        }
        return ua;
    }
}
