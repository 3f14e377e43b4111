/*
 * Copies account_ R.string constants into camelCase names without the account_ prefix, listed
 * alphabetically; for example, networkError reads account_network_error. Most of these sources are
 * shared with other packages' StringIds, such as codeEmpty and emailEmpty.
 */
package app.account.login;

import com.pelnemex.mindmap.R;

public final class StringIds {
    public static final int agreementRequired = R.string.account_agreement_required;
    public static final int codeEmpty = R.string.account_code_empty;
    public static final int codeInvalid = R.string.account_code_invalid;
    public static final int emailEmpty = R.string.account_email_empty;
    public static final int emailInvalid = R.string.account_email_invalid;
    public static final int limitReached = R.string.account_limit_reached;
    public static final int loginFailed = R.string.account_login_failed;
    public static final int loginSuccess = R.string.account_login_success;
    public static final int networkError = R.string.account_network_error;
    public static final int phoneEmpty = R.string.account_phone_empty;
    public static final int phoneInvalid = R.string.account_phone_invalid;
    public static final int requestFailed = R.string.account_request_failed;
    public static final int resendCode = R.string.account_resend_code;
}
