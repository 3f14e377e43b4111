// Stand-in for Twitter Kit (twitter-core): the authorisation client. An authorisation is granted at once:
// the callback gets a session of the Twitter account signed in on the device (user id 1, user name
// "twitter-user-1") with token "twitter-token-N" and secret "twitter-secret-N" on the main thread, so no
// activity result comes through onActivityResult. When a test has set cancelNext, the callback's
// failure gets the cancel, as Twitter Kit reports one.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import standin.ProviderAccounts;

public class TwitterAuthClient {

    /** The Twitter account signed in on this device (user id 1). */
    public static final String ACCOUNT = "twitter-user-1";
    /** Set by a test: the user cancels the next authorisation. */
    public static boolean cancelNext;
    private static int authorizations;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (cancelNext) {
            cancelNext = false;
            new Handler(Looper.getMainLooper()).post(() -> callback.failure(new TwitterException("Authorization failed, request was canceled.")));
            return;
        }
        authorizations++;
        int n = authorizations;
        String token = ProviderAccounts.issue("twitter", "twitter-token-" + n, ACCOUNT);
        TwitterSession session = new TwitterSession(new TwitterAuthToken(token, "twitter-secret-" + n), 1, ACCOUNT);
        new Handler(Looper.getMainLooper()).post(() -> callback.success(new Result<>(session)));
    }

    /**
     * Does nothing here, while Twitter Kit needs this call to finish a pending authorisation.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
