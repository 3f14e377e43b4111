package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int splash = R.layout.splash;
}
