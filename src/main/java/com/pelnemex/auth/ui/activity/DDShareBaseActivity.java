package com.pelnemex.auth.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

import app.login.provider.DingTalkLogin;
import app.login.ui.AppKeys;

/**
 * The DingTalk app's answer to a sign-in request: a granted sign-in's code goes to the provider login
 * (type 9), whose answer reaches the AuthManager listener as BaseLoginManager.fetchToken hands it
 * on; a cancel reports "-1" and any other refusal "-2", as the login managers' cancel() and fail().
 * The activity then closes.
 */
public class DDShareBaseActivity extends Activity implements IDDAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DDShareApiFactory.createDDShareApi(this, AppKeys.dingtalkAppKey, false).handleIntent(getIntent(), this);
        // Closes at once. This screen shows nothing of its own.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an OK answer that is a sign-in response carries a code. Any other OK answer reports
        // "-2".
        boolean granted = resp.mErrCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp;
        // Hands off the same way as WeChat, so both reach the listener alike.
        WXEntryBaseActivity.onSignIn("DingTalk", granted, resp.mErrCode == BaseResp.ErrCode.ERR_USER_CANCEL,
                granted ? new DingTalkLogin(((SendAuth.Resp) resp).code) : null);
    }
}
