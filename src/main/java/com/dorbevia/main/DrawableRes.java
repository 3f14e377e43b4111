package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class DrawableRes {
    public static final int splashImage = R.drawable.splash_image;
    public static final int iconCenterAnimEnd = R.drawable.icon_center_anim_end;
    public static final int iconCenterDelayed = R.drawable.icon_center_delayed;
}
