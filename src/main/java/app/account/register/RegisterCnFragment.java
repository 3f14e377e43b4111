/*
 * Collects a phone number, SMS captcha and password, checks them locally, and submits a phone
 * registration; when AppConfig asks for auto-login, a successful registration is followed by a
 * password login with the same phone and password. The send-code button checks the phone, starts a
 * 60-second countdown on a static Timer whose ticks are posted to the main handler, then requests
 * the captcha. Each network request uses an HttpCallback whose validateResponse records the HTTP
 * status, so onError can choose a message per code. A 4xx body without a case of its own goes
 * through the same status-mapping routine as a successful body. onCreate stores the host activity
 * used by every listener, and onDestroy unregisters the country observer and cancels the
 * countdown.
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
import app.account.module.BackgroundIds;
import app.account.module.DrawableIds;
import app.account.module.LayoutIds;
import app.account.module.StringIds;
import app.account.module.ViewIds;
import account.sdk.events.CountryCodeObservable;
import account.sdk.events.SessionObservable;
import app.ui.nav.ActivityNavigator;
import app.ui.nav.CountryCodeHelper;

import app.http.client.core.callback.HttpCallback;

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
 * Registration by phone number and SMS captcha.
 */
public class RegisterCnFragment extends Fragment {

    /**
     * Returns a new fragment with no arguments; all its state comes from the views and the config
     * singletons.
     */
    public static Fragment newInstance() {
        return new RegisterCnFragment();
    }

    /**
     * Set in onCreate by casting getActivity(), so a host of another type throws
     * ClassCastException there; used as the Context for toasts, network checks and navigation.
     */
    private AccountRegisterActivity registerActivity;
    /**
     * Prefix for the log tags in every exception and debug log below.
     */
    private String tag = RegisterCnFragment.class.getSimpleName();

    private LinearLayout countryLayout;
    private TextView countryText;
    private EditText phoneEdit;
    private TextView phoneError;

    private EditText codeEdit;
    private TextView codeError;
    private TextView sendCodeButton;
    /**
     * Static, so one countdown is shared by all instances of this fragment; startCountdown
     * replaces it and onDestroy cancels it.
     */
    private static Timer countdownTimer;

    private EditText passwordEdit;
    private ImageView passwordToggle;
    private TextView passwordError;

    private TextView registerButton;
    private ImageView agreeCheckBox;
    private TextView agreementText;

    /**
     * Read from AppConfig in bindViews; 0 means none is configured, and the agreement toggle then
     * uses BackgroundIds.agreedBackground when re-selected.
     */
    private int buttonBackground;
    private View rootView;

    private ImageView clearPhoneButton;
    private ImageView clearPasswordButton;

