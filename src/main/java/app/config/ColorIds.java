package app.config;

import com.pelnemex.mindmap.R;

/** The pay sheet's option icons: one solid colour each. */
public final class ColorIds {
    /**
     * These are color resources, so resolve them as colors, not as drawables.
     */
    public static final int alipayIcon = R.color.pay_alipay;
    public static final int wechatPayIcon = R.color.pay_wechat;
    public static final int payPalIcon = R.color.pay_paypal;
    public static final int googlePayIcon = R.color.pay_google;
}
