/*
 * Aliases the view ids that the account SDK code looks up, each under the same name as its R.id
 * entry. They cover the phone and code inputs, their error texts, the agreement views, the country
 * area, the login buttons and the loading views.
 */
package app.sdk.account;

import com.pelnemex.mindmap.R;

public final class ViewIds {
    public static final int agreement_check = R.id.agreement_check;
    public static final int agreement_layout = R.id.agreement_layout;
    public static final int agreement_text = R.id.agreement_text;
    public static final int area_code_text = R.id.area_code_text;
    public static final int clear_phone_button = R.id.clear_phone_button;
    public static final int code_error_text = R.id.code_error_text;
    public static final int code_input = R.id.code_input;
    public static final int country_area_layout = R.id.country_area_layout;
    /**
     * ding_login_button, login_button and wechat_login_button are three separate ids, one per
     * button.
     */
    public static final int ding_login_button = R.id.ding_login_button;
    public static final int loading_icon = R.id.loading_icon;
    public static final int loading_layout = R.id.loading_layout;
    public static final int login_button = R.id.login_button;
    public static final int phone_error_text = R.id.phone_error_text;
    public static final int phone_input = R.id.phone_input;
    public static final int send_code_button = R.id.send_code_button;
    public static final int third_party_layout = R.id.third_party_layout;
    public static final int wechat_login_button = R.id.wechat_login_button;
}
