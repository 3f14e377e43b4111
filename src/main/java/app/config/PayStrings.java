/*
 * Copies pay_-prefixed R.string constants: labels for four payment options, and messages for
 * network, availability, info, order and result outcomes. Names drop the prefix and camel-case the
 * rest; for example, networkUnavailable reads pay_network_unavailable.
 */
package app.config;

import com.pelnemex.mindmap.R;

public final class PayStrings {
    public static final int networkUnavailable = R.string.pay_network_unavailable;
    public static final int googlePayLabel = R.string.pay_google_label;
    public static final int payPalLabel = R.string.pay_paypal_label;
    public static final int alipayLabel = R.string.pay_alipay_label;
    public static final int wechatPayLabel = R.string.pay_wechat_label;
    public static final int googlePlayUnavailable = R.string.pay_google_unavailable;
    public static final int wechatNotInstalled = R.string.pay_wechat_not_installed;
    public static final int payInfoFailed = R.string.pay_info_failed;
    public static final int orderFailed = R.string.pay_order_failed;
    public static final int payCancelled = R.string.pay_cancelled;
    public static final int payFailed = R.string.pay_failed;
    public static final int paySuccess = R.string.pay_success;
}
