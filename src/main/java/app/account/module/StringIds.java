/*
 * Copies account_ R.string constants into this package's names, listed alphabetically. Most
 * overlap app.account.core.StringIds; autoLoginFailed and phoneAlreadyRegistered are named by no
 * other StringIds shown.
 */
package app.account.module;

import com.pelnemex.mindmap.R;

public final class StringIds {
    public static final int accountBanned = R.string.account_account_banned;
    public static final int autoLoginFailed = R.string.account_auto_login_failed;
    public static final int codeEmpty = R.string.account_code_empty;
    public static final int codeInvalid = R.string.account_code_invalid;
    public static final int loginSuccess = R.string.account_login_success;
    public static final int networkUnavailable = R.string.account_network_error;
    public static final int passwordEmpty = R.string.account_password_empty;
    public static final int phoneAlreadyRegistered = R.string.account_phone_registered;
    public static final int phoneEmpty = R.string.account_phone_empty;
    public static final int phoneInvalid = R.string.account_phone_invalid;
    public static final int registerFailed = R.string.account_register_failed;
    /**
     * registerRateLimited and tooManyRequests share account_limit_reached, so both hold the same
     * value.
     */
    public static final int registerRateLimited = R.string.account_limit_reached;
    public static final int registerSuccess = R.string.account_register_success;
    public static final int requestFailed = R.string.account_request_failed;
    public static final int resendCode = R.string.account_resend_code;
    public static final int serverBusy = R.string.account_server_busy;
    public static final int tooManyRequests = R.string.account_limit_reached;
}
