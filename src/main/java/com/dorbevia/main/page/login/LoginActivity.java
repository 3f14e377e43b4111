/*
 * Extends the shared account login screen and leaves for the main page once a user is logged in.
 * onCreate registers AccountListener's observers and adds an Observer to the UserInfoManager
 * singleton, and onDestroy removes both before calling super. Each notification re-reads
 * isLoggedIn() and does not use the argument, then routes to the main page and finishes.
 */
package com.dorbevia.main.page.login;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.baselib.router.PageRouter;
import com.dorbevia.main.session.AccountListener;
import com.dorbevia.main.session.UserInfoManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Any change from UserInfoManager that leaves a user logged in, such as a completed login, leaves
 * this screen for the main page.
 */
@Route(path = "/main/loginPage")
public class LoginActivity extends AccountLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountListener.getInstance().registerObservers();
        UserInfoManager.getInstance().addObserver(observer);
    }

    @Override
    protected void onDestroy() {
        AccountListener.getInstance().unregisterObservers();
        UserInfoManager.getInstance().deleteObserver(observer);
        super.onDestroy();
    }

    /**
     * Only notifications from UserInfoManager count, and arg is ignored, so a notification that
     * leaves nobody logged in does nothing.
     */
    private Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (o instanceof UserInfoManager && UserInfoManager.getInstance().isLoggedIn()) {
                navigateToMain();
            }
        }
    };

    private void navigateToMain() {
        PageRouter.navigate("/main/mainPage");
        finish();
    }
}
