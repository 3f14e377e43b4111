// Stand-in for Google Sign-In (play-services-auth): the signed-in account; q0() is the shrunk getIdToken.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** getIdToken */
    public String q0() {
        return idToken;
    }
}
