/*
 * Constant aliases for the splash icon animation and the closeEnter and closeExit animation pair.
 */
package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class AnimRes {
    public static final int splashIcon = R.anim.splash_icon;
    public static final int closeEnter = R.anim.close_enter;
    public static final int closeExit = R.anim.close_exit;
}
