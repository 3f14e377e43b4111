/*
 * Copies R.id constants, each prefixed reg_, into camelCase names for this package. The ids form a
 * phone group, an email group with password and confirm fields, and the submit and agreement
 * views.
 */
package app.account.core;

import com.pelnemex.mindmap.R;

public final class ViewIds {
    /**
     * Field names drop the reg_ prefix and camel-case the rest; for example, phoneTab reads
     * reg_phone_tab.
     */
    public static final int phoneTab = R.id.reg_phone_tab;
    public static final int emailTab = R.id.reg_email_tab;
    public static final int phoneLayout = R.id.reg_phone_layout;
    public static final int countryCodeLayout = R.id.reg_country_code_layout;
    public static final int countryCodeText = R.id.reg_country_code_text;
    public static final int phoneInput = R.id.reg_phone_input;
    public static final int phoneError = R.id.reg_phone_error;
    public static final int captchaInput = R.id.reg_captcha_input;
    public static final int captchaError = R.id.reg_captcha_error;
    public static final int captchaButton = R.id.reg_captcha_button;
    /**
     * passwordInput, passwordToggle and passwordError carry no email prefix. The email form's
     * counterparts start at emailPasswordInput.
     */
    public static final int passwordInput = R.id.reg_password_input;
    public static final int passwordToggle = R.id.reg_password_toggle;
    public static final int passwordError = R.id.reg_password_error;
    public static final int phoneClear = R.id.reg_phone_clear;
    public static final int passwordClear = R.id.reg_password_clear;
    public static final int emailLayout = R.id.reg_email_layout;
    public static final int emailInput = R.id.reg_email_input;
    public static final int emailError = R.id.reg_email_error;
    public static final int emailPasswordInput = R.id.reg_email_password_input;
    public static final int emailPasswordToggle = R.id.reg_email_password_toggle;
    public static final int emailPasswordError = R.id.reg_email_password_error;
    public static final int emailConfirmInput = R.id.reg_email_confirm_input;
    /**
     * confirmPasswordToggle breaks its neighbours' emailConfirm pattern, but it matches its own
     * source id, reg_confirm_password_toggle.
     */
    public static final int confirmPasswordToggle = R.id.reg_confirm_password_toggle;
    public static final int emailConfirmError = R.id.reg_email_confirm_error;
    public static final int emailClear = R.id.reg_email_clear;
    public static final int emailPasswordClear = R.id.reg_email_password_clear;
    public static final int emailConfirmClear = R.id.reg_email_confirm_clear;
    public static final int submitButton = R.id.reg_submit_button;
    public static final int agreementLayout = R.id.reg_agreement_layout;
    public static final int agreementCheckBox = R.id.reg_agreement_check_box;
    public static final int agreementText = R.id.reg_agreement_text;
}
