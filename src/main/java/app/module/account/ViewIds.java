package app.module.account;

import com.pelnemex.mindmap.R;

public final class ViewIds {
    public static final int fragmentContainer = R.id.flContentLayout;
}
