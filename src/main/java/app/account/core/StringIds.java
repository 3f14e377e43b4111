/*
 * Copies R.string constants into camelCase names used by this package. Several names differ from
 * their sources: captchaEmpty reads account_code_empty and getCaptcha reads account_get_code.
 */
package app.account.core;

import com.pelnemex.mindmap.R;

public final class StringIds {
    public static final int accountAlreadyUsed = R.string.account_account_used;
    public static final int accountInvalid = R.string.account_account_invalid;
    public static final int captchaEmpty = R.string.account_code_empty;
    public static final int emailEmpty = R.string.account_email_empty;
    public static final int emailInvalid = R.string.account_email_invalid;
    public static final int serverBusy = R.string.account_server_busy;
    /**
     * registerRateLimited and tooManyRequests hold the same value, account_limit_reached, so a
     * check by value cannot tell which one was meant.
     */
    public static final int registerRateLimited = R.string.account_limit_reached;
    public static final int accountBanned = R.string.account_account_banned;
    public static final int getCaptcha = R.string.account_get_code;
    public static final int loginFailed = R.string.account_login_failed;
    public static final int loginSuccess = R.string.account_login_success;
    /**
     * networkUnavailable reads account_network_error, not the no_network string used by
     * app.account.base.StringIds.
     */
    public static final int networkUnavailable = R.string.account_network_error;
    public static final int passwordEmpty = R.string.account_password_empty;
    public static final int passwordMismatch = R.string.account_password_mismatch;
    public static final int phoneEmpty = R.string.account_phone_empty;
    public static final int phoneInvalid = R.string.account_phone_invalid;
    public static final int registerFailed = R.string.account_register_failed;
    public static final int registerSuccess = R.string.account_register_success;
    public static final int requestFailed = R.string.account_request_failed;
    public static final int tooManyRequests = R.string.account_limit_reached;
}
