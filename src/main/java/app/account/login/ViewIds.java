/*
 * Copies R.id constants under identical names, so each field reads the id that has its own name.
 * Fields are sorted alphabetically and cover the phone and email tabs and inputs, code sending,
 * the third-party icons, the agreement row and the loading views.
 */
package app.account.login;

import com.pelnemex.mindmap.R;

public final class ViewIds {
    /**
     * Because the names match, a new view id is added as a field with exactly that id's name.
     */
    public static final int agreementCheckBox = R.id.agreementCheckBox;
    public static final int agreementLayout = R.id.agreementLayout;
    public static final int agreementText = R.id.agreementText;
    public static final int codeErrorText = R.id.codeErrorText;
    public static final int codeInput = R.id.codeInput;
    public static final int countryAreaLayout = R.id.countryAreaLayout;
    public static final int countryCodeText = R.id.countryCodeText;
    public static final int emailClearIcon = R.id.emailClearIcon;
    public static final int emailInput = R.id.emailInput;
    public static final int emailLoginLayout = R.id.emailLoginLayout;
    public static final int emailTab = R.id.emailTab;
    public static final int errorText = R.id.errorText;
    public static final int facebookIcon = R.id.facebookIcon;
    public static final int googleIcon = R.id.googleIcon;
    public static final int inputLayout = R.id.inputLayout;
    public static final int loadingIcon = R.id.loadingIcon;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int loginButton = R.id.loginButton;
    public static final int phoneClearIcon = R.id.phoneClearIcon;
    public static final int phoneInput = R.id.phoneInput;
    public static final int phoneLoginLayout = R.id.phoneLoginLayout;
    public static final int phoneTab = R.id.phoneTab;
    public static final int sendCodeButton = R.id.sendCodeButton;
    public static final int thirdPartyLayout = R.id.thirdPartyLayout;
    public static final int twitterIcon = R.id.twitterIcon;
}
