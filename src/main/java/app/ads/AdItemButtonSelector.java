/*
 * Exposes the item_button_selector_lite mipmap id as a constant, set once at class load.
 */
package app.ads;

public final class AdItemButtonSelector {
    public static final int id;

    static {
        id = R.mipmap.item_button_selector_lite;
    }
}
