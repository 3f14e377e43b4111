package p0;

import com.pelnemex.mindmap.R;

public final class ViewIdRes {
    public static final int iv_left = R.id.iv_left;
    public static final int rl_title_bar = R.id.rl_title_bar;
    public static final int status_bar = R.id.status_bar;
    public static final int tv_right = R.id.tv_right;
    public static final int tv_title = R.id.tv_title;
}
