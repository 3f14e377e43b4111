package res;

import com.pelnemex.mindmap.R;

/** The account screens' messages; names read under several schemes alias one string. */
public final class StringRes {
    public static final int accountEmpty = R.string.account_account_empty;
    public static final int accountHint = R.string.account_account_hint_phone_or_email;
    public static final int accountInvalid = R.string.account_account_format;
    public static final int emailHint = R.string.account_hint_email;
    public static final int emailInvalid = R.string.account_email_invalid;
    public static final int errorCode200 = R.string.account_account_not_found;
    public static final int errorCode202 = R.string.account_account_rejected;
    public static final int errorCode205 = R.string.account_password_incorrect;
    public static final int errorCode227 = R.string.account_check_account;
    public static final int errorCode304 = R.string.account_account_not_found;
    public static final int errorCode307 = R.string.account_account_deleted;
    public static final int loginError = R.string.account_login_failed;
    public static final int loginFailed = R.string.account_login_failed;
    public static final int loginParamError = R.string.account_request_failed;
    public static final int networkError = R.string.account_network_error;
    public static final int passwordEmpty = R.string.account_password_empty;
    public static final int passwordLength = R.string.account_password_length;
    public static final int A_FORM_COUNT_OR_EMAIL_HINT = R.string.account_account_hint_phone_or_email;
    public static final int A_FORM_COUNT_OR_PHONE_HINT = R.string.account_account_hint_phone;
    public static final int A_FORM_PASSWORD_HINT = R.string.account_password_empty;
    public static final int A_TOAST_ACCOUNT_ERROR = R.string.account_account_format;
    public static final int A_TOAST_ACCOUNT_PASSWORD_ERROR = R.string.account_account_password_wrong;
    public static final int A_TOAST_API_PHONE_PASSWORD_WRONG = R.string.account_password_incorrect;
    public static final int A_TOAST_CHECK_ACCOUNT = R.string.account_check_account;
    public static final int A_TOAST_EMAIL_NOT_EXISTS = R.string.account_email_not_found;
    public static final int A_TOAST_ENTER_ACCOUNT_HINT = R.string.account_account_empty;
    public static final int A_TOAST_LOGIN_ERROR = R.string.account_login_failed;
    public static final int A_TOAST_LOGIN_SERVER_ERROR = R.string.account_server_busy;
    public static final int A_TOAST_NET_ERROR = R.string.account_network_error;
    public static final int A_TOAST_PARAM_ERROR = R.string.account_request_failed;
    public static final int A_TOAST_PHONE_ERROR = R.string.account_phone_invalid;
    public static final int A_TOAST_TEN_DIGITS = R.string.account_password_length;
    public static final int A_TOAST_THE_ACCOUNT_IS_UNREGISTERED = R.string.account_account_deleted;
    public static final int A_TOAST_USER_NOT_EXISTS = R.string.account_account_not_found;
    public static final int captchaEmpty = R.string.account_code_empty;
    public static final int captchaInvalid = R.string.account_code_invalid;
    public static final int captchaSent = R.string.account_code_sent;
    public static final int error200 = R.string.account_account_not_found;
    public static final int error202 = R.string.account_account_rejected;
    public static final int error227 = R.string.account_check_account;
    public static final int error304 = R.string.account_account_not_found;
    public static final int error305 = R.string.account_limit_reached;
    public static final int error307 = R.string.account_account_deleted;
    public static final int getCaptcha = R.string.account_get_code;
    public static final int networkUnavailable = R.string.account_network_error;
    public static final int phoneEmpty = R.string.account_phone_empty;
    public static final int phoneInvalid = R.string.account_phone_invalid;
    public static final int requestParamError = R.string.account_request_failed;
    public static final int serverError = R.string.account_server_busy;
}
