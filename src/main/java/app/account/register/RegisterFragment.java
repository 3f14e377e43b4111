/*
 * Runs an account sign-up screen with two modes behind tabs: phone number with SMS captcha and
 * password, or email with password and confirmation. Each submit checks the fields in order and
 * shows the first problem as inline error text, then sends the request through RegisterLogic. Its
 * callback records the HTTP status and response in parseNetworkResponse, so onError can map the
 * status to a field error or toast, or pass a 4xx body to handleRegisterResponse. A successful
 * registration may lead to a password login, whose JSON result handleLoginResponse publishes
 * through SessionObservable. onCreate subscribes to country-code changes and onDestroy
 * unsubscribes and stops the shared static countdown timer.
 */
package app.account.register;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnemex.account.logic.LoginLogic;
import com.pelnemex.account.logic.RegisterLogic;
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.account.ui.activity.AccountRegisterActivity;
import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.StringMatchUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.common.toast.ToastUtil;

import account.sdk.core.AppConfig;
import app.account.core.BackgroundIds;
import app.account.core.DrawableIds;
import app.account.core.LayoutIds;
import app.account.core.StringIds;
import app.account.core.ViewIds;
import account.sdk.events.CountryCodeObservable;
import account.sdk.events.SessionObservable;
import app.net.http.client.callback.HttpCallback;

import app.ui.nav.ActivityNavigator;
import app.ui.nav.CountryCodeHelper;

import java.net.HttpURLConnection;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 账号注册的Fragment,支持手机号和邮箱两种方式
 */
public class RegisterFragment extends Fragment {
    /**
     * Prefix for every log message written by the request callbacks below.
     */
    private String TAG = "RegisterFragment";

    /**
     * Set in onCreate by casting getActivity(), so a host of any other type throws
     * ClassCastException there; used as the context for toasts, navigation and network checks.
     */
    private AccountRegisterActivity activity;

    private View rootView;
    private TextView phoneTab;
    private TextView emailTab;

    private LinearLayout phoneLayout;

    private LinearLayout countryCodeLayout;
    private TextView countryCodeText;

    private EditText phoneInput;
    private TextView phoneError;

    private EditText captchaInput;
    private TextView captchaError;

    private TextView captchaButton;

    private EditText passwordInput;
    private TextView passwordError;

    private ImageView phoneClear;

    private ImageView passwordClear;

    private LinearLayout emailLayout;

    private EditText emailInput;
    private TextView emailError;

    private EditText emailPasswordInput;
    private TextView emailPasswordError;

    private EditText emailConfirmInput;
    private TextView emailConfirmError;

    private ImageView emailClear;
    private ImageView emailPasswordClear;
    private ImageView emailConfirmClear;

    private ImageView passwordToggle;
    private ImageView emailPasswordToggle;
    private ImageView confirmPasswordToggle;

    private TextView submitButton;

    private ImageView agreementCheckBox;
    private TextView agreementText;

    /**
     * Chooses the submit flow and which error view handleRegisterResponse writes to; changed only
     * by showPhoneMode and showEmailMode, and onCreateView calls showPhoneMode so phone is the
     * starting mode.
     */
    private boolean phoneMode = true;

    /**
     * Static, so one countdown is shared by all instances of this fragment; startCountdown cancels
     * the old timer before replacing it, and onDestroy releases it.
     */
    private static Timer countdownTimer = null;

    /**
     * Button background from AppConfig's login button setting, read in initViews; 0 means none is
     * configured, and agreementClickListener then falls back to BackgroundIds.checkedBackground.
     */
    private int checkedBackgroundRes;

