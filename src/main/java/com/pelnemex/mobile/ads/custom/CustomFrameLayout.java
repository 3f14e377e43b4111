/*
 * A FrameLayout that notifies a single listener on the first press of the back key as key events
 * pass through it, without consuming the event.
 */
package com.pelnemex.mobile.ads.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {
    /**
     * Only one listener is kept: a later setKeyListener replaces it, and null turns reporting off.
     */
    private OnBackPressedListener keyListener;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Report only the first press of the back key; the event is still dispatched normally
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Requiring ACTION_DOWN with repeat count 0 skips the matching ACTION_UP and the
            // auto-repeats of a held key, so one press gives one call.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (keyListener != null) {
                    keyListener.onBackPressed();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyListener(OnBackPressedListener listener) {
        this.keyListener = listener;
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
