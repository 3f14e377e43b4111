/*
 * Exposes the text_background color id as a constant, set once at class load.
 */
package app.ads;

public final class AdTextBackgroundColor {
    public static final int id;

    static {
        id = R.color.text_background;
    }
}
