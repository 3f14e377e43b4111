package app.config;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int layoutAltId = R.layout.pay_dialog;
}
