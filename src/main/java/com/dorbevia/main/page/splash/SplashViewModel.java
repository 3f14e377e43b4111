/*
 * Holds the splash screen's one server call, which checks the saved login against the app server
 * and hands the answer to the caller's callback.
 */
package com.dorbevia.main.page.splash;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dorbevia.main.account.bean.UserInfo;
import com.dorbevia.main.session.ApiUtil;
import com.dorbevia.main.session.UserInfoManager;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class SplashViewModel extends BaseViewModel {

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks the app server whether the saved login is still valid: {"msg":"ok"} when it is, else
     * {"errno":...}.
     */
    public void checkLoginState(com.zhy.http.okhttp.callback.Callback callback) {
        // Expects a saved login, since the stored user's api token is read right away.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        com.zhy.http.okhttp.builder.GetBuilder request = com.zhy.http.okhttp.OkHttpUtils.get().url(ApiUtil.buildUrl("/user/login_check"));
        // The shared app headers go on first, then the bearer token built from that api token.
        ApiUtil.addRequestHeaders(request);
        request.addHeader("Authorization", ApiUtil.bearerToken(userInfo.getAs_api_token()));
        request.build().execute(callback);
    }
}
