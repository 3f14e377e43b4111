/*
 * Re-exports R.layout.pay_dialog as payDialog for this package's code.
 */
package app.config;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int payDialog = R.layout.pay_dialog;
}