    /**
     * Registered with CountryCodeObservable in onCreate and removed in onDestroy; the payload is cast
     * to String and written into the country field, so any other payload type throws
     * ClassCastException.
     */
    private Observer countryCodeObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (null != countryText) {
                String country = (String) data;
                countryText.setText(country);
            }
        }

    };

    /**
     * Opens the country/area picker and passes the current country text under "default_key"; this
     * fragment has no result handler, so after startup countryText changes only through
     * countryCodeObserver.
     */
    private View.OnClickListener countryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(registerActivity,
                    AccountCountryAreaActivity.class);
            intent.putExtra("default_key", countryText.getText());
            ActivityNavigator.startActivityWithTransition(registerActivity, intent);
        }
    };

    private View.OnClickListener sendCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestCaptcha();
        }
    };

    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitRegister();
        }
    };

    /**
     * The register button's enabled state follows the agreement mark. Because bindViews
     * pre-selects the mark, the first tap deselects it, disables the button and shows the disabled
     * background, and the next tap restores either the configured or the default enabled
     * background.
     */
    private View.OnClickListener agreeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            agreeCheckBox.setSelected(!agreeCheckBox.isSelected());

            registerButton.setEnabled(agreeCheckBox.isSelected());

            if (agreeCheckBox.isSelected()) {
                if (buttonBackground != 0) {
                    registerButton.setBackgroundResource(buttonBackground);
                } else {
                    registerButton.setBackgroundResource(BackgroundIds.agreedBackground);
                }
            } else {
                registerButton.setBackgroundResource(BackgroundIds.disabledBackground);
            }
        }
    };
    
    /**
     * Parses the login response that follows a successful registration. Status "200", the login
     * service's success, marks success;
     * any other status, an empty body, or one that is not JSON, shows the failure toast.
     */
    private void handleAutoLoginResponse(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            ToastUtil.showToast(registerActivity, StringIds.autoLoginFailed);
            return;
        }
        try {
            JSONObject json = new JSONObject(responseString);
            String authStatus = json.optString("status");
            if ("200".equals(authStatus)) {
                String authData = json.optString("data");
                // optString returns "" rather than null for a missing key, so this branch runs
                // whenever the status is "200".
                if (authData != null) {
                    // Sets the static flag on the login activity before notifying, so anything
                    // reading it from a session observer already sees true.
                    AccountLoginActivity.loginSuccess = true;
                    ToastUtil.showToastLong(registerActivity, StringIds.loginSuccess);
                    // Hands the login data string to the SessionObservable subscribers.
                    SessionObservable.getInstance().notifyEvent(authData);
                }
            } else {
                ToastUtil.showToast(registerActivity, StringIds.autoLoginFailed);
            }
        } catch (Exception e) {
            Logger.logException(e, tag + " parseResponse");
            ToastUtil.showToast(registerActivity, StringIds.autoLoginFailed);
        }
    }

    /**
     * Shared by the success path and by 4xx errors whose status code has no case of its own, so
     * the body can hold either a success or an error status. Returns whether the phone was
     * registered.
     */
    private boolean handleRegisterResponse(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            ToastUtil.showToast(registerActivity, StringIds.registerFailed);
            return false;
        }
        try {
            JSONObject json = new JSONObject(responseString);
            String authStatus = json.optString("status");
            // Registration success is status "1" here, unlike the "200" that
            // handleAutoLoginResponse expects. When auto-login is off, the host activity finishes
            // after 2000 ms; when it is on, the activity stays open and the caller starts the
            // login.
            if ("1".equals(authStatus)) {
                String authData = json.optString("data");
                if (authData != null) {
                    ToastUtil.showToast(registerActivity, StringIds.registerSuccess);
                    if (!AppConfig.getInstance().shouldAutoLogin()) {
                        ActivityNavigator.finishDelayed(registerActivity, 2000);
                    }
                    return true;
                }
            } else {
                // The local enum only routes the known negative statuses. optString yields "" for
                // a missing status, so the switch never sees null. A status not listed leaves
                // theErrors null and shows registerFailed. Example: "-208" maps to code_is_error,
                // which shows phoneAlreadyRegistered under the phone field, while "-999" shows the
                // registerFailed toast.
                enum errors {
                    not_email, code_is_error, account_in_code_white, account_been_used, account_illegal
                }
                errors theErrors = null;
                // Map the server's error status to the message shown
                switch (authStatus) {
                    case "-206":
                        theErrors = errors.not_email;
                        break;
                    case "-208":
                        theErrors = errors.code_is_error;
                        break;
                    case "-203":
                        theErrors = errors.account_in_code_white;
                        break;
                    case "-202":
                        theErrors = errors.account_been_used;
                        break;
                    case "-216":
                        theErrors = errors.account_illegal;
                        break;
                }
                if (theErrors != null) {
                    switch (theErrors) {
                        case not_email:
                            codeError.setText(StringIds.codeInvalid);
                            codeError.setVisibility(View.VISIBLE);
                            break;
                        case code_is_error:
                            phoneError.setText(StringIds.phoneAlreadyRegistered);
                            phoneError.setVisibility(View.VISIBLE);
                            break;
                        case account_in_code_white:
                            ToastUtil.showToast(registerActivity,
                                    StringIds.registerRateLimited);
                            break;
                        case account_been_used:
                            ToastUtil.showToast(registerActivity,
                                    StringIds.serverBusy);
                            break;
                        case account_illegal:
                            ToastUtil.showToast(registerActivity,
                                    StringIds.accountBanned);
                            break;
                    }

                } else {
                    ToastUtil.showToast(registerActivity, StringIds.registerFailed);
                }
            }
        } catch (Exception e) {
            Logger.logException(e, tag + " parseResponse");
            ToastUtil.showToast(registerActivity, StringIds.registerFailed);
        }
        // Reached on every path except a parsed status "1": handled error statuses, unknown
        // statuses and parse failures.
        return false;
    }

    /**
     * Shows clearButton only while targetEdit has text, and empties the field on tap. The
     * visibility is recomputed on every change, including the one the clear tap causes, so the
     * button hides after clearing. Until the first change it keeps the layout's visibility.
     */
    private void bindClearButton(final ImageView clearButton, final EditText targetEdit) {
        targetEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                clearButton.setVisibility(TextUtils.isEmpty(targetEdit.getText()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetEdit.setText("");
            }
        });
    }

    /**
     * Called only from the registration success callback. Transport errors show requestFailed, and
     * any body that comes back goes to handleAutoLoginResponse.
     */
    private void autoLoginByPassword(final String phone, String password) {
        LoginLogic.loginByPassword(phone, password, new HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logException(e, tag + " autoLoginByPassword onError: ");
                ToastUtil.showToast(registerActivity, StringIds.requestFailed);
            }

            @Override
            public boolean validateResponse(Response response, int id) {
                // Pure delegation; the base class alone decides whether the response counts as
                // success.
                return super.validateResponse(response, id);
            }

            @Override
            public void onResponse(String response, int id) {
                handleAutoLoginResponse(response);
            }
        });
    }

    /**
     * Checks the phone, then the code, then the password, and stops at the first failure. Labels
     * of fields that passed are hidden, while labels after the failing field keep their earlier
     * state. The phone must also match StringMatchUtil.isPhoneNumber; the code and password are
     * only checked for emptiness. The area is the raw text of countryText.
     */
    private void submitRegister() {
        final String area = countryText.getText().toString();
        final String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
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
        if (TextUtils.isEmpty(code)) {
            codeError.setText(StringIds.codeEmpty);
            codeError.setVisibility(View.VISIBLE);
            return;
        } else {
            codeError.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(password)) {
            passwordError.setText(StringIds.passwordEmpty);
            passwordError.setVisibility(View.VISIBLE);
            return;
        } else {
            passwordError.setVisibility(View.INVISIBLE);
        }

        // The network check comes after the field checks, so field errors still show when offline.
        if (!NetworkUtil.isNetworkAvailable(registerActivity)) {
            ToastUtil.showToast(registerActivity, StringIds.networkUnavailable);
            return;
        }

        RegisterLogic.registerByPhone(area, phone, code, password, new HttpCallback() {
            // Filled in validateResponse and read in onError. If onError runs without a response
            // having been validated, they stay null and 0, and 0 falls to the default branch's
            // requestFailed toast.
            private Response response;
            private int responseCode;
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logException(e, tag + " registerByPhoneCaptcha onError: ");
                // 400 shows phoneAlreadyRegistered under the phone field, 409 shows codeInvalid
                // under the code field, and 429 shows tooManyRequests under the code field.
                switch (responseCode) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        phoneError.setText(StringIds.phoneAlreadyRegistered);
                        phoneError.setVisibility(View.VISIBLE);
                        break;
                    case HttpURLConnection.HTTP_CONFLICT:
                        codeError.setText(StringIds.codeInvalid);
                        codeError.setVisibility(View.VISIBLE);
                        break;
                    case 429:
                        codeError.setText(StringIds.tooManyRequests);
                        codeError.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Any other 4xx, for example 403, has its body read and parsed by
                        // handleRegisterResponse, which maps the status inside the body. Its
                        // boolean result is ignored, so this path never starts auto-login. If
                        // reading the body throws, responseString stays null and the parser shows
                        // registerFailed. 5xx codes, and codes outside the 4xx range, show
                        // requestFailed.
                        if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST && responseCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            String responseString = null;
                            try {
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {
                                    responseString = responseBody.string();
                                }
                            } catch (Exception ee) {
                                Logger.logException(ee, tag + " registerByPhoneCaptcha validateReponse: ");
                            }
                            handleRegisterResponse(responseString);
                        } else {
                            ToastUtil.showToast(registerActivity, StringIds.requestFailed);
                        }
                }
            }

            @Override
            public boolean validateResponse(Response receivedResponse, int id) {
                // Keeps the whole Response so onError can read its body later; acceptance is still
                // left to the base class.
                response = receivedResponse;
                responseCode = response.code();

                return super.validateResponse(receivedResponse, id);
            }

            @Override
            public void onResponse(String response, int id) {
                // The phone and password are the final locals captured when submitRegister ran,
                // not the current field contents.
                boolean registered = handleRegisterResponse(response);
                // Auto-login runs only when the body reports the phone registered, and uses the
                // phone and password captured at submit time.
                if (registered && AppConfig.getInstance().shouldAutoLogin()) {
                    autoLoginByPassword(phone, password);
                }
            }
        });
    }

    /**
     * Switches to masking and places the cursor after the last character, so toggling in either
     * direction leaves the typing position at the end.
     */
    private void hidePassword() {
        passwordEdit.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    private void showPassword() {
        passwordEdit
                .setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    /**
     * Only the HideReturns method counts as visible; null, the password method or any other method
     * counts as hidden, which makes the first toggle tap reveal the text.
     */
    private boolean isPasswordVisible() {
        TransformationMethod method = passwordEdit.getTransformationMethod();
        return method != null
                && method instanceof HideReturnsTransformationMethod;
    }

    /**
     * Disables the send button and counts down once per second. Trace: the first run at delay 0
     * shows "60s" and drops the counter to 59. The 61st run, about 60 s later, shows "0s" and
     * drops it to -1, then cancels the task and posts the re-enable with the resend text. Any
     * countdown still running from another call is cancelled first, so only one task updates the
     * button.
     */
    private void startCountdown() {
        sendCodeButton.setEnabled(false);
        // Set synchronously so the label changes at once, before the first posted tick runs.
        sendCodeButton.setText("60s");
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            private int remainingSeconds = 60;
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so view changes are posted to the main
                // handler, with this tick's value, as the field is decremented before they run.
                final int seconds = remainingSeconds;
                MainHandlerHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setText(seconds + "s");
                    }
                });
                remainingSeconds--;
                if (remainingSeconds < 0) {
                    cancel();
                    MainHandlerHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText(StringIds.resendCode);
                        }
                    });
                }
            }
        }, 0, 1000);

    }

    /**
     * Uses the same phone checks as submitRegister. The countdown starts before the request is
     * sent, and no callback below re-enables the button, so it stays disabled for the full 60 s
     * even when the request fails.
     */
    private void requestCaptcha() {
        final String area = countryText.getText().toString();
        final String phone = phoneEdit.getText().toString();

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

        if (!NetworkUtil.isNetworkAvailable(registerActivity)) {
            ToastUtil.showToast(registerActivity, StringIds.networkUnavailable);
            return;
        }

        startCountdown();

        // Uses the register scene. 400 shows phoneAlreadyRegistered under the phone field, 429
        // shows tooManyRequests under the code field, and every other failure shows requestFailed.
        // A success is only logged, so the running countdown is its only visible effect.
        LoginLogic.sendPhoneCaptcha(area, phone, LoginLogic.SceneType.register, new HttpCallback() {
            private int responseCode;
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.logException(e, tag + " getPhoneCaptcha onError: " + responseCode);
                switch (responseCode) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        phoneError.setText(StringIds.phoneAlreadyRegistered);
                        phoneError.setVisibility(View.VISIBLE);
                        break;
                    case 429:
                        codeError.setText(StringIds.tooManyRequests);
                        codeError.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ToastUtil.showToast(registerActivity, StringIds.requestFailed);
                }
            }

            @Override
            public boolean validateResponse(Response response, int id) {
                responseCode = response.code();
                return super.validateResponse(response, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.debugTagged(tag, "getPhoneCaptcha response: " + response);
            }
        });
    }

    /**
     * Caches every view the listeners use, so it must run before any of them can fire;
     * onCreateView calls it right after inflation. It also hides all three error labels,
     * pre-selects the agreement mark, installs the click and clear handlers, and sets the initial
     * password mask icon.
     */
    private void bindViews(View v) {
        countryLayout = v.findViewById(ViewIds.countryLayout);
        countryText = v.findViewById(ViewIds.countryText);
        phoneEdit = v.findViewById(ViewIds.phoneEdit);
        phoneError = v.findViewById(ViewIds.phoneError);

        codeEdit = v.findViewById(ViewIds.codeEdit);
        codeError = v.findViewById(ViewIds.codeError);
        sendCodeButton = v.findViewById(ViewIds.sendCodeButton);

        passwordEdit = v.findViewById(ViewIds.passwordEdit);
        passwordToggle = v.findViewById(ViewIds.passwordToggle);
        passwordError = v.findViewById(ViewIds.passwordError);

        registerButton = v.findViewById(ViewIds.registerButton);

        LinearLayout agreementLayout = v.findViewById(ViewIds.agreementLayout);
        agreeCheckBox = v.findViewById(ViewIds.agreeCheckBox);
        agreementText = v.findViewById(ViewIds.agreementText);

        clearPhoneButton = v.findViewById(ViewIds.clearPhoneButton);
        clearPasswordButton = v.findViewById(ViewIds.clearPasswordButton);

        codeError.setVisibility(View.INVISIBLE);
        phoneError.setVisibility(View.INVISIBLE);
        passwordError.setVisibility(View.INVISIBLE);

        agreeCheckBox.setSelected(true);

        countryLayout.setOnClickListener(countryClickListener);
        sendCodeButton.setOnClickListener(sendCodeClickListener);
        registerButton.setOnClickListener(registerClickListener);
        agreeCheckBox.setOnClickListener(agreeClickListener);

        bindClearButton(clearPhoneButton,phoneEdit);
        bindClearButton(clearPasswordButton,passwordEdit);

        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPasswordVisible()) {
                    hidePassword();
                    passwordToggle.setImageResource(DrawableIds.eyeOff);
                } else {
                    showPassword();
                    passwordToggle.setImageResource(DrawableIds.eyeOn);
                }
            }
        });

        // Matches the initial hidden state that isPasswordVisible reports for a field without the
        // HideReturns method.
        passwordToggle.setImageResource(DrawableIds.eyeOff);
        passwordEdit.setTypeface(Typeface.DEFAULT);
        phoneEdit.setTypeface(Typeface.DEFAULT);
        // The phone and code fields get the default typeface and the HideReturns method, so their
        // digits display as typed.
        phoneEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        codeEdit.setTypeface(Typeface.DEFAULT);
        codeEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // Initial country value; later changes arrive through countryCodeObserver.
        countryText.setText(CountryCodeHelper.getCountryCode());

        // getActivity() can be null when the fragment is detached, so the policy links are only
        // applied while attached.
        if (getActivity() != null) {
            PolicyLinks.applyPolicyLinks(getActivity(), agreementText);
        }

        // With no configured background (0), the register button keeps the background from the
        // layout.
        buttonBackground = AppConfig.getInstance().getLoginButtonBackground();
        if (buttonBackground != 0) {
            registerButton.setBackgroundResource(buttonBackground);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActivity = (AccountRegisterActivity) getActivity();
        // Registered before any view exists; the null check on countryText in the observer covers
        // updates that arrive before bindViews runs.
        CountryCodeObservable.getInstance().addObserver(countryCodeObserver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so the layout_* attributes of the root element are not
        // applied from a container.
        rootView = inflater.inflate(LayoutIds.registerCnLayout, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the fragment goes away, so later country changes no longer reach this
        // instance. Because the timer field is static, cancelling here stops whichever countdown
        // is running, even one started by another instance.
        CountryCodeObservable.getInstance().deleteObserver(countryCodeObserver);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Pure delegation to the superclass; it adds no behaviour.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Pure delegation to the superclass; visibility changes do not affect this fragment's state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
