package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class IdRes {
    public static final int iconLeft = R.id.iconLeft;
    public static final int layoutEffect = R.id.layoutEffect;
    public static final int iconCenter = R.id.iconCenter;
    public static final int sloganText2 = R.id.sloganText2;
    public static final int iconRight = R.id.iconRight;
    public static final int sloganText1 = R.id.sloganText1;
    public static final int container = R.id.container;
    public static final int titleText = R.id.titleText;
    public static final int contentLayout = R.id.contentLayout;
    public static final int emailInput = R.id.emailInput;
    public static final int passwordInput = R.id.passwordInput;
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int layoutTop = R.id.layoutTop;
    public static final int tip1 = R.id.tip1;
    public static final int helpIcon = R.id.helpIcon;
    public static final int scrollView = R.id.scrollView;
    public static final int divider = R.id.divider;
    public static final int tip3 = R.id.tip3;
    public static final int tip2 = R.id.tip2;
    public static final int agreeCheckBox = R.id.agreeCheckBox;
    public static final int webView = R.id.webView;
    public static final int loadingProgress = R.id.loadingProgress;
    public static final int toolbarLayout = R.id.toolbarLayout;
    public static final int errorLayout = R.id.errorLayout;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int et_input = R.id.et_input;
    public static final int tv_title = R.id.tv_title;
    public static final int ll_buttons = R.id.ll_buttons;
    public static final int view_divider = R.id.view_divider;
    public static final int rootLayout = R.id.rootLayout;
    public static final int progressBar = R.id.progressBar;
    public static final int SHARE_ICON = R.id.share_icon;
    public static final int SHARE_NAME = R.id.share_name;
    public static final int tvTitle = R.id.tvTitle;
    public static final int rvShare = R.id.rvShare;
}
