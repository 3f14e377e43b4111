/*
 * Re-exports R.layout.account_bind_activity as a constant for this package.
 */
package account.sdk.core;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int ACCOUNT_BIND_ACTIVITY = R.layout.account_bind_activity;
}
