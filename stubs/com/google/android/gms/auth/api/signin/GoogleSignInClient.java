// Stand-in for Google Sign-In (play-services-auth): the client; n() is the shrunk signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    static final String EXTRA_ID_TOKEN = "googleSignInIdToken";
    private static int signIns;

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** signOut: nobody stays signed in here, so it completes at once. */
    public Task<Void> n() {
        return new Task<>(null, null);
    }

    /**
     * The sign-in screen's intent. The account is chosen at once: the intent carries the id token
     * ("google-token-N") that SignInHubActivity hands back as its result.
     */
    public Intent getSignInIntent() {
        signIns++;
        return new Intent(activity, SignInHubActivity.class).putExtra(EXTRA_ID_TOKEN, "google-token-" + signIns);
    }
}
