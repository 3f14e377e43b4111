package com.dorbevia.main;

import com.pelnemex.mindmap.R;

/**
 * Backgrounds of the account deletion's confirm button.
 */
public final class ConfirmButtonRes {
    public static final int enabled = R.drawable.confirm_enabled;
    public static final int disabled = R.drawable.confirm_disabled;
}
