// Stand-in for the Facebook SDK (facebook-login): the login manager. A login is granted at once: the
// registered callback gets the access token "facebook-token-N" (issued for the Facebook account signed
// in on the device, ACCOUNT) on the main thread, or onCancel when a test has set cancelNext.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import standin.ProviderAccounts;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();
    /** The Facebook account signed in on this device. */
    public static final String ACCOUNT = "facebook-user-1";
    /** Set by a test: the user cancels the next login. */
    public static boolean cancelNext;

    private FacebookCallback<LoginResult> callback;
    private AccessToken current;
    private int logins;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        current = null;
    }

    /**
     * The activity and permissions are ignored here. The Facebook SDK asks the user and answers
     * through CallbackManager.onActivityResult.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (cancelNext) {
            cancelNext = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onCancel();
                }
            });
            return;
        }
        logins++;
        AccessToken token = new AccessToken(ProviderAccounts.issue("facebook", "facebook-token-" + logins, ACCOUNT));
        new Handler(Looper.getMainLooper()).post(() -> {
            current = token;
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        });
    }
}
