/*
 * Exposes the FlowTextAppearance style id as a constant, set once at class load.
 */
package app.ads;

public final class AdFlowTextAppearance {
    public static final int id;

    static {
        id = R.style.FlowTextAppearance;
    }
}
