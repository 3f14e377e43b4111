package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class LayoutIds {
    public static final int splash = R.layout.splash;
    public static final int activityFeedback = R.layout.activity_feedback;
    public static final int unregister = R.layout.unregister;
    public static final int webViewActivity = R.layout.web_view_activity;
    public static final int webPage = R.layout.web_page;
    public static final int dialog_input = R.layout.dialog_input;
    public static final int dialog_message = R.layout.dialog_message;
    public static final int vip = R.layout.vip;
    public static final int VIP_PRODUCT_ITEM = R.layout.vip_product_item;
    public static final int VIP_RIGHTS_ITEM = R.layout.vip_rights_item;
}
