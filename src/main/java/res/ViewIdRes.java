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
}
