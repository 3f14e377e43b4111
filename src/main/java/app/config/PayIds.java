/*
 * Copies pay_-prefixed R.id constants into short names: an amount, a footer, and matching option,
 * icon and label ids for a primary and a secondary choice.
 */
package app.config;

import com.pelnemex.mindmap.R;

public final class PayIds {
    public static final int amount = R.id.pay_amount;
    public static final int primaryOption = R.id.pay_primary_option;
    public static final int secondaryOption = R.id.pay_secondary_option;
    public static final int primaryIcon = R.id.pay_primary_icon;
    public static final int secondaryIcon = R.id.pay_secondary_icon;
    public static final int primaryLabel = R.id.pay_primary_label;
    public static final int secondaryLabel = R.id.pay_secondary_label;
    public static final int footer = R.id.pay_footer;
}
