package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class AnimRes {
    public static final int splashIcon = R.anim.splash_icon;
}
