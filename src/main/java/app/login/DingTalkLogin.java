/*
 * Starts a DingTalk authorization request from an activity after three checks, each of which shows
 * a short toast and returns early on failure. The checks are that a network is available, that the
 * DingTalk app is installed, and that the app's supported API level reaches the request's required
 * version.
 */
package app.login;

import android.app.Activity;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.pelnemex.common.network.NetworkUtil;

import app.module.account.StringIds;
import app.login.ui.AppKeys;

/**
 * 类:  钉钉登录<br/>
 */
public class DingTalkLogin {
    public static void loginWithDingTalk(Activity activity) {
        IDDShareApi api = DDShareApiFactory.createDDShareApi(activity, AppKeys.dingtalkAppKey, false);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "sns_login";
        req.state = "test";
        // The request is built above but is only sent once all checks pass.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getString(StringIds.networkError), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!api.isDDAppInstalled()) {
            Toast.makeText(activity, "未检测到钉钉客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // 低版本不支持登录授权
        if (req.getSupportVersion() > api.getDDSupportAPI()) {
            Toast.makeText(activity, "钉钉版本过低，不支持登录授权", Toast.LENGTH_SHORT).show();
            return;
        }
        api.sendReq(req);
    }
}
