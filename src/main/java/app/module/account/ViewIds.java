/*
 * Aliases app view ids under the names the account module's code uses, so that code finds views by
 * these constants; for example, icon resolves to iv_left.
 */
package app.module.account;

import com.pelnemex.mindmap.R;

public final class ViewIds {
    public static final int fragmentContainer = R.id.flContentLayout;
    public static final int statusBar = R.id.status_bar;
    public static final int titleBar = R.id.rl_title_bar;
    public static final int icon = R.id.iv_left;
    public static final int title = R.id.tv_title;
    public static final int action = R.id.tv_right;
}
