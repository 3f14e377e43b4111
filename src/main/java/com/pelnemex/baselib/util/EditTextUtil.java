package com.pelnemex.baselib.util;

import android.widget.EditText;

import com.pelnemex.common.MainHandlerHolder;

/**
 * Sets an EditText's text on the main thread, so callers may be on any thread.
 */
public class EditTextUtil {

    public static void setText(final EditText editText, final String text) {
        MainHandlerHolder.getMainHandler().post(() -> {
            editText.setText(text);
            // Cursor goes to the end. This runs after setText, so the length is the new text's.
            editText.setSelection(editText.getText().length());
        });
    }
}
