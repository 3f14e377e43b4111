package res;

import com.pelnemex.mindmap.R;

public final class LayoutIdRes {
    public static final int activityAccountLogin = R.layout.activity_account_login;
    public static final int activityAccountCountryArea = R.layout.activity_account_country_area;
    public static final int layout_account_area_item = R.layout.layout_account_area_item;
    public static final int activityAccountPolicy = R.layout.activity_account_policy;
    public static final int activity_account_register = R.layout.activity_account_register;
}
