package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class StringRes {
    public static final int LOGOUT_MESSAGE = R.string.logout_message;
    public static final int TOKEN_ERROR_MESSAGE = R.string.token_error_message;
}
