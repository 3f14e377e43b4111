/*
 * Gives the account SDK code a constant alias for the fragment_pwd_less_cn layout resource.
 */
package app.sdk.account;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int fragment_pwd_less_cn = R.layout.fragment_pwd_less_cn;
}
