/*
 * Re-exports R.layout.register_fragment as registerLayout for this package's code.
 */
package app.account.core;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int registerLayout = R.layout.register_fragment;
}
