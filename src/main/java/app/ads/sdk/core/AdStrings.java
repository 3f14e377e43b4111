/*
 * Re-exports R.string.ad_countdown; AdColors and AdLayouts use the same field name.
 */
package app.ads.sdk.core;

import com.pelnemex.mindmap.R;

public final class AdStrings {
    public static final int resourceId = R.string.ad_countdown;
}
