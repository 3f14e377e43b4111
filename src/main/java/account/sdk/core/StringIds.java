/*
 * Copies R.string constants into names used by this package's code, so it needs no R lookups of
 * its own.
 */
package account.sdk.core;

import com.pelnemex.mindmap.R;

public final class StringIds {
    public static final int REQUEST_FAILED = R.string.account_request_failed;
    public static final int BIND_SUCCESS = R.string.account_bind_success;
    public static final int PHONE_ALREADY_BOUND = R.string.account_phone_already_bound;
    public static final int EMAIL_ALREADY_BOUND = R.string.account_email_already_bound;
    /**
     * CAPTCHA_INVALID, RESEND_CAPTCHA and EMPTY_CAPTCHA point at the account code strings, not at
     * captcha-named ones.
     */
    public static final int CAPTCHA_INVALID = R.string.account_code_invalid;
    public static final int UNKNOWN_ERROR = R.string.account_unknown_error;
    public static final int BIND_EMAIL_SWITCH = R.string.account_bind_email_switch;
    public static final int BIND_EMAIL_TITLE = R.string.account_bind_email_title;
    public static final int BIND_PHONE_SWITCH = R.string.account_bind_phone_switch;
    public static final int BIND_PHONE_TITLE = R.string.account_bind_phone_title;
    public static final int RESEND_CAPTCHA = R.string.account_resend_code;
    public static final int EMPTY_EMAIL = R.string.account_email_empty;
    public static final int EMPTY_PHONE = R.string.account_phone_empty;
    public static final int EMPTY_CAPTCHA = R.string.account_code_empty;
    public static final int INVALID_EMAIL = R.string.account_email_invalid;
    public static final int INVALID_PHONE = R.string.account_phone_invalid;
    /**
     * NO_NETWORK reads account_network_error and TOO_FREQUENT reads account_limit_reached; the
     * same R fields also back fields in app.account StringIds classes.
     */
    public static final int NO_NETWORK = R.string.account_network_error;
    public static final int TOO_FREQUENT = R.string.account_limit_reached;
}
