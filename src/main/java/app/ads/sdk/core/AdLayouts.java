/*
 * Re-exports R.layout.ad_countdown under the generic name resourceId.
 */
package app.ads.sdk.core;

import com.pelnemex.mindmap.R;

public final class AdLayouts {
    public static final int resourceId = R.layout.ad_countdown;
}
