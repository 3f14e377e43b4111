/*
 * Names the password login fragment's layout resource for the account code.
 */
package vendor.account.core;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int passwordLoginFragment = R.layout.password_login_fragment;
}
