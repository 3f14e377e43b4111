/*
 * Sends a WeChat authorization request with the snsapi_userinfo scope from an activity, after
 * checking for a network and for the WeChat package. Either failure shows a toast and returns
 * without sending.
 */
package app.login;

import android.app.Activity;
import android.widget.Toast;

import com.pelnemex.common.network.NetworkUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.module.account.StringIds;
import app.login.ui.AppKeys;
import app.login.ui.WeChatInstallChecker;

public class WeChatLogin {
    public static void loginWithWeChat(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppKeys.wechatAppId, false);
        // Registration with the app id happens before the checks, so it runs even when the request
        // is then dropped.
        api.registerApp(AppKeys.wechatAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(StringIds.networkError), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!WeChatInstallChecker.isWeChatInstalled(activity)) {
            Toast.makeText(activity, "未检测到微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        api.sendReq(req);
    }

}
