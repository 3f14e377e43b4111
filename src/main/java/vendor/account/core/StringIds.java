/*
 * Groups the account screens' message string resources under names for their use: input hints,
 * validation errors, login results, network failure and the policy agreement text.
 */
package vendor.account.core;

import com.pelnemex.mindmap.R;

public final class StringIds {
    /**
     * Field names can differ from resource names, such as loginRequestFailed for
     * account_request_failed and networkUnavailable for account_network_error, so search by the R
     * name when tracing a string.
     */
    public static final int accountEmptyHint = R.string.account_account_empty;
    public static final int accountFormatHint = R.string.account_account_format;
    public static final int accountHintPhone = R.string.account_account_hint_phone;
    public static final int accountHintPhoneOrEmail = R.string.account_account_hint_phone_or_email;
    public static final int accountNotFound = R.string.account_account_not_found;
    public static final int accountRejected = R.string.account_account_rejected;
    public static final int agreementRequired = R.string.account_agreement_required;
    public static final int loginFailed = R.string.account_login_failed;
    public static final int loginRequestFailed = R.string.account_request_failed;
    public static final int loginSucceeded = R.string.account_login_success;
    public static final int networkUnavailable = R.string.account_network_error;
    public static final int passwordEmptyHint = R.string.account_password_empty;
    public static final int passwordIncorrect = R.string.account_password_incorrect;
    public static final int phoneFormatHint = R.string.account_phone_invalid;
    public static final int policyAgreement = R.string.account_policy_agreement;
}
