/*
 * Copies R.id constants, each prefixed reg_cn_, for a phone form with country, phone, code,
 * password, register, agreement and clear controls. Field names drop the prefix; for example,
 * phoneEdit reads reg_cn_phone_edit.
 */
package app.account.module;

import com.pelnemex.mindmap.R;

public final class ViewIds {
    public static final int countryLayout = R.id.reg_cn_country_layout;
    public static final int countryText = R.id.reg_cn_country_text;
    public static final int phoneEdit = R.id.reg_cn_phone_edit;
    public static final int phoneError = R.id.reg_cn_phone_error;
    public static final int codeEdit = R.id.reg_cn_code_edit;
    public static final int codeError = R.id.reg_cn_code_error;
    public static final int sendCodeButton = R.id.reg_cn_send_code_button;
    public static final int passwordEdit = R.id.reg_cn_password_edit;
    public static final int passwordToggle = R.id.reg_cn_password_toggle;
    public static final int passwordError = R.id.reg_cn_password_error;
    public static final int registerButton = R.id.reg_cn_register_button;
    public static final int agreementLayout = R.id.reg_cn_agreement_layout;
    /**
     * agreeCheckBox keeps its source's agree wording, unlike agreementLayout and agreementText.
     */
    public static final int agreeCheckBox = R.id.reg_cn_agree_check_box;
    public static final int agreementText = R.id.reg_cn_agreement_text;
    public static final int clearPhoneButton = R.id.reg_cn_clear_phone_button;
    public static final int clearPasswordButton = R.id.reg_cn_clear_password_button;
}
