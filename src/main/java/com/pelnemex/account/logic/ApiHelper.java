/*
 * Builds passport API URLs and Bearer Authorization values; buildUrl picks the debug or release
 * gateway base from AppConfig, then appends the path.
 */
package com.pelnemex.account.logic;

import account.sdk.core.AppConfig;

public class ApiHelper {

    public static String buildUrl(String path) {
        if (AppConfig.getInstance().isDebug()) {
            return "https://dev-gateway.example/base/passport/v1" + path;
        }
        return "https://gateway.example/base/passport/v1" + path;
    }

    public static String bearerToken(String token) {
        return "Bearer " + token;
    }

}
