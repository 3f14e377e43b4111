package app.config;

import com.pelnemex.mindmap.R;

/** The pay sheet's option icons: one solid colour each. */
public final class ColorIds {
    public static final int colorPrimaryId = R.color.pay_alipay;
    public static final int colorBackgroundId = R.color.pay_wechat;
    public static final int colorTextId = R.color.pay_paypal;
    public static final int colorAccentId = R.color.pay_google;
}
