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
    public void checkLoginState(d.r.a.a.c.a_2 callback) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        d.r.a.a.b.a_2 request = d.r.a.a.a_2.d().b(ApiUtil.buildUrl("/user/login_check"));
        ApiUtil.addRequestHeaders(request);
        request.a("Authorization", ApiUtil.bearerToken(userInfo.getAs_api_token()));
        request.e().d(callback);
    }
}
