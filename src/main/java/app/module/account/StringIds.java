/*
 * Gives the account module a constant alias for the app's network-error string resource.
 */
package app.module.account;

import com.pelnemex.mindmap.R;

public final class StringIds {
    public static final int networkError = R.string.network_error;
}
