// Stand-in for Google Sign-In (play-services-auth): the client.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import standin.ProviderAccounts;

public class GoogleSignInClient {

    static final String EXTRA_ID_TOKEN = "googleSignInIdToken";
    /** The Google account signed in on this device. */
    public static final String ACCOUNT = "google-user-1";
    /** Set by a test: the user backs out of the next sign-in screen (it answers with no account). */
    public static boolean cancelNext;
    private static int signIns;

    private final Activity activity;
    /**
     * The options are kept but never read, so an id token comes even without requestIdToken,
     * unlike the real client.
     */
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** Nobody stays signed in here, so it completes at once. */
    public Task<Void> signOut() {
        return new Task<>(null, null);
    }

    /**
     * The sign-in screen's intent. The account is chosen at once: the intent carries the id token
     * ("google-token-N", issued for ACCOUNT) that SignInHubActivity hands back as its result; after
     * cancelNext it carries none.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(activity, SignInHubActivity.class);
        if (cancelNext) {
            cancelNext = false;
            return intent;
        }
        signIns++;
        return intent.putExtra(EXTRA_ID_TOKEN, ProviderAccounts.issue("google", "google-token-" + signIns, ACCOUNT));
    }
}
