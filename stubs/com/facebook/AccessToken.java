// Stand-in for the Facebook SDK (facebook-core): the access token of a login; s() is the shrunk getToken.
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** getToken */
    public String s() {
        return token;
    }
}
