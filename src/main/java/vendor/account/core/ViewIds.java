/*
 * Names the view ids of the account login layouts: input fields with their clear icons and error
 * texts, the password toggle, the agreement checkbox and policy text, the login button, the
 * loading views, the China and global login layouts and the provider icons.
 */
package vendor.account.core;

import com.pelnemex.mindmap.R;

public final class ViewIds {
    /**
     * Each field has the same name as its R.id, so a rename in the layout XML must be mirrored
     * here.
     */
    public static final int accountClearIcon = R.id.accountClearIcon;
    public static final int accountErrorText = R.id.accountErrorText;
    public static final int accountInput = R.id.accountInput;
    public static final int agreementCheckBox = R.id.agreementCheckBox;
    public static final int chinaLoginLayout = R.id.chinaLoginLayout;
    public static final int dingIcon = R.id.dingIcon;
    public static final int facebookIcon = R.id.facebookIcon;
    public static final int globalLoginLayout = R.id.globalLoginLayout;
    public static final int googleIcon = R.id.googleIcon;
    public static final int loadingContainer = R.id.loadingContainer;
    public static final int loadingIcon = R.id.loadingIcon;
    public static final int loginButton = R.id.loginButton;
    public static final int optionIcon = R.id.optionIcon;
    public static final int passwordClearIcon = R.id.passwordClearIcon;
    public static final int passwordErrorText = R.id.passwordErrorText;
    public static final int passwordInput = R.id.passwordInput;
    public static final int passwordToggleIcon = R.id.passwordToggleIcon;
    public static final int policyText = R.id.policyText;
    public static final int wechatIcon = R.id.wechatIcon;
}
