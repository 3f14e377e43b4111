// Stand-in for Google Sign-In (play-services-auth): the sign-in screen; it answers at once with the
// account its intent carries (RESULT_OK, the id token in the result data), or RESULT_CANCELED when it
// carries none, and closes.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String idToken = getIntent().getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN);
        if (idToken == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignInClient.EXTRA_ID_TOKEN, idToken));
        }
        finish();
    }
}
