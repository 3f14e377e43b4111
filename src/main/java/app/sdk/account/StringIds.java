/*
 * Aliases the app's account strings under the names the account SDK code uses. Several names
 * differ from their resources, so search by both names when tracing a message.
 */
package app.sdk.account;

import com.pelnemex.mindmap.R;

public final class StringIds {
    /**
     * agreement_unchecked points at account_agreement_required, not at a resource of the same
     * name.
     */
    public static final int agreement_unchecked = R.string.account_agreement_required;
    public static final int code_empty = R.string.account_code_empty;
    public static final int code_invalid = R.string.account_code_invalid;
    /**
     * code_limit_exceeded points at account_limit_reached.
     */
    public static final int code_limit_exceeded = R.string.account_limit_reached;
    public static final int get_code = R.string.account_get_code;
    public static final int login_failed = R.string.account_login_failed;
    public static final int login_success = R.string.account_login_success;
    /**
     * network_unavailable points at account_network_error.
     */
    public static final int network_unavailable = R.string.account_network_error;
    public static final int phone_empty = R.string.account_phone_empty;
    public static final int phone_invalid = R.string.account_phone_invalid;
    public static final int request_failed = R.string.account_request_failed;
}
