/*
 * Checks for WeChat by looking up its package name through FileOpenUtil.isPackageInstalled.
 */
package app.login.ui;

import android.content.Context;

import com.pelnemex.common.FileOpenUtil;

public class WeChatInstallChecker {
    public static boolean isWeChatInstalled(Context context) {
        String PACKAGE_NAME_WECHAT = "com.tencent.mm";
        return FileOpenUtil.isPackageInstalled(context, PACKAGE_NAME_WECHAT);
    }
}
