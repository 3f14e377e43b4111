/*
 * Gives the main module a constant alias for the bottom_dialog_animation style.
 */
package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class StyleRes {
    public static final int bottom_dialog_animation = R.style.bottom_dialog_animation;
}
