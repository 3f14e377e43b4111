/*
 * maskedIcon maps to the hidden-password drawable and visibleIcon to the shown-password one.
 */
package app.account.core;

import com.pelnemex.mindmap.R;

public final class DrawableIds {
    public static final int maskedIcon = R.drawable.account_password_hidden;
    public static final int visibleIcon = R.drawable.account_password_shown;
}
