/*
 * Holds the same two drawables as app.account.core.BackgroundIds, here named agreedBackground and
 * disabledBackground.
 */
package app.account.module;

import com.pelnemex.mindmap.R;

public final class BackgroundIds {
    public static final int agreedBackground = R.drawable.account_button;
    public static final int disabledBackground = R.drawable.account_button_disabled;
}
