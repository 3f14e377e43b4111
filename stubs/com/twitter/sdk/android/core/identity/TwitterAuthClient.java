// Stand-in for Twitter Kit (twitter-core): the authorisation client. An authorisation is granted at once:
// the callback gets session N (token "twitter-token-N", secret "twitter-secret-N", user id N, user name
// "twitter-user-N") on the main thread, so no activity result comes through onActivityResult.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static int authorizations;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        authorizations++;
        int n = authorizations;
        TwitterSession session = new TwitterSession(
                new TwitterAuthToken("twitter-token-" + n, "twitter-secret-" + n), n, "twitter-user-" + n);
        new Handler(Looper.getMainLooper()).post(() -> callback.success(new Result<>(session)));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
