/*
 * Gives the account module a constant alias for the app's country-code array resource.
 */
package app.module.account;

import com.pelnemex.mindmap.R;

public final class ArrayIds {
    public static final int countryCodes = R.array.account_country_codes;
}
