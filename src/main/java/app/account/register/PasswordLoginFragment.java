/*
 * Password login screen that also hosts the third-party login buttons. bindViews wires the views
 * once after inflation. Text watchers keep the login button enabled only while both fields hold
 * text, and an AuthManager listener routes third-party results through handleLoginResponse, the
 * same parser the password request uses. attemptLogin runs local checks in a fixed order and only
 * then calls LoginLogic, whose callback maps HTTP failures to field errors. The loading overlay
 * and its showLoading flag are shared by the auth listener, the back-key handler and onDestroy.
 * Clicks, successes and failures are sent as Gson JSON records to the EventBus LogRecord channel.
 */
package app.account.register;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.pelnemex.account.bean.LogRecordBean;
import com.pelnemex.account.logic.LoginLogic;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.common.DeviceUtil;
import com.pelnemex.common.LocaleUtil;
import com.pelnemex.common.StringMatchUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.common.toast.ToastUtil;
import com.google.gson.Gson;

import app.event.EventBus;
import vendor.account.core.AnimIds;
import account.sdk.core.AppConfig;
import vendor.account.core.DrawableIds;
import vendor.account.core.LayoutIds;
import vendor.account.core.StringIds;
import vendor.account.core.ViewIds;
import account.sdk.events.SessionObservable;
import app.auth.AuthManager;
import app.login.DingTalkLogin;
import app.login.WeChatLogin;
import app.login2.FacebookLoginManager;
import app.login2.GoogleLoginManager;
import app.login.ui.ClickDebouncer;

