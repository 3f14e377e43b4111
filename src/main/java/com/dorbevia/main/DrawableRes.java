package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class DrawableRes {
    public static final int splashImage = R.drawable.splash_image;
    public static final int iconCenterAnimEnd = R.drawable.icon_center_anim_end;
    public static final int iconCenterDelayed = R.drawable.icon_center_delayed;
    public static final int vip_rights_icon_1 = R.drawable.vip_rights_icon_1;
    public static final int vip_rights_icon_2 = R.drawable.vip_rights_icon_2;
    public static final int vip_rights_icon_3 = R.drawable.vip_rights_icon_3;
    public static final int vip_rights_icon_4 = R.drawable.vip_rights_icon_4;
}
