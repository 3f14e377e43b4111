/*
 * Gives the view focus before asking the input method manager to open the keyboard, since the
 * keyboard attaches to the focused view; when no manager is returned, the request is skipped.
 */
package com.pelnemex.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /** Focuses the view and opens the soft keyboard on it. */
    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
