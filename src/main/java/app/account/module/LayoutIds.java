/*
 * Re-exports R.layout.register_cn_fragment as registerCnLayout for this package.
 */
package app.account.module;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int registerCnLayout = R.layout.register_cn_fragment;
}
