/*
 * Callback pair that MessageDialog and WebContentDialog invoke for their two buttons.
 */
package com.dorbevia.main.dialog;

public interface DialogActionListener {

    /**
     * 点击主按钮
     */
    void onPrimaryClick();

    void onSecondaryClick();
}