    /**
     * Subscribed in onCreate, before onCreateView has run initViews, so an update can arrive while
     * countryCodeText is still null; the check skips it then. The argument is cast to String, so
     * the observable must publish a String code.
     */
    private Observer countryCodeObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (countryCodeText != null) {
                String countryCode = (String) arg;
                countryCodeText.setText(countryCode);
            }
        }
    };

    /**
     * showPhoneMode disables the phone tab while it is selected, so this fires only when switching
     * from email mode.
     */
    private View.OnClickListener phoneTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPhoneMode();
        }
    };

    /**
     * showEmailMode disables the email tab while it is selected, so this fires only when switching
     * from phone mode.
     */
    private View.OnClickListener emailTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEmailMode();
        }
    };

    /**
     * Passes the code shown now under "default_key" so the picker can preselect it; the code the
     * user picks comes back through countryCodeObserver, which rewrites countryCodeText.
     */
    private View.OnClickListener countryCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, AccountCountryAreaActivity.class);
            intent.putExtra("default_key", countryCodeText.getText());
            ActivityNavigator.startActivityWithTransition(activity, intent);
        }
    };

    private View.OnClickListener captchaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendPhoneCaptcha();
        }
    };

    /**
     * One shared submit button; phoneMode decides which form is validated and sent, and the other
     * layout's fields are ignored.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (phoneMode) {
                registerByPhone();
            } else {
                registerByEmail();
            }
        }
    };

    /**
     * Submit is enabled only while the agreement is selected, and its background follows: checked
     * with the configured resource when nonzero, checked with the default otherwise, normal when
     * cleared.
     */
    private View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            submitButton.setEnabled(agreementCheckBox.isSelected());
            if (agreementCheckBox.isSelected()) {
                if (checkedBackgroundRes != 0) {
                    submitButton.setBackgroundResource(checkedBackgroundRes);
                } else {
                    submitButton.setBackgroundResource(BackgroundIds.checkedBackground);
                }
            } else {
                submitButton.setBackgroundResource(BackgroundIds.normalBackground);
            }
        }
    };

    /**
     * 显示验证码倒计时
     */
    private void startCountdown() {
        // Disabling the button blocks further captcha requests until the final tick re-enables it.
        captchaButton.setEnabled(false);
        captchaButton.setText("60s");

        // Cancels a countdown still running from an earlier request or instance, so no two tasks
        // write to the button at once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once and shows 60s, then one tick per
        // second.
        countdownTimer.schedule(new TimerTask() {
            // Per-task counter, read and decremented only on the timer thread. Trace: ticks show
            // 60s, 59s, … 0s (61 ticks over about 60 seconds); after 0s it drops to -1 and the
            // task ends.
            private int remainingSeconds = 60;

            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so every view change is posted
                // to the main handler, with this tick's value, as the field is decremented before
                // it runs.
                final int seconds = remainingSeconds;
                MainHandlerHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        captchaButton.setText(seconds + "s");
                    }
                });
                if (--remainingSeconds < 0) {
                    // Stops only this task; the Timer's thread stays until countdownTimer.cancel()
                    // runs in the next startCountdown or in onDestroy.
                    this.cancel();
                    //结束倒计时
                    MainHandlerHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            captchaButton.setEnabled(true);
                            captchaButton.setText(StringIds.getCaptcha);
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    private void sendPhoneCaptcha() {
        // Same phone checks as registerByPhone; the first failing check shows its message under
        // the phone field and stops before any request.
        String countryCode = countryCodeText.getText().toString();
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            phoneError.setText(StringIds.phoneEmpty);
            phoneError.setVisibility(View.VISIBLE);
            return;
        } else if (!StringMatchUtil.isPhoneNumber(phone)) {
            phoneError.setText(StringIds.phoneInvalid);
            phoneError.setVisibility(View.VISIBLE);
            return;
        } else {
            phoneError.setVisibility(View.INVISIBLE);
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, StringIds.networkUnavailable);
            return;
        }

        // The countdown starts before the request is sent, locking the button while it is in
        // flight; onError does not stop it, so after a failure the user still waits out the 60
        // seconds.
        startCountdown();
        LoginLogic.sendPhoneCaptcha(countryCode, phone, LoginLogic.SceneType.register, new HttpCallback() {
            // Written in parseNetworkResponse; when no response was received it stays 0, and
            // onError then takes the default branch and shows the generic request-failed toast.
            private int statusCode;

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logException(e, TAG + " getPhoneCaptcha onError: " + statusCode);
                // 400 is shown as an invalid account under the phone field, 429 as too many
                // requests under the captcha field; any other code only toasts.
                switch (statusCode) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        phoneError.setText(StringIds.accountInvalid);
                        phoneError.setVisibility(View.VISIBLE);
                        break;
                    case 429:
                        captchaError.setText(StringIds.tooManyRequests);
                        captchaError.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ToastUtil.showToast(activity, StringIds.requestFailed);
                        break;
                }
            }

            @Override
            public boolean parseNetworkResponse(Response response, int id) {
                // Kept before the superclass parses the body so onError can tell HTTP failures
                // apart by code.
                statusCode = response.code();
                return super.parseNetworkResponse(response, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                // Success is only logged; the countdown already running is the user's feedback
                // that the code was sent.
                Logger.debugTagged(TAG, "getPhoneCaptcha response: " + response);
            }
        });
    }

    private void initViews(View view) {
        // Every field is looked up here; listeners and callbacks below use them without null
        // checks, so this must run before any of them can fire.
        phoneTab = view.findViewById(ViewIds.phoneTab);
        emailTab = view.findViewById(ViewIds.emailTab);

        phoneLayout = view.findViewById(ViewIds.phoneLayout);

        countryCodeLayout = view.findViewById(ViewIds.countryCodeLayout);
        countryCodeText = view.findViewById(ViewIds.countryCodeText);
        phoneInput = view.findViewById(ViewIds.phoneInput);
        phoneError = view.findViewById(ViewIds.phoneError);

        captchaInput = view.findViewById(ViewIds.captchaInput);
        captchaError = view.findViewById(ViewIds.captchaError);
        captchaButton = view.findViewById(ViewIds.captchaButton);

        passwordInput = view.findViewById(ViewIds.passwordInput);
        passwordToggle = view.findViewById(ViewIds.passwordToggle);
        passwordError = view.findViewById(ViewIds.passwordError);

        phoneClear = view.findViewById(ViewIds.phoneClear);
        passwordClear = view.findViewById(ViewIds.passwordClear);

        emailLayout = view.findViewById(ViewIds.emailLayout);

        emailInput = view.findViewById(ViewIds.emailInput);
        emailError = view.findViewById(ViewIds.emailError);

        emailPasswordInput = view.findViewById(ViewIds.emailPasswordInput);
        emailPasswordToggle = view.findViewById(ViewIds.emailPasswordToggle);
        emailPasswordError = view.findViewById(ViewIds.emailPasswordError);

        emailConfirmInput = view.findViewById(ViewIds.emailConfirmInput);
        confirmPasswordToggle = view.findViewById(ViewIds.confirmPasswordToggle);
        emailConfirmError = view.findViewById(ViewIds.emailConfirmError);

        emailClear = view.findViewById(ViewIds.emailClear);
        emailPasswordClear = view.findViewById(ViewIds.emailPasswordClear);
        emailConfirmClear = view.findViewById(ViewIds.emailConfirmClear);

        submitButton = view.findViewById(ViewIds.submitButton);

        LinearLayout agreementLayout = view.findViewById(ViewIds.agreementLayout);
        agreementCheckBox = view.findViewById(ViewIds.agreementCheckBox);
        agreementText = view.findViewById(ViewIds.agreementText);

        //隐藏错误信息
        phoneError.setVisibility(View.INVISIBLE);
        captchaError.setVisibility(View.INVISIBLE);
        passwordError.setVisibility(View.INVISIBLE);
        emailError.setVisibility(View.INVISIBLE);
        emailPasswordError.setVisibility(View.INVISIBLE);
        emailConfirmError.setVisibility(View.INVISIBLE);

        //默认选择同意协议
        agreementCheckBox.setSelected(true);

        phoneTab.setOnClickListener(phoneTabListener);
        emailTab.setOnClickListener(emailTabListener);

        countryCodeLayout.setOnClickListener(countryCodeClickListener);

        captchaButton.setOnClickListener(captchaClickListener);

        submitButton.setOnClickListener(submitClickListener);

        agreementCheckBox.setOnClickListener(agreementClickListener);

        // The toggle reads the current transformation method to decide:
        // HideReturnsTransformationMethod means shown, any other method or none means masked.
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPhonePasswordVisible()) {
                    maskPhonePassword();
                    passwordToggle.setImageResource(DrawableIds.maskedIcon);
                } else {
                    showPhonePassword();
                    passwordToggle.setImageResource(DrawableIds.visibleIcon);
                }
            }
        });
        passwordToggle.setImageResource(DrawableIds.maskedIcon);

        passwordInput.setTypeface(Typeface.DEFAULT);

        phoneInput.setTypeface(Typeface.DEFAULT);
        // Gives these plain fields HideReturnsTransformationMethod, which shows the text as typed,
        // matching what the password toggles use as their visible state.
        phoneInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        captchaInput.setTypeface(Typeface.DEFAULT);
        captchaInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // Each clear icon is tied to one input; the phone pair and the email triple are wired the
        // same way by bindClearButton.
        bindClearButton(phoneClear, phoneInput);
        bindClearButton(passwordClear, passwordInput);

        bindClearButton(emailClear, emailInput);
        bindClearButton(emailPasswordClear, emailPasswordInput);
        bindClearButton(emailConfirmClear, emailConfirmInput);

        emailPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEmailPasswordVisible()) {
                    maskEmailPassword();
                    emailPasswordToggle.setImageResource(DrawableIds.maskedIcon);
                } else {
                    showEmailPassword();
                    emailPasswordToggle.setImageResource(DrawableIds.visibleIcon);
                }
            }
        });

        confirmPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConfirmPasswordVisible()) {
                    maskConfirmPassword();
                    confirmPasswordToggle.setImageResource(DrawableIds.maskedIcon);
                } else {
                    showConfirmPassword();
                    confirmPasswordToggle.setImageResource(DrawableIds.visibleIcon);
                }
            }
        });

        emailPasswordToggle.setImageResource(DrawableIds.maskedIcon);
        confirmPasswordToggle.setImageResource(DrawableIds.maskedIcon);

        emailPasswordInput.setTypeface(Typeface.DEFAULT);
        emailConfirmInput.setTypeface(Typeface.DEFAULT);

        emailInput.setTypeface(Typeface.DEFAULT);
        emailInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // Starting country code from CountryCodeHelper; later changes arrive through
        // countryCodeObserver.
        countryCodeText.setText(CountryCodeHelper.getCountryCode());

        // getActivity() is null when the fragment is not attached, so the policy links are only
        // applied while there is a host.
        if (getActivity() != null) {
            PolicyLinks.applyPolicyLinks(getActivity(), agreementText);
        }

        // Applied at once so the button shows the configured look before the agreement is first
        // toggled; when it is 0 the layout's own background stays.
        checkedBackgroundRes = AppConfig.getInstance().getLoginButtonBackground();
        if (checkedBackgroundRes != 0) {
            submitButton.setBackgroundResource(checkedBackgroundRes);
        }
    }

    private void maskConfirmPassword() {
        // Changing the transformation method can move the caret, so it is put back at the end of
        // the text; only the confirm field does this.
        emailConfirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        emailConfirmInput.setSelection(emailConfirmInput.getText().toString().length());
    }

    private void maskEmailPassword() {
        emailPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void maskPhonePassword() {
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private boolean isConfirmPasswordVisible() {
        TransformationMethod method = emailConfirmInput.getTransformationMethod();
        // A null method counts as masked, so the first tap on a field with no method calls
        // showConfirmPassword.
        return method != null && method instanceof HideReturnsTransformationMethod;
    }

    private boolean isEmailPasswordVisible() {
        TransformationMethod method = emailPasswordInput.getTransformationMethod();
        return method != null && method instanceof HideReturnsTransformationMethod;
    }

    private boolean isPhonePasswordVisible() {
        TransformationMethod method = passwordInput.getTransformationMethod();
        return method != null && method instanceof HideReturnsTransformationMethod;
    }

    public static Fragment newInstance() {
        // No arguments or bundle; all state is built in onCreate and onCreateView.
        return new RegisterFragment();
    }

    /**
     * Success is status "200", the login service's success, in the JSON body. Any other status
     * shows a login failure toast. An empty body gets a toast without parsing, and a body that is
     * not JSON the same toast.
     */
    private void handleLoginResponse(String response) {
        // Reached from autoLoginByPassword's onSuccess only.
        if (TextUtils.isEmpty(response)) {
            //没有返回信息
            ToastUtil.showToast(activity, StringIds.loginFailed);
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            String status = json.optString("status");
            if ("200".equals(status)) {
                // The token is the "data" string; optString yields an empty string, not null, when
                // the key is missing.
                String access_token = json.optString("data");
                if (access_token != null) {
                    // The static flag on AccountLoginActivity is set before observers get the
                    // token.
                    AccountLoginActivity.loginSuccess = true;
                    ToastUtil.showSuccessToast(activity, StringIds.loginSuccess);
                    SessionObservable.getInstance().notifyEvent(access_token);
                    // The activity closes 500 ms later, after the success toast has been shown.
                    ActivityNavigator.finishDelayed(activity, 500);
                }
            } else {
                //登录失败
                ToastUtil.showToast(activity, StringIds.loginFailed);
            }
        } catch (Exception e) {
            Logger.logException(e, TAG + " parseResponse");
            ToastUtil.showToast(activity, StringIds.loginFailed);
        }
    }

    /**
     * Handles both success bodies and error bodies, since the server reports its result in
     * "status". "1" means registered. A negative code maps to a field error or a toast. Returns
     * whether the account was registered.
     */
    private boolean handleRegisterResponse(String response) {
        // Also reached with null from onError when the error body could not be read, which gives
        // the generic registration-failed toast.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(activity, StringIds.registerFailed);
            return false;
        }

        try {
            // A body that is not JSON throws here and ends in the catch below with the same toast.
            JSONObject json = new JSONObject(response);
            String status = json.optString("status");
            if ("1".equals(status)) {
                String access_token = json.optString("data");
                if (access_token != null) {
                    ToastUtil.showToast(activity, StringIds.registerSuccess);
                    AppConfig.getInstance().shouldAutoLogin();
                    return true;
                }
            } else {
                // Two stages: the status string picks a key, then the key picks the message.
                // Example: "-214" gives key 2, a mismatch message under both email password
                // fields. An unknown or missing status (optString gives "") keeps -1 and gets the
                // generic toast.
                int key = -1;
                switch (status) {
                    case "-206":
                        key = 0;
                        break;
                    case "-208":
                        key = 1;
                        break;
                    case "-214":
                        key = 2;
                        break;
                    case "-203":
                        key = 3;
                        break;
                    case "-202":
                        key = 4;
                        break;
                    case "-216":
                        key = 5;
                        break;
                    default:
                        break;
                }

                switch (key) {
                    case 0:
                        // Shown under the captcha in phone mode, under the email in email mode.
                        if (phoneMode) {
                            captchaError.setText(StringIds.accountAlreadyUsed);
                            captchaError.setVisibility(View.VISIBLE);
                        } else {
                            emailError.setText(StringIds.accountAlreadyUsed);
                            emailError.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // Invalid account goes under whichever identifier field the current mode
                        // shows.
                        if (phoneMode) {
                            phoneError.setText(StringIds.accountInvalid);
                            phoneError.setVisibility(View.VISIBLE);
                        } else {
                            emailError.setText(StringIds.accountInvalid);
                            emailError.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        emailPasswordError.setText(StringIds.passwordMismatch);
                        emailPasswordError.setVisibility(View.VISIBLE);
                        emailConfirmError.setText(StringIds.passwordMismatch);
                        emailConfirmError.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ToastUtil.showToast(activity, StringIds.registerRateLimited);
                        break;
                    case 4:
                        ToastUtil.showToast(activity, StringIds.serverBusy);
                        break;
                    case 5:
                        ToastUtil.showToast(activity, StringIds.accountBanned);
                        break;
                    default:
                        ToastUtil.showToast(activity, StringIds.registerFailed);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.logException(e, TAG + " parseResponse");
            ToastUtil.showToast(activity, StringIds.registerFailed);
        }
        // Every path except the status "1" branch returns false, so callers start auto-login only
        // after a confirmed registration.
        return false;
    }

    /**
     * Ties one clear icon to one input. The icon is shown only while the input has text; tapping
     * it sets empty text, which fires onTextChanged and hides it. Initial visibility is left to
     * the layout until the first edit.
     */
    private void bindClearButton(final ImageView button, final EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the input itself rather than s; both hold the same text at this point.
                if (TextUtils.isEmpty(input.getText())) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input.setText("");
            }
        });
    }

    /**
     * Switches to the email form without clearing any field or error in the phone form, so
     * returning shows the phone input as it was.
     */
    private void showEmailMode() {
        phoneMode = false;

        phoneTab.setSelected(false);
        phoneTab.setEnabled(true);

        emailTab.setSelected(true);
        // The selected tab is disabled so tapping it again does nothing; the other tab is
        // re-enabled as the way back.
        emailTab.setEnabled(false);

        phoneLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showEmailMode; also called once from onCreateView to set the starting state.
     */
    private void showPhoneMode() {
        phoneMode = true;

        phoneTab.setSelected(true);
        phoneTab.setEnabled(false);

        emailTab.setSelected(false);
        emailTab.setEnabled(true);

        phoneLayout.setVisibility(View.VISIBLE);
        emailLayout.setVisibility(View.GONE);
    }

    /**
     * Logs in with the identifier and password just registered; for phone the number is passed as
     * typed, without the country code.
     */
    private void autoLoginByPassword(final String account, final String password) {
        LoginLogic.loginByPassword(account, password, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any login failure gives the generic request-failed toast; the status code is not
                // inspected here.
                Logger.logException(e, TAG + " autoLoginByPassword onError: ");
                ToastUtil.showToast(activity, StringIds.requestFailed);
            }

            @Override
            public boolean parseNetworkResponse(Response response, int id) {
                return super.parseNetworkResponse(response, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                handleLoginResponse(response);
            }
        });
    }

    private void registerByEmail() {
        // Checks run in order email, password, confirmation, match, network; the first failure
        // shows its error and returns, and each passing check hides its own error.
        final String email = emailInput.getText().toString();
        final String password = emailPasswordInput.getText().toString();
        String confirm = emailConfirmInput.getText().toString();
        if (TextUtils.isEmpty(email)) {
            emailError.setText(StringIds.emailEmpty);
            emailError.setVisibility(View.VISIBLE);
            return;
        } else if (!StringMatchUtil.isValidEmail(email)) {
            emailError.setText(StringIds.emailInvalid);
            emailError.setVisibility(View.VISIBLE);
            return;
        } else {
            emailError.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(password)) {
            emailPasswordError.setText(StringIds.passwordEmpty);
            emailPasswordError.setVisibility(View.VISIBLE);
            return;
        } else {
            emailPasswordError.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(confirm)) {
            emailConfirmError.setText(StringIds.passwordEmpty);
            emailConfirmError.setVisibility(View.VISIBLE);
            return;
        } else {
            emailConfirmError.setVisibility(View.INVISIBLE);
        }

        // Compared only after both fields are non-empty; a mismatch marks both fields, the same
        // display handleRegisterResponse uses for status "-214".
        if (!password.equals(confirm)) {
            emailPasswordError.setText(StringIds.passwordMismatch);
            emailPasswordError.setVisibility(View.VISIBLE);
            emailConfirmError.setText(StringIds.passwordMismatch);
            emailConfirmError.setVisibility(View.VISIBLE);
            return;
        } else {
            emailPasswordError.setVisibility(View.INVISIBLE);
            emailConfirmError.setVisibility(View.INVISIBLE);
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, StringIds.networkUnavailable);
            return;
        }

        //开始注册
        RegisterLogic.registerByEmail(email, "", password, new HttpCallback() {
            private int statusCode;
            // Kept so onError can still read the error body, which the superclass parse step
            // leaves unused for a failed status.
            private Response lastResponse;

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logException(e, TAG + " registerByEmailCaptcha onError: ");
                // Only 4xx codes are decoded; 5xx and 0 (no response) give the generic toast.
                // Example: 403 with body {"status":"-203"} goes to handleRegisterResponse and
                // shows the rate-limit toast.
                if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && statusCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        emailError.setText(StringIds.accountInvalid);
                        emailError.setVisibility(View.VISIBLE);
                    } else {
                        String error = null;
                        try {
                            // Any other 4xx body carries a JSON status, which handleRegisterResponse
                            // maps to a message. A null or unreadable body falls to its
                            // empty-input toast.
                            ResponseBody body = lastResponse.body();
                            if (body != null) {
                                // ResponseBody.string() consumes the body, so it can be read only
                                // once.
                                error = body.string();
                            }
                        } catch (Exception er) {
                            Logger.logException(er, TAG + " registerByEmailCaptcha validateReponse: ");
                        }
                        handleRegisterResponse(error);
                    }
                } else {
                    ToastUtil.showToast(activity, StringIds.requestFailed);
                }
            }

            @Override
            public boolean parseNetworkResponse(Response response, int id) {
                lastResponse = response;
                statusCode = response.code();
                return super.parseNetworkResponse(response, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                // A 2xx body can still hold a failure status; handleRegisterResponse shows that
                // and returns false.
                boolean registered = handleRegisterResponse(response);

                // Auto-login runs only after a registration and when the settings allow it, with
                // the credentials captured when submit was pressed.
                if (registered && AppConfig.getInstance().shouldAutoLogin()) {
                    //登录
                    autoLoginByPassword(email, password);
                }
            }
        });
    }

    private void registerByPhone() {
        // The country code is read from the displayed text, so it is whatever countryCodeObserver
        // or initViews last wrote.
        String countryCode = countryCodeText.getText().toString();
        final String phone = phoneInput.getText().toString();
        String captcha = captchaInput.getText().toString();
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            phoneError.setText(StringIds.phoneEmpty);
            phoneError.setVisibility(View.VISIBLE);
            return;
        } else if (!StringMatchUtil.isPhoneNumber(phone)) {
            phoneError.setText(StringIds.phoneInvalid);
            phoneError.setVisibility(View.VISIBLE);
            return;
        } else {
            phoneError.setVisibility(View.INVISIBLE);
        }

        // The captcha is only checked for being non-empty; its value is checked by the server.
        if (TextUtils.isEmpty(captcha)) {
            captchaError.setText(StringIds.captchaEmpty);
            captchaError.setVisibility(View.VISIBLE);
            return;
        } else {
            captchaError.setVisibility(View.INVISIBLE);
        }

        // Phone mode has no confirmation field, so a non-empty password is enough.
        if (TextUtils.isEmpty(password)) {
            passwordError.setText(StringIds.passwordEmpty);
            passwordError.setVisibility(View.VISIBLE);
            return;
        } else {
            passwordError.setVisibility(View.INVISIBLE);
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, StringIds.networkUnavailable);
            return;
        }

        //开始注册
        RegisterLogic.registerByPhone(countryCode, phone, captcha, password, new HttpCallback() {
            // statusCode stays 0 when no response was received, which sends onError to the generic
            // toast.
            private int statusCode;
            private Response lastResponse;

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logException(e, TAG + " registerByPhoneCaptcha onError: ");
                // 400 marks the phone as invalid, 409 marks the account as already used, and 429
                // marks too many requests. Other 4xx bodies are decoded by handleRegisterResponse.
                if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && statusCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    // 400 goes under the phone field, while 409 and 429 go under the captcha
                    // field; the email callback handles only 400 itself.
                    if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        phoneError.setText(StringIds.accountInvalid);
                        phoneError.setVisibility(View.VISIBLE);
                    } else if (statusCode == HttpURLConnection.HTTP_CONFLICT) {
                        captchaError.setText(StringIds.accountAlreadyUsed);
                        captchaError.setVisibility(View.VISIBLE);
                    } else if (statusCode == 429) {
                        captchaError.setText(StringIds.tooManyRequests);
                        captchaError.setVisibility(View.VISIBLE);
                    } else {
                        String error = null;
                        try {
                            ResponseBody body = lastResponse.body();
                            if (body != null) {
                                error = body.string();
                            }
                        } catch (Exception er) {
                            Logger.logException(er, TAG + " registerByPhoneCaptcha validateReponse: ");
                        }
                        handleRegisterResponse(error);
                    }
                } else {
                    ToastUtil.showToast(activity, StringIds.requestFailed);
                }
            }

            @Override
            public boolean parseNetworkResponse(Response response, int id) {
                lastResponse = response;
                statusCode = response.code();
                return super.parseNetworkResponse(response, id);
            }

            @Override
            public void onSuccess(String response, int id) {
                // Same rule as the email flow: auto-login follows only a confirmed registration
                // and an allowing setting.
                boolean registered = handleRegisterResponse(response);

                if (registered && AppConfig.getInstance().shouldAutoLogin()) {
                    //登录
                    autoLoginByPassword(phone, password);
                }
            }
        });
    }

    private void showConfirmPassword() {
        // Visible state is HideReturnsTransformationMethod, which is what isConfirmPasswordVisible
        // tests for.
        emailConfirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //保持密码在末尾
        emailConfirmInput.setSelection(emailConfirmInput.getText().toString().length());
    }

    private void showEmailPassword() {
        // Unlike the confirm field, the caret is not moved here.
        emailPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    private void showPhonePassword() {
        passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Subscribing here means updates can arrive before initViews, which countryCodeObserver
        // guards against.
        super.onCreate(savedInstanceState);
        activity = (AccountRegisterActivity) getActivity();
        CountryCodeObservable.getInstance().addObserver(countryCodeObserver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the fragment's container does not take part in resolving
        // the root view's layout parameters.
        rootView = inflater.inflate(LayoutIds.registerLayout, null);
        initViews(rootView);

        // Sets the tabs and layouts to phone mode; the XML's own initial visibility does not
        // matter after this.
        showPhoneMode();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops country-code updates reaching a destroyed fragment's views.
        CountryCodeObservable.getInstance().deleteObserver(countryCodeObserver);
        // The timer is static, so destroying any instance stops the countdown shared by all.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only delegates; all view setup happens in onCreateView.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only delegates; nothing here depends on visibility.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
