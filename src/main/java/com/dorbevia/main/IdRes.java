package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class IdRes {
    public static final int iconLeft = R.id.iconLeft;
    public static final int layoutEffect = R.id.layoutEffect;
    public static final int iconCenter = R.id.iconCenter;
    public static final int sloganText2 = R.id.sloganText2;
    public static final int iconRight = R.id.iconRight;
    public static final int sloganText1 = R.id.sloganText1;
    public static final int container = R.id.container;
    public static final int titleText = R.id.titleText;
    public static final int contentLayout = R.id.contentLayout;
}
