/*
 * eyeOff maps to the hidden-password drawable and eyeOn to the shown-password one.
 */
package app.account.module;

import com.pelnemex.mindmap.R;

public final class DrawableIds {
    public static final int eyeOff = R.drawable.account_password_hidden;
    public static final int eyeOn = R.drawable.account_password_shown;
}
