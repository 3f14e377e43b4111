/*
 * Re-exports R.string.no_network as noNetwork, this package's only string constant.
 */
package app.account.base;

import com.pelnemex.mindmap.R;

public final class StringIds {
    public static final int noNetwork = R.string.no_network;
}
