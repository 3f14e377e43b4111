/*
 * Re-exports four R.anim constants as two enter and exit pairs, one pair for starting and one for
 * finishing.
 */
package app.module.account;

import com.pelnemex.mindmap.R;

public final class AnimIds {
    public static final int startEnter = R.anim.account_start_enter;
    public static final int startExit = R.anim.account_start_exit;
    public static final int finishEnter = R.anim.account_finish_enter;
    public static final int finishExit = R.anim.account_finish_exit;
}
