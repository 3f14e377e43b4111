/*
 * Re-exports R.layout.pwd_less_login under the same name, pwd_less_login.
 */
package app.account.login;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int pwd_less_login = R.layout.pwd_less_login;
}
