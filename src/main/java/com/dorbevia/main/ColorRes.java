/*
 * Gives the main module a constant alias for the link_text color resource.
 */
package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class ColorRes {
    public static final int link_text = R.color.link_text;
}