import com.zhy.http.okhttp.callback.StringCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PasswordLoginFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    private String logTag = "PwdFragment";

    /**
     * Toggles the agreement mark and enables login when both fields hold text. Unchecking never
     * disables the button, so attemptLogin checks the mark again before sending anything.
     */
    private View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            agreementCheckBox.setSelected(! agreementCheckBox.isSelected());
            String account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
            if (! TextUtils.isEmpty(account) && ! TextUtils.isEmpty(password)) {
                loginButton.setEnabled(true);
            }

        }
    };

    /**
     * The click is logged before validation, so a click that attemptLogin rejects still produces a
     * click_login record.
     */
    private View.OnClickListener passwordLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logLoginClick("pwd");
            attemptLogin();
        }
    };

    /**
     * Each third-party listener drops rapid repeat taps via ClickDebouncer, starts its provider
     * flow with the host activity, then logs the click. The result arrives later through the
     * AuthManager listener set in bindViews.
     */
    private View.OnClickListener dingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            DingTalkLogin.loginWithDingTalk(getActivity());
            logThirdPartyClick("Ding");
        }
    };

    private View.OnClickListener wechatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            WeChatLogin.loginWithWeChat(getActivity());
            logThirdPartyClick("WeChat");
        }
    };

    private View.OnClickListener googleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            GoogleLoginManager.INSTANCE.start(getActivity());
            logThirdPartyClick("Google");
        }
    };

    private View.OnClickListener facebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickDebouncer.isFastClick()) {
                return;
            }
            FacebookLoginManager.INSTANCE.start(getActivity());
            logThirdPartyClick("Facebook");
        }
    };

    private ImageView accountClearIcon;
    private ImageView accountToggleIcon;
    private ImageView passwordToggleIcon;
    private ImageView wechatIcon;
    private ImageView dingIcon;
    private ImageView facebookIcon;
    private ImageView googleIcon;
    private ImageView optionIcon;
    private ImageView loadingIcon;
    private ImageView agreementCheckBox;
    private EditText accountInput;
    private EditText passwordInput;
    private TextView policyText;
    private TextView loginButton;
    private TextView accountErrorText;
    private TextView passwordErrorText;
    private ConstraintLayout loadingContainer;
    private ImageView passwordClearIcon;
    private View rootView;
    private ConstraintLayout chinaLoginLayout;
    private ConstraintLayout globalLoginLayout;
    private Animation loadingAnimation;
    /**
     * True while the loading overlay is up; only showLoading and hideLoading change it, and the
     * back-key handler in onResume reads it.
     */
    private boolean showLoading = false;
    /**
     * Host activity, cast in onCreate; hosting this fragment in any other activity type makes that
     * cast throw ClassCastException.
     */
    private AccountLoginActivity loginActivity;

    public static Fragment newInstance() {
        return new PasswordLoginFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root's layout_ attributes are not resolved against
        // container; the returned view is attached by the fragment framework.
        rootView = inflater.inflate(LayoutIds.passwordLoginFragment, null);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        accountInput = view.findViewById(ViewIds.accountInput);
        accountErrorText = view.findViewById(ViewIds.accountErrorText);
        passwordInput = view.findViewById(ViewIds.passwordInput);
        passwordErrorText = view.findViewById(ViewIds.passwordErrorText);
        loginButton = view.findViewById(ViewIds.loginButton);
        accountClearIcon = view.findViewById(ViewIds.accountClearIcon);
        passwordClearIcon = view.findViewById(ViewIds.passwordClearIcon);
        passwordToggleIcon = view.findViewById(ViewIds.passwordToggleIcon);
        dingIcon = view.findViewById(ViewIds.dingIcon);
        wechatIcon = view.findViewById(ViewIds.wechatIcon);
        facebookIcon = view.findViewById(ViewIds.facebookIcon);
        googleIcon = view.findViewById(ViewIds.googleIcon);
        optionIcon = view.findViewById(ViewIds.optionIcon);

        loadingContainer = view.findViewById(ViewIds.loadingContainer);
        loadingIcon = view.findViewById(ViewIds.loadingIcon);
        chinaLoginLayout = view.findViewById(ViewIds.chinaLoginLayout);
        globalLoginLayout = view.findViewById(ViewIds.globalLoginLayout);
        policyText = view.findViewById(ViewIds.policyText);
        agreementCheckBox = view.findViewById(ViewIds.agreementCheckBox);
        // INVISIBLE rather than GONE keeps the error rows' space, so the form does not shift when
        // attemptLogin shows an error.
        accountErrorText.setVisibility(View.INVISIBLE);
        passwordErrorText.setVisibility(View.INVISIBLE);
        wechatIcon.setVisibility(AppConfig.getInstance().isWeChatLoginEnabled() ? View.VISIBLE : View.GONE);
        optionIcon.setVisibility(AppConfig.getInstance().isOptionIconEnabled() ? View.VISIBLE : View.GONE);
        // The locale picks which provider row shows. The two config checks below can then hide
        // either row, so both rows may end up hidden.
        if (LocaleUtil.isChineseLocale()) {
            chinaLoginLayout.setVisibility(View.VISIBLE);
            globalLoginLayout.setVisibility(View.GONE);
        } else {
            chinaLoginLayout.setVisibility(View.GONE);
            globalLoginLayout.setVisibility(View.VISIBLE);
        }
        if (! AppConfig.getInstance().isChinaLoginEnabled()) {
            chinaLoginLayout.setVisibility(View.GONE);
        }
        if (! AppConfig.getInstance().isGlobalLoginEnabled()) {
            globalLoginLayout.setVisibility(View.GONE);
        }
        // The hint follows the same email flag that attemptLogin uses to decide whether an email
        // address is accepted.
        accountInput.setHint(AppConfig.getInstance().isEmailLoginEnabled() ? StringIds.accountHintPhoneOrEmail : StringIds.accountHintPhone);

        bindClearButton(accountClearIcon, accountInput);
        bindClearButton(passwordClearIcon, passwordInput);
        // Both start off: the agreement is unchecked, and the button stays disabled until the text
        // watchers see both fields filled.
        agreementCheckBox.setSelected(false);
        loginButton.setOnClickListener(passwordLoginClickListener);
        loginButton.setEnabled(false);
        dingIcon.setOnClickListener(dingClickListener);
        wechatIcon.setOnClickListener(wechatClickListener);
        agreementCheckBox.setOnClickListener(agreementClickListener);
        facebookIcon.setOnClickListener(facebookClickListener);
        googleIcon.setOnClickListener(googleClickListener);

        passwordInput.setTypeface(Typeface.DEFAULT);
        // On Huawei devices at API 27 or higher, the input type becomes plain text and masking is
        // done only by the transformation method, which isPasswordVisible and the toggle inspect.
        if (DeviceUtil.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // Send, Done or an Enter key-down run the same path as the login button, even
                // while the button is disabled, since attemptLogin does its own validation.
                // Returning false leaves the event unconsumed.
                if (id == EditorInfo.IME_ACTION_SEND
                        || id == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    logLoginClick("pwd");
                    attemptLogin();
                }
                return false;
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            // Each watcher reads the other field, so the button is enabled exactly when both are
            // non-empty. For example, clearing the password while the account has text disables
            // it.
            @Override
            public void afterTextChanged(Editable edit) {
                String account = accountInput.getText().toString();
                if (edit != null && ! TextUtils.isEmpty(edit.toString()) && ! TextUtils.isEmpty(account)) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                String password = passwordInput.getText().toString();
                if (edit != null && ! TextUtils.isEmpty(edit.toString()) && ! TextUtils.isEmpty(password)) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
        accountInput.setTypeface(Typeface.DEFAULT);
        // Plain-text transformation, so the account is shown as typed.
        accountInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        passwordToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible password gets masked here.
                if (isPasswordVisible()) {
                    hidePassword();
                    passwordToggleIcon.setImageResource(DrawableIds.passwordHiddenIcon);
                } else {
                    showPassword();
                    passwordToggleIcon.setImageResource(DrawableIds.passwordShownIcon);
                }
            }
        });
        // The toggle starts on the hidden icon; later taps keep the icon and the transformation in
        // step.
        passwordToggleIcon.setImageResource(DrawableIds.passwordHiddenIcon);

        // Zero means no configured background, which leaves the layout's own.
        int buttonBg = AppConfig.getInstance().getLoginButtonBackground();
        if (buttonBg != 0) {
            loginButton.setBackgroundResource(buttonBg);
        }
        // Turns the policy sentence into tappable terms, privacy and cookies links.
        PolicyLinks.applyPolicyLinks(getActivity(), policyText);
        // onStart shows the overlay. On success the response is parsed like a password login, and
        // success is logged only when handleLoginResponse returns true. On failure a toast is
        // shown and the failure is logged. Both result paths hide the overlay.
        AuthManager.getInstance().setListener(new AuthManager.AuthListener() {
            @Override
            public void onAuthSuccess(String loginMethod, String loginAuthResponseString) {
                boolean loggedIn = handleLoginResponse(loginAuthResponseString);
                hideLoading();
                if (loggedIn) {
                    logLoginSuccess(loginMethod);
                }
            }

            @Override
            public void onAuthFailure(String loginMethod, String cause) {
                Logger.debugTagged(logTag, "Auth login fail: loginMethod=" + loginMethod + ", " + cause);
                // The cause is appended only when it has no letter "e" (a code such as "-1"); the
                // toast is shown either way.
                String tipMsg = getString(StringIds.loginFailed);
                if (! cause.contains("e")) {
                    tipMsg += cause;
                }
                ToastUtil.showFailureText(getContext(), tipMsg);
                hideLoading();
                logLoginFailure(loginMethod, cause);
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    // Masks the password input
    private void hidePassword() {
        // Moves the cursor to the end of the text after swapping the transformation; showPassword
        // does the same.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setSelection(passwordInput.getText().toString().length());
    }

    // Shows the password input as plain text
    private void showPassword() {
        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordInput.setSelection(passwordInput.getText().toString().length());
    }

    /**
     * Visible means the plain-text transformation is installed; no transformation, or any other
     * one, counts as masked.
     */
    private boolean isPasswordVisible() {
        TransformationMethod method = passwordInput.getTransformationMethod();
        return method != null && method instanceof HideReturnsTransformationMethod;
    }

    /**
     * Builds a loginFailed record with method and cause, serializes it with Gson and sets it on
     * the LogRecord channel at once.
     */
    private void logLoginFailure(String loginMethod, String cause) {
        Logger.debugTagged(logTag, "loginFailLog loginMethod=" + loginMethod + ", cause=" + cause);
        List<LogRecordBean.LogContentBean> logContent = new ArrayList<>();
        logContent.add(new LogRecordBean.LogContentBean("__loginMethod__", loginMethod));
        logContent.add(new LogRecordBean.LogContentBean("__causeOfFailure__", cause));
        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("loginFailed");
        logRecordBean.setLog_content(logContent);
        String logData = new Gson().toJson(logRecordBean);
        EventBus.getInstance()
                .getChannel("LogRecord")
                .setValue(logData);
    }

    private void logLoginSuccess(String loginMethod) {
        Logger.debugTagged(logTag, "loginSuccessLog loginMethod=" + loginMethod);
        List<LogRecordBean.LogContentBean> logContent = new ArrayList<>();
        logContent.add(new LogRecordBean.LogContentBean("__loginMethod__", loginMethod));
        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("loginSuccessfully");
        logRecordBean.setLog_content(logContent);
        String logData = new Gson().toJson(logRecordBean);
        // Unlike the other records, success is posted with a 3000 ms delay.
        EventBus.getInstance()
                .getChannel("LogRecord")
                .postDelayed(logData, 3000L);
    }

    /**
     * click_login record for the password button or the keyboard action, sent immediately.
     */
    private void logLoginClick(String loginMethod) {
        Logger.debugTagged(logTag, "clickLoginLog loginMethod=" + loginMethod);
        List<LogRecordBean.LogContentBean> logContent = new ArrayList<>();
        logContent.add(new LogRecordBean.LogContentBean("__loginMethod__", loginMethod));
        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("click_login");
        logRecordBean.setLog_content(logContent);
        String logData = new Gson().toJson(logRecordBean);
        EventBus
                .getInstance()
                .getChannel("LogRecord")
                .setValue(logData);
    }

    /**
     * click_thirdPartyLogin record naming the provider, sent immediately.
     */
    private void logThirdPartyClick(String loginMethod) {
        Logger.debugTagged(logTag, "clickAuthLoginLog loginMethod=" + loginMethod);
        List<LogRecordBean.LogContentBean> logContent = new ArrayList<>();
        logContent.add(new LogRecordBean.LogContentBean("__loginMethod__", loginMethod));
        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("click_thirdPartyLogin");
        logRecordBean.setLog_content(logContent);
        String logData = new Gson().toJson(logRecordBean);
        EventBus
                .getInstance()
                .getChannel("LogRecord")
                .setValue(logData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the activity and the animation are ready before
        // any listener can call attemptLogin or showLoading.
        loginActivity = (AccountLoginActivity) getActivity();
        loadingAnimation = AnimationUtils.loadAnimation(loginActivity, AnimIds.loading);
    }


    private void showLoading() {
        // Skipped when views or animation are missing.
        if (loadingContainer != null && loadingIcon != null && loadingAnimation != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            // Reset and clear first, so a running spin restarts from its beginning rather than
            // continuing.
            loadingAnimation.reset();
            loadingIcon.clearAnimation();
            loadingIcon.startAnimation(loadingAnimation);
            showLoading = true;
        }
    }

    /**
     * Same guard as showLoading. Besides the auth listener, it is called from the back key and
     * onDestroy, and it changes only the overlay.
     */
    private void hideLoading() {
        if (loadingContainer != null
                && loadingIcon != null
                && loadingAnimation != null) {
            loadingAnimation.reset();
            loadingIcon.clearAnimation();
            showLoading = false;
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable in touch mode and given focus so it receives key events
        // for the listener below.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the Back key's up event is considered. Consuming it while loading keeps
                    // the activity from handling Back, and every other key returns false.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back only dismisses the loading view while it is shown
                        if (showLoading) {
                            hideLoading();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void attemptLogin() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (! agreementCheckBox.isSelected()) {
            ToastUtil.showHint(getContext(), getString(StringIds.agreementRequired));
            // The keyboard is closed only on API 23 or higher, after the hint toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //close keyboard
                InputMethodManager imm = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(loginActivity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            return;
        }
        if (TextUtils.isEmpty(account)) {
            accountErrorText.setText(StringIds.accountEmptyHint);
            accountErrorText.setVisibility(View.VISIBLE);
            return;
        } else {
            // When email login is off, only phone numbers pass.
            if (! AppConfig.getInstance().isEmailLoginEnabled() && ! StringMatchUtil.isPhoneNumber(account)) {
                accountErrorText.setText(StringIds.phoneFormatHint);
                accountErrorText.setVisibility(View.VISIBLE);
                return;
            }
            // With email login on, either a phone number or a valid email passes; passing clears
            // any earlier account error.
            if (! StringMatchUtil.isPhoneNumber(account) && ! StringMatchUtil.isValidEmail(account)) {
                accountErrorText.setText(StringIds.accountFormatHint);
                accountErrorText.setVisibility(View.VISIBLE);
                return;
            } else {
                accountErrorText.setVisibility(View.INVISIBLE);
            }
        }

        if (TextUtils.isEmpty(password)) {
            passwordErrorText.setText(StringIds.passwordEmptyHint);
            passwordErrorText.setVisibility(View.VISIBLE);
            return;
        } else {
            passwordErrorText.setVisibility(View.INVISIBLE);
        }

        // Network availability is checked last, after all field errors.
        if (! NetworkUtil.isNetworkAvailable(loginActivity)) {
            ToastUtil.showFailure(loginActivity, StringIds.networkUnavailable);
            return;
        }

        LoginLogic.loginByPassword(account, password, new StringCallback() {
            // HTTP status captured in g for the error handler d; it stays 0 if g never ran.
            private int statusCode;

            @Override
            public boolean g(Response response, int id) {
                statusCode = response.code();
                return super.g(response, id);
            }

            // e handles the response body; success is logged as pwd only when handleLoginResponse
            // returns true.
            @Override
            public void e(String response, int id) {
                if (handleLoginResponse(response)) {
                    logLoginSuccess("pwd");
                }
            }

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, logTag + " loginByPassword onError: ");
                // 401 marks the password wrong and 404 the account missing. Any other status,
                // including 0, becomes a generic toast. The status is then logged as the failure
                // cause, such as "401".
                switch (statusCode) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        passwordErrorText.setText(StringIds.passwordIncorrect);
                        passwordErrorText.setVisibility(View.VISIBLE);
                        break;

                    case HttpURLConnection.HTTP_NOT_FOUND:
                        accountErrorText.setText(StringIds.accountNotFound);
                        accountErrorText.setVisibility(View.VISIBLE);
                        break;

                    default:
                        ToastUtil.showFailure(loginActivity, StringIds.loginRequestFailed);
                        break;
                }
                logLoginFailure("pwd", String.valueOf(statusCode));
            }
        });
    }

    /** Returns whether the user is logged in. */
    private boolean handleLoginResponse(String response) {
        // An empty or null response counts as failure and shows a toast.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showFailure(loginActivity, StringIds.loginFailed);
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The status is read as a string; optString turns a numeric 200 into "200", so either
            // JSON form matches the cases below.
            String statusCode = jsonObject.optString("status");
            switch (statusCode) {
                // On "200", the static loginSuccess flag is set and the data string goes to
                // SessionObservable observers; only this path returns true.
                case "200": {
                    String userInfo = jsonObject.optString("data");
                    if (userInfo != null) {
                        AccountLoginActivity.loginSuccess = true;
                        ToastUtil.showSuccess(loginActivity, StringIds.loginSucceeded);
                        SessionObservable.getInstance().notifyEvent(userInfo);
                        return true;
                    }
                }
                break;
                // Negative codes map to field errors: -205 wrong password, -202 account rejected,
                // -200 account not found. Any other status gets a generic toast.
                case "-205": {
                    passwordErrorText.setText(StringIds.passwordIncorrect);
                    passwordErrorText.setVisibility(View.VISIBLE);
                }
                break;
                case "-202": {
                    accountErrorText.setText(StringIds.accountRejected);
                    accountErrorText.setVisibility(View.VISIBLE);
                }
                break;
                case "-200": {
                    accountErrorText.setText(StringIds.accountNotFound);
                    accountErrorText.setVisibility(View.VISIBLE);
                }
                break;
                default: {
                    ToastUtil.showFailure(loginActivity, StringIds.loginFailed);
                }
                break;
            }
        } catch (Exception e) {
            // Malformed JSON lands here and is reported like any other failure.
            Logger.logException(e, logTag + " parseResponse");
            ToastUtil.showFailure(loginActivity, StringIds.loginFailed);
        }
        return false;
    }

    // Shows the clear button while the input box has text; clicking it empties the box
    private void bindClearButton(ImageView button, EditText inputBox) {
        inputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every change, including the empty text set by the clear click, which
                // hides the button again.
                button.setVisibility(TextUtils.isEmpty(inputBox.getText()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable edit) {}
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputBox.setText("");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the spinner and hides the overlay before the fragment is destroyed.
        hideLoading();
        super.onDestroy();
    }

}
