/*
 * Re-exports two R.style constants, one for the pay dialog and one for its animation.
 */
package app.config;

import com.pelnemex.mindmap.R;

public final class StyleIds {
    public static final int payDialog = R.style.PayDialog;
    public static final int payDialogAnimation = R.style.PayDialogAnimation;
}
