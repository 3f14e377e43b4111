/*
 * Copies six R.id constants under their own names. Unlike the account and pay ids, these source
 * ids carry no prefix.
 */
package app.ads.sdk.core;

import com.pelnemex.mindmap.R;

public final class AdViewIds {
    public static final int container = R.id.container;
    public static final int icon = R.id.icon;
    public static final int durationText = R.id.durationText;
    public static final int divider = R.id.divider;
    public static final int skipText = R.id.skipText;
    public static final int countdownText = R.id.countdownText;
}
