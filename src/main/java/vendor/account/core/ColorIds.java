/*
 * Names the account accent colour as the colour of policy links.
 */
package vendor.account.core;

import com.pelnemex.mindmap.R;

public final class ColorIds {
    public static final int policyLink = R.color.account_accent;
}
