/*
 * Static device helpers. The main one builds a device ID by digesting a fingerprint of Build field
 * lengths joined with a per-device identifier. On SDK 27 and above that identifier is cached in
 * LocalStorage under "base_info"/"KEY_UNIQUE_UUID" after first use, so the ID stays the same
 * across later calls. Other helpers report the process name, screen size, manufacturer, signing
 * certificate and device info.
 */
package com.pelnemex.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelnemex.common.digest.DigestUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.storage.LocalStorage;

import java.util.UUID;

public class DeviceUtil {

    private static String TAG = "DeviceUtil";

    /**
     * 由 Build 各字段长度拼接设备指纹
     *
     * @param isAddSDK 是否追加固定位 9
     * @return 出错时返回空字符串
     */
    private static String buildFingerprint(boolean isAddSDK) {
        // Each field contributes the last digit of its length. BOARD "goldfish" (8) gives 8, and a
        // 12 character MODEL gives 2. The result is "35", then 12 digits, plus the extra 9, so 14
        // or 15 characters. Any exception, such as a null field, yields "".
        try {
            StringBuilder serial = new StringBuilder();
            serial.append("35");
            serial.append(Build.BOARD.length() % 10);
            serial.append(Build.BRAND.length() % 10);
            if (isAddSDK)
                serial.append(9);
            serial.append(Build.DEVICE.length() % 10);
            serial.append(Build.DISPLAY.length() % 10);
            serial.append(Build.HOST.length() % 10);
            serial.append(Build.ID.length() % 10);
            serial.append(Build.MANUFACTURER.length() % 10);
            serial.append(Build.MODEL.length() % 10);
            serial.append(Build.PRODUCT.length() % 10);
            serial.append(Build.TAGS.length() % 10);
            serial.append(Build.TYPE.length() % 10);
            serial.append(Build.USER.length() % 10);
            return serial.toString();
        } catch (Exception e) {
            Logger.errorTagged(TAG, "calculateBuildValue:" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取当前进程name
     *
     * @param context
     * @return
     */
    public static String getProcessName(Context context) {
        // Scans the running processes for this pid; if none matches, it returns "".
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * getDeviceId and getDeviceIdFallback both delegate to computeDeviceId, so they return the
     * same value.
     */
    public static String getDeviceId(Context context) {
        return computeDeviceId(context);
    }

    public static String getDeviceIdFallback(Context context) {
        return computeDeviceId(context);
    }

    public static String computeDeviceId(Context context) {
        // The flag is always true here, so the fixed 9 is always part of the input.
        return DigestUtil.digest(buildFingerprint(true) + getSerialOrUuid(context));
    }

    /**
     * SDK 26 及以下返回 Build.SERIAL；否则返回缓存的标识，
     * 没有缓存时取 ANDROID_ID，仍为空则生成随机 UUID，并保存到本地存储。
     *
     * @return 设备标识
     */
    private static String getSerialOrUuid(Context context) {

        // O is API 26, so on 26 and below Build.SERIAL is returned on every call with no caching.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){
            return Build.SERIAL;
        }else{
            String uniqueInstanceId = null;

            uniqueInstanceId = LocalStorage.getInstance().getString("base_info", "KEY_UNIQUE_UUID", "");
            Logger.debugTagged(TAG, "instanceId CACHE: " + uniqueInstanceId);

            // Once a value is stored, it is returned without reading ANDROID_ID again, even if
            // that setting later changes.
            if (!TextUtils.isEmpty(uniqueInstanceId)) {
                return uniqueInstanceId;
            }

            try {
                // The System table is tried first; the Secure table is read only when that yields
                // nothing.
                uniqueInstanceId = android.provider.Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                if (TextUtils.isEmpty(uniqueInstanceId)) {
                    uniqueInstanceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }

                Logger.debugTagged(TAG, "instanceId ANDROID_ID: " + uniqueInstanceId);

            } catch (Exception e) {
                Logger.errorTagged(TAG, "getSerialId ANDROID_ID: " + e.getMessage());
            }

            // A random UUID is used only when both reads fail or return empty, so the device ID
            // then lasts only as long as the stored value.
            if (TextUtils.isEmpty(uniqueInstanceId)) {
                uniqueInstanceId = UUID.randomUUID().toString();
                Logger.debugTagged(TAG, "instanceId UUID: " + uniqueInstanceId);
            }

            try {
                // Stored on every uncached path. If saving fails the error is only logged, so the
                // next call repeats the lookup; a UUID made on that path would differ.
                LocalStorage.getInstance().putString("base_info", "KEY_UNIQUE_UUID", uniqueInstanceId);
            } catch (Exception e) {
                Logger.errorTagged(TAG, "getSerialId SAVE: " + e.getMessage());
            }

            return uniqueInstanceId;
        }
    }



    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 判断是否为华为手机
     *
     * @return
     */
    public static boolean isHuawei() {

        // Case-insensitive, so "Huawei" also matches.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whether the app is signed with its developer's own key, not the SDK's debug key.
     */
    public static boolean isDevKeySignature(Context context) {
        // Only the first signing certificate is checked. A missing signature list or any parsing
        // error yields false.
        try {
            android.content.pm.Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return false;
            }
            java.security.cert.X509Certificate cert = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory
                    .getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(signatures[0].toByteArray()));
            // Matches the certificate's subject name, such as "C=US,O=Android,CN=Android Debug",
            // which gives false.
            return !cert.getSubjectX500Principal().getName().contains("CN=Android Debug");
        } catch (Exception e) {
            Logger.errorTagged(TAG, "isDevKeySignature: " + e.getMessage());
            return false;
        }
    }

    /**
     * The device's JSON description, as crash reports carry it.
     */
    public static String getDeviceInfo(Context context) {
        return com.pelnemex.common.business.crasherror.CrashHandler.getInstance().getDeviceInfo(context);
    }

    /**
     * The screen size as "widthxheight" in pixels.
     */
    public static String getScreenResolution(Context context) {
        // A 1080 by 2340 screen gives "1080x2340".
        return getScreenWidth(context) + "x" + getScreenHeight(context);
    }
}
