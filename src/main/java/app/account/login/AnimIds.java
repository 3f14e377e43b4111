/*
 * Re-exports R.anim.account_loading as loading for this package's code.
 */
package app.account.login;

import com.pelnemex.mindmap.R;

public final class AnimIds {
    public static final int loading = R.anim.account_loading;
}
