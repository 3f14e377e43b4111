// Stand-in for the Facebook SDK (facebook-login): the login manager; n() is the shrunk logOut and
// m(Activity, Collection) the shrunk logInWithReadPermissions. A login is granted at once: the
// registered callback gets the access token "facebook-token-N" on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private AccessToken current;
    private int logins;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** logOut */
    public void n() {
        current = null;
    }

    /** logInWithReadPermissions */
    public void m(Activity activity, Collection<String> permissions) {
        logins++;
        AccessToken token = new AccessToken("facebook-token-" + logins);
        new Handler(Looper.getMainLooper()).post(() -> {
            current = token;
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        });
    }
}
