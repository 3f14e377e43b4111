/*
 * Re-exports R.color.text_background under the generic name resourceId.
 */
package app.ads.sdk.core;

import com.pelnemex.mindmap.R;

public final class AdColors {
    public static final int resourceId = R.color.text_background;
}
