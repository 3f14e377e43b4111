package com.pelnemex.auth.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.auth.AuthManager;
import app.login.provider.LoginMethod;
import app.login.provider.WeChatLogin;
import app.login.ui.AppKeys;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

/**
 * The WeChat app's answer to a sign-in request: a granted sign-in's code goes to the provider login
 * (type 7), whose answer reaches the AuthManager listener as BaseLoginManager.fetchToken hands it
 * on; a cancel reports "-1" and any other refusal "-2", as the login managers' cancel() and fail().
 */
public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppKeys.wechatAppId, false).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an OK answer that is a sign-in response counts as granted. Another OK answer
        // reports "-2".
        boolean granted = resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp;
        onSignIn("WeChat", granted, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL,
                granted ? new WeChatLogin(((SendAuth.Resp) resp).code) : null);
    }

    /**
     * Hands a provider app's sign-in answer to the AuthManager listener: a granted one through the
     * provider login, a cancel as "-1", any other refusal as "-2".
     */
    static void onSignIn(final String platform, boolean granted, boolean cancelled, LoginMethod<String> login) {
        final AuthManager.AuthListener listener = AuthManager.getInstance().getListener();
        // With no listener, nobody waits for the answer, so even a granted code is not sent on.
        if (listener == null) {
            return;
        }
        // login is null whenever granted is false, so it is used only past this check.
        if (!granted) {
            listener.onAuthFailure(platform, cancelled ? "-1" : "-2");
            return;
        }
        // onStart comes only for granted sign-ins, before the request is sent.
        listener.onStart();
        login.login(new StringCallback() {
            @Override
            public void d(Call call, Exception e, int id) {
                // Reports the exception's message, or empty text when there is no exception or no
                // message.
                listener.onAuthFailure(platform, e == null || e.getMessage() == null ? "" : e.getMessage());
            }

            @Override
            public void e(String response, int id) {
                // The response body goes to the listener as it came.
                listener.onAuthSuccess(platform, response);
            }
        });
    }
}
