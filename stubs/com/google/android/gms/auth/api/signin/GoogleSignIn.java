// Stand-in for Google Sign-In (play-services-auth): the client factory and the reading of the sign-in answer.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    /** Status code of a sign-in that gave no answer (the user backed out). */
    static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Reads the account that the sign-in screen answered with (see GoogleSignInClient.getSignInIntent). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN);
        if (idToken == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        return new Task<>(new GoogleSignInAccount(idToken), null);
    }
}
