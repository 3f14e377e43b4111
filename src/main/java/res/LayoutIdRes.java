/*
 * Constants that re-export the app's layout resource ids for the account screens, so code can name
 * them through this class. Each field copies its R.layout value when the class initializes. The
 * Java names mix snake_case and camelCase, but the resources they point to all use snake_case.
 */
package res;

import com.pelnemex.mindmap.R;

public final class LayoutIdRes {
    /**
     * Renaming a layout file means changing the R reference on the right-hand side; the field name
     * can stay as callers use it.
     */
    public static final int activity_account_reset_pwd = R.layout.activity_account_reset_pwd;
    public static final int fragment_email_reset_pwd = R.layout.fragment_email_reset_pwd;
    public static final int fragment_phone_reset_pwd = R.layout.fragment_phone_reset_pwd;
    /**
     * This camelCase field and the others like it map to the snake_case layout of the same words;
     * here that is activity_account_binder.
     */
    public static final int activityAccountBinder = R.layout.activity_account_binder;
    public static final int fragment_bind_email = R.layout.fragment_bind_email;
    public static final int fragment_bind_phone = R.layout.fragment_bind_phone;
    public static final int activityAccountLogin = R.layout.activity_account_login;
    public static final int activityAccountCountryArea = R.layout.activity_account_country_area;
    public static final int layout_account_area_item = R.layout.layout_account_area_item;
    public static final int activityAccountPolicy = R.layout.activity_account_policy;
    public static final int activity_account_register = R.layout.activity_account_register;
    public static final int accountFragmentRegisterEmail = R.layout.account_fragment_register_email;
    public static final int accountFragmentRegisterPhone = R.layout.account_fragment_register_phone;
    public static final int accountThirdLoginItem = R.layout.account_third_login_item;
    public static final int layout_account_auth_cn = R.layout.layout_account_auth_cn;
    public static final int layout_account_login_less_pwd_cn = R.layout.layout_account_login_less_pwd_cn;
    public static final int layout_account_login_pwd = R.layout.layout_account_login_pwd;
    public static final int accountLoadingDialog = R.layout.account_loading_dialog;
    public static final int layout_account_title = R.layout.layout_account_title;
    public static final int layout_account_login_pwd_cn = R.layout.layout_account_login_pwd_cn;
    public static final int layout_account_reset_password = R.layout.layout_account_reset_password;
}
