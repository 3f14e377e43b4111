/*
 * Names the two icons that a password toggle switches between, hidden and shown.
 */
package vendor.account.core;

import com.pelnemex.mindmap.R;

public final class DrawableIds {
    public static final int passwordHiddenIcon = R.drawable.account_password_hidden;
    public static final int passwordShownIcon = R.drawable.account_password_shown;
}
