package res;

import com.pelnemex.mindmap.R;

public final class ViewIdRes {
    public static final int flContentLayout = R.id.flContentLayout;
    public static final int ivClose = R.id.ivClose;
    public static final int etSearch = R.id.etSearch;
    public static final int includeAccountTitle = R.id.includeAccountTitle;
    public static final int ivIcon = R.id.ivIcon;
    public static final int lvCountryCode = R.id.lvCountryCode;
    public static final int rlSearchBox = R.id.rlSearchBox;
    public static final int vSpace = R.id.vSpace;
    public static final int iv_icon = R.id.iv_icon;
    public static final int rl_title_bar = R.id.rl_title_bar;
    public static final int tv_content = R.id.tv_content;
    public static final int fwvWebView = R.id.fwvWebView;
    public static final int pbProgressBar = R.id.pbProgressBar;
    public static final int fl_fragment = R.id.flContentLayout;
    public static final int iv_check_box = R.id.iv_check_box;
    public static final int iv_close = R.id.ivClose;
    public static final int ll_login_en = R.id.ll_login_en;
    public static final int ll_tab = R.id.ll_tab;
    public static final int ptv_toast = R.id.ptv_toast;
    public static final int tv_login = R.id.tv_login;
    public static final int tv_policy = R.id.tv_policy;
    public static final int tv_register = R.id.tv_register;
    public static final int tv_tab_email = R.id.tv_tab_email;
    public static final int tv_tab_phone = R.id.tv_tab_phone;
    public static final int tv_title = R.id.tv_title;
}
