/*
 * Copies R.id constants, each with the bind_ prefix, into this package's names. The field names
 * follow their own scheme: PHONE_EDIT_TEXT maps to bind_phone_input and BIND_BUTTON to
 * bind_submit_button.
 */
package account.sdk.core;

import com.pelnemex.mindmap.R;

public final class ViewIds {
    public static final int TITLE_BAR = R.id.bind_title_bar;
    public static final int TITLE_TEXT = R.id.bind_title_text;
    public static final int PHONE_LAYOUT = R.id.bind_phone_layout;
    public static final int COUNTRY_LAYOUT = R.id.bind_country_layout;
    public static final int COUNTRY_CODE_TEXT = R.id.bind_country_code_text;
    public static final int PHONE_EDIT_TEXT = R.id.bind_phone_input;
    public static final int EMAIL_EDIT_TEXT = R.id.bind_email_input;
    public static final int HINT_TEXT = R.id.bind_hint_text;
    public static final int CAPTCHA_EDIT_TEXT = R.id.bind_captcha_input;
    public static final int CAPTCHA_ERROR_TEXT = R.id.bind_captcha_error;
    public static final int SEND_CAPTCHA_BUTTON = R.id.bind_captcha_button;
    public static final int BIND_BUTTON = R.id.bind_submit_button;
}
