/*
 * Pairs two button drawables: checked uses account_button and normal uses its disabled variant.
 */
package app.account.core;

import com.pelnemex.mindmap.R;

public final class BackgroundIds {
    public static final int checkedBackground = R.drawable.account_button;
    public static final int normalBackground = R.drawable.account_button_disabled;
}
