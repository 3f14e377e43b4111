package p0;

import com.pelnemex.mindmap.R;

public final class LayoutIdRes {
    public static final int layout_account_title = R.layout.layout_account_title;
}
