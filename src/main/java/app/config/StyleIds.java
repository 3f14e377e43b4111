package app.config;

import com.pelnemex.mindmap.R;

public final class StyleIds {
    public static final int styleButtonId = R.style.PayDialog;
    public static final int styleDialogId = R.style.PayDialogAnimation;
}
