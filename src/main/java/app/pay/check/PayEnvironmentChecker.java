/*
 * Answers which payment-related apps the device has: WeChat through WeChatInstallChecker, and
 * Google Play services and the Play Store by their package names through FileOpenUtil.
 */
package app.pay.check;

import android.app.Activity;

import com.pelnemex.common.FileOpenUtil;

import app.login.ui.WeChatInstallChecker;

/** Which payment apps the device has, read from the package manager. */
public class PayEnvironmentChecker {

    public static boolean isWechatInstalled(Activity activity) {
        return WeChatInstallChecker.isWeChatInstalled(activity);
    }

    /**
     * Play services is checked apart from the Play Store below, since a device can have one
     * without the other.
     */
    public static boolean hasGooglePlayServices(Activity activity) {
        return FileOpenUtil.isPackageInstalled(activity, "com.google.android.gms");
    }

    public static boolean hasGooglePlayStore(Activity activity) {
        return FileOpenUtil.isPackageInstalled(activity, "com.android.vending");
    }
}
