package com.dorbevia.main;

import com.pelnemex.mindmap.R;

public final class StringRes {
    public static final int LOGOUT_MESSAGE = R.string.logout_message;
    public static final int TOKEN_ERROR_MESSAGE = R.string.token_error_message;
    public static final int terms_title = R.string.terms_title;
    public static final int security_title = R.string.security_title;
    public static final int feedbackTitle = R.string.feedback_title;
    public static final int submit = R.string.submit;
    public static final int emptyInput = R.string.empty_input;
    public static final int invalidEmail = R.string.invalid_email;
    public static final int networkUnavailable = R.string.network_unavailable;
    public static final int sending = R.string.sending;
    public static final int sendSuccess = R.string.send_success;
    public static final int sendFailed = R.string.send_failed;
    public static final int unregisterAgreement = R.string.unregister_agreement;
    public static final int unregisterDialogTitle = R.string.unregister_dialog_title;
    public static final int unregisterDialogConfirm = R.string.unregister_dialog_confirm;
    public static final int cancel = R.string.cancel;
    public static final int unregisterFailed = R.string.unregister_failed;
    public static final int unregisterSuccess = R.string.unregister_success;
    public static final int unregisterCodeError = R.string.unregister_code_error;
    public static final int priceTypeface = R.string.price_typeface;
    public static final int PRICE_FONT_PATH = R.string.price_typeface;
    public static final int vip_rights_title_1 = R.string.vip_rights_title_1;
    public static final int vip_rights_title_2 = R.string.vip_rights_title_2;
    public static final int vip_rights_title_3 = R.string.vip_rights_title_3;
    public static final int vip_rights_title_4 = R.string.vip_rights_title_4;
}
