/*
 * Runs a phone-number login screen that signs a user in with a one-time code sent to that number,
 * with optional third-party sign-in buttons. onCreate registers for area-code updates,
 * onCreateView inflates the layout, and initViews wires the views, input watchers and the
 * AuthManager listener. Requesting a code validates the number, calls LoginLogic.sendPhoneCaptcha
 * and, on success, starts a 60-second countdown held in a static Timer. Logging in checks the
 * agreement box, the number and the code, then calls LoginLogic.loginByPhoneCaptcha. Both the code
 * path and the AuthManager success path end in parseLoginResponse, and most user actions are also
 * sent as JSON events to the LogRecord channel.
 */
package app.account.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.pelnemex.account.bean.LogRecordBean;
import com.pelnemex.account.logic.LoginLogic;
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.common.StringMatchUtil;
import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.common.toast.ToastUtil;

import account.sdk.core.AppConfig;
import app.sdk.account.AnimIds;
import app.sdk.account.ViewIds;
import app.sdk.account.LayoutIds;
import app.sdk.account.StringIds;
import account.sdk.events.SessionObservable;
import account.sdk.events.CountryCodeObservable;
import app.ui.nav.ActivityNavigator;
import app.ui.nav.CountryCodeHelper;
import app.auth.AuthManager;
import app.login.DingTalkLogin;
import app.login.WeChatLogin;
import app.login.ui.ClickDebouncer;
import app.event.EventBus;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PwdLessCnFragment extends Fragment {

    /**
     * Prefix passed with every Logger call in this class.
     */
    private String tag = "PwdLessCnFragment";

    /**
     * Receives area-code strings from the CountryCodeObservable it is registered with in onCreate; the
     * argument is cast to String, so anything else published there throws here. The null check
     * skips updates that arrive before initViews has run.
     */
    private Observer areaCodeObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (null != areaCodeText){
                String areaCode = (String) arg;
                areaCodeText.setText(areaCode);
            }
        }
    };

    /**
     * Static, so every instance of this fragment shares it: startCountdown and onDestroy in any
     * instance cancel whatever countdown is running, and at most one is held here at a time.
     */
    private static Timer countdownTimer;

    private EditText phoneInput;
    private ImageView clearPhoneButton;
    private EditText codeInput;
    private TextView agreementText;
    private TextView areaCodeText;
    private TextView loginButton;
    private TextView sendCodeButton;
    private TextView phoneErrorText;
    private TextView codeErrorText;
    private LinearLayout countryAreaLayout;
    private ImageView agreementCheck;
    private ImageView dingLoginButton;
    private ImageView wechatLoginButton;
    private Animation loadingAnimation;
    /**
     * Set in onCreate by casting the host activity, so the host must be an AccountLoginActivity or
     * onCreate throws ClassCastException.
     */
    private AccountLoginActivity loginActivity;
    private ConstraintLayout loadingLayout;
    private ImageView loadingIcon;
    private ConstraintLayout thirdPartyLayout;
    /**
     * Drawable resource id from AppConfig, read in initViews; 0 means none is configured, and the
     * layout's own background is left in place.
     */
    private int loginButtonBackground;

    private View rootView;

    /**
     * Opens the area picker and passes the code currently shown under "default_key". No activity
     * result is read here; areaCodeText changes only in initViews or through areaCodeObserver.
     */
    private View.OnClickListener countryAreaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent accountCountryAreaIntent = new Intent(loginActivity, AccountCountryAreaActivity.class);
            accountCountryAreaIntent.putExtra("default_key", areaCodeText.getText());

            ActivityNavigator.startActivityWithTransition(loginActivity, accountCountryAreaIntent);
        }
    };

    /**
     * The request event is logged even when requestPhoneCaptcha returns early on a validation or
     * network failure, so it counts taps rather than codes sent.
     */
    private View.OnClickListener sendCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestPhoneCaptcha();
            logCaptchaRequest("phone");
        }
    };

    /**
     * The click is logged before loginWithCode validates anything, so rejected attempts are
     * counted too. The editor-action path in initViews uses the same order.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            logLoginClick("phone");
            loginWithCode();
        }
    };

    /**
     * Toggles the box and, if both fields already hold text, enables the login button and
     * reapplies the configured background. It only ever enables: unticking does not disable the
     * button, and loginWithCode checks the box itself.
     */
    private View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            agreementCheck.setSelected(!agreementCheck.isSelected());
            if (!TextUtils.isEmpty(codeInput.getText().toString()) && !TextUtils.isEmpty(phoneInput.getText().toString())) {
                loginButton.setEnabled(true);
                if (0 != loginButtonBackground) {
                    loginButton.setBackgroundResource(loginButtonBackground);
                }

            }
        }
    };


    /**
     * This listener only starts the third-party flow and logs the click; no result is handled
     * here.
     */
    private View.OnClickListener dingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 防止用户快速多次点击
            if (ClickDebouncer.isFastClick()) {
                return;
            }

            DingTalkLogin.loginWithDingTalk(getActivity());
            // 点击第三方登录按钮
            logThirdPartyLoginClick("Ding");
        }
    };

    private View.OnClickListener wechatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickDebouncer.isFastClick()) {
                return;
            }

            WeChatLogin.loginWithWeChat(getActivity());
            // 点击第三方登录按钮
            logThirdPartyLoginClick("WeChat");
        }
    };

    /**
     * True while the loading overlay is up. showLoading and hideLoading keep it in step with the
     * overlay, and the back-key handler set in onResume reads it.
     */
    private boolean loadingShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast comes first because the animation load and the later toasts use loginActivity
        // as their Context.
        loginActivity = (AccountLoginActivity) getActivity();
        loadingAnimation = AnimationUtils.loadAnimation(loginActivity, AnimIds.loading);
        // Registered here and removed in onDestroy. Updates can arrive before onCreateView, which
        // is why the observer checks areaCodeText for null.
        CountryCodeObservable.getInstance().addObserver(areaCodeObserver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with a null parent, so layout parameters on its root are not
        // applied against the container.
        rootView = inflater.inflate(LayoutIds.fragment_pwd_less_cn, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The observer is removed first so no area-code update reaches a destroyed fragment. The
        // overlay is then hidden and any countdown is stopped, so the timer thread no longer posts
        // to sendCodeButton.
        CountryCodeObservable.getInstance().deleteObserver(areaCodeObserver);
        hideLoading();
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is null if onCreateView returned no view. Otherwise the root is made focusable
        // and takes focus, so its key listener receives the back key.
        if (null != getView()) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Only the ACTION_UP of BACK is consumed, and only while loading, so one press
                    // hides the overlay without leaving the screen. In every other case it returns
                    // false and the activity handles the key.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // 显示加载过程时，截获返回按键，隐藏加载
                        if (loadingShown) {
                            hideLoading();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View rootView) {
        countryAreaLayout = rootView.findViewById(ViewIds.country_area_layout);
        areaCodeText = rootView.findViewById(ViewIds.area_code_text);
        phoneInput = rootView.findViewById(ViewIds.phone_input);
        phoneErrorText = rootView.findViewById(ViewIds.phone_error_text);
        codeInput = rootView.findViewById(ViewIds.code_input);
        codeErrorText = rootView.findViewById(ViewIds.code_error_text);
        sendCodeButton = rootView.findViewById(ViewIds.send_code_button);
        loginButton = rootView.findViewById(ViewIds.login_button);
        LinearLayout agreementLayout = rootView.findViewById(ViewIds.agreement_layout);
        agreementCheck = rootView.findViewById(ViewIds.agreement_check);
        agreementText = rootView.findViewById(ViewIds.agreement_text);
        clearPhoneButton = rootView.findViewById(ViewIds.clear_phone_button);
        wechatLoginButton = rootView.findViewById(ViewIds.wechat_login_button);
        dingLoginButton = rootView.findViewById(ViewIds.ding_login_button);
        loadingLayout = rootView.findViewById(ViewIds.loading_layout);
        loadingIcon = rootView.findViewById(ViewIds.loading_icon);
        thirdPartyLayout = rootView.findViewById(ViewIds.third_party_layout);
        // The third-party group is shown only when AppConfig enables it; the second button below
        // also has its own switch.
        thirdPartyLayout.setVisibility(AppConfig.getInstance().isThirdPartyEnabled()?View.VISIBLE:View.GONE);

        phoneErrorText.setVisibility(View.INVISIBLE);
        codeErrorText.setVisibility(View.INVISIBLE);
        // Only phoneInput gets a clear button; the code field has none.
        bindClearButton(clearPhoneButton,phoneInput);

        // Starts disabled. The two text watchers below and the agreement listener are the only
        // places that enable it.
        loginButton.setEnabled(false);

        countryAreaLayout.setOnClickListener(countryAreaClickListener);
        sendCodeButton.setOnClickListener(sendCodeClickListener);
        loginButton.setOnClickListener(loginClickListener);
        agreementCheck.setOnClickListener(agreementClickListener);
        dingLoginButton.setOnClickListener(dingClickListener);
        wechatLoginButton.setOnClickListener(wechatClickListener);
        wechatLoginButton.setVisibility(AppConfig.getInstance().isWeChatLoginEnabled()?View.VISIBLE:View.GONE);

        phoneInput.setTypeface(Typeface.DEFAULT);
        phoneInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        codeInput.setTypeface(Typeface.DEFAULT);
        codeInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Treats an IME send, an IME done or an Enter key-down as a login tap. Returning false
        // keeps the default editor handling of the action.
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                //回车键
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    logLoginClick("phone");
                    loginWithCode();
                }
                return false;
            }
        });

        //设置监听
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only when both fields are non-empty. The phone watcher
                // below mirrors this check with the fields swapped, so emptying either field
                // disables it. The agreement box is not consulted here.
                if (editable == null || TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(phoneInput.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null || TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(codeInput.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }
        });

        // Sets the initial area code; later changes arrive through areaCodeObserver.
        areaCodeText.setText(CountryCodeHelper.getCountryCode());

        PolicyLinks.applyPolicyLinks(getActivity(), agreementText);
        // Kept in a field so the agreement listener can reapply it.
        loginButtonBackground = AppConfig.getInstance().getLoginButtonBackground();
        if (0 != loginButtonBackground) {
            loginButton.setBackgroundResource(loginButtonBackground);
        }
        // The listener is set on the instance returned by getInstance, and a new one is set each
        // time initViews runs. onStart shows the overlay, and both outcomes hide it.
        AuthManager.getInstance().setListener(new AuthManager.AuthListener() {
            @Override
            public void onAuthSuccess( String loginMethod, String msg) {
                // The body goes through the same parser as the phone-code path, so a third-party
                // login counts only when its status is "200". The success event is logged only
                // then.
                boolean loggedIn = parseLoginResponse(msg);
                hideLoading();
                if (loggedIn) {
                    logLoginSuccess(loginMethod);
                }
            }

            @Override
            public void onAuthFailure(String loginMethod, String errorMessage) {
                Logger.debugTagged(tag, "Auth login fail: loginMethod=" + loginMethod +", "+errorMessage);
                // The message is appended only when it has no letter "e" (a code such as "-1");
                // the toast is shown either way.
                String tipMsg = getString(StringIds.login_failed);
                if (!errorMessage.contains("e")) {
                    tipMsg += errorMessage;
                }
                ToastUtil.showMessage(getContext(),tipMsg);
                hideLoading();
                logLoginFailure(loginMethod,errorMessage);
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    /**
     * Disables the code button and shows "60s" at once, then replaces any shared timer. With a
     * delay of 0 and a period of 1000 ms, the task runs at 0 s, 1 s … 60 s and posts 60s down to
     * 0s. On the run that posts 0s, the counter drops to -1, the task cancels itself and posts the
     * re-enable, about 60 s after the first tick.
     */
    private void startCountdown() {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText("60s");
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            private int remainingSeconds = 60;

            @Override
            public void run() {
                // The timer thread may not touch views, so each text update is posted to the main
                // handler, with this tick's value, as the field is decremented before it runs.
                final int seconds = remainingSeconds;
                MainHandlerHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setText(seconds + "s");
                    }
                });
                remainingSeconds --;
                if (remainingSeconds < 0) {
                    cancel();
                    MainHandlerHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            sendCodeButton.setEnabled(true);
                            // setText with a string resource id restores the localized label.
                            sendCodeButton.setText(StringIds.get_code);
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * Only status "200" counts as success. With a non-null data field it sets the activity's
     * success flag and publishes the data through SessionObservable. Any other status shows an
     * error and logs a captcha failure. A body that is not JSON shows the failure toast. Returns
     * whether the user is logged in.
     */
    private boolean parseLoginResponse(String response) {
        // For a null or empty body, shows the failure toast and reports that the user is not
        // logged in.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showToast(loginActivity, StringIds.login_failed);
            return false;
        }
        try {
            JSONObject resultObject = new JSONObject(response);
            // optString gives "" for a missing status, so the switch below never sees null; a
            // missing status falls to the default toast.
            String status = resultObject.optString("status");
            if ("200".equals(status)) {
                String strData = resultObject.optString("data");
                if (null != strData) {
                    // Sets the static flag on AccountLoginActivity, shows the success toast, then
                    // publishes the raw data string to SessionObservable observers before
                    // returning true.
                    AccountLoginActivity.loginSuccess = true;
                    ToastUtil.showToast(loginActivity, StringIds.login_success);
                    SessionObservable.getInstance().notifyEvent(strData);
                    return true;
                }
            } else {
                switch (status) {
                    // Status "-303" is shown inline under the code field instead of as a toast.
                    case "-303":
                        codeErrorText.setText(StringIds.code_invalid);
                        codeErrorText.setVisibility(View.VISIBLE);
                        break;

                    default://一般错误
                        ToastUtil.showToast(loginActivity, StringIds.login_failed);
                        break;
                }
                // Logged for every non-200 status, including "-303", with the status string as the
                // recorded cause.
                logCaptchaFailure(status);
            }

        } catch (Exception e) {
            // Reached on a JSON parse error or on any exception from the calls inside the try;
            // either way the method returns false after the toast.
            Logger.logException(e, tag + " parseResponse");
            ToastUtil.showToast(loginActivity, StringIds.login_failed);
        }
        return false;
    }

    /**
     * Resets and clears the animation before starting it, so a second call restarts the spin from
     * its first frame.
     */
    private void showLoading() {
        // The view fields are null until initViews has run; then nothing is shown.
        if (null == loadingLayout || null == loadingIcon || null == loadingAnimation) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.reset();
        loadingIcon.clearAnimation();
        loadingIcon.startAnimation(loadingAnimation);
        loadingShown = true;
    }

    /**
     * Can be called when nothing is shown, as onDestroy does; the null guard covers a fragment
     * destroyed before its view was built.
     */
    private void hideLoading() {
        if (null == loadingLayout || null == loadingIcon || null == loadingAnimation) {
            return;
        }
        loadingAnimation.reset();
        loadingIcon.clearAnimation();
        loadingShown = false;
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Checks run in this order: empty number, then number format, then network. Each failure
     * returns before any request is made, and the phone error clears only once the number passes.
     */
    private void requestPhoneCaptcha() {
        final String areaCode = areaCodeText.getText().toString();
        final String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            phoneErrorText.setText(StringIds.phone_empty);
            phoneErrorText.setVisibility(View.VISIBLE);
            return;
        }

        // 手机号格式是否合法
        if (!StringMatchUtil.isPhoneNumber(phone)) {
            phoneErrorText.setText(StringIds.phone_invalid);
            phoneErrorText.setVisibility(View.VISIBLE);
            return;
        }
        phoneErrorText.setVisibility(View.INVISIBLE);
        //获取网络状态
        if (!NetworkUtil.isNetworkAvailable(loginActivity)) {
            ToastUtil.showToast(loginActivity, StringIds.network_unavailable);
            return;
        }

        // The anonymous callback keeps the HTTP status that g records in responseCode, so d can
        // branch on it.
        LoginLogic.sendPhoneCaptcha(areaCode, phone, LoginLogic.SceneType.login, new StringCallback() {
            // Stays 0 if g has not run before d, and d then takes the generic toast branch.
            private int responseCode;

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, tag + " getPhoneCaptcha onError: " + responseCode);
                // 429 is the HTTP Too Many Requests status. It is shown inline under the code
                // field and logged as an over-limit event instead of a toast.
                if (429 == responseCode) {
                    codeErrorText.setText(StringIds.code_limit_exceeded);
                    codeErrorText.setVisibility(View.VISIBLE);
                    logCaptchaLimitExceeded("phone");
                } else {
                    ToastUtil.showToast(loginActivity, StringIds.request_failed);
                }
            }

            @Override
            public boolean g(Response response, int id) {
                responseCode = response.code();
                return super.g(response, id);
            }

            @Override
            public void e(String response, int id) {
                // The countdown starts only after a successful request, so after a failed one the
                // button stays usable at once.
                startCountdown();
                codeInput.requestFocus();
                Logger.debugTagged(tag, "getPhoneCaptcha response: " + response);
            }
        });
    }

    private void loginWithCode() {
        final String areaCode = areaCodeText.getText().toString();
        final String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();

        // The agreement box is checked before the fields, so an unticked box shows only that
        // prompt. The soft keyboard is hidden only on API 23 (M) and above.
        if (!agreementCheck.isSelected()) {
            ToastUtil.showPrompt(getContext(), getString(StringIds.agreement_unchecked));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                InputMethodManager iMethodManager = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (iMethodManager != null) {
                    iMethodManager.hideSoftInputFromWindow(loginActivity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            phoneErrorText.setText(StringIds.phone_empty);
            phoneErrorText.setVisibility(View.VISIBLE);
            return;
        }

        // 手机号格式是否合法
        if (!StringMatchUtil.isPhoneNumber(phone)) {
            phoneErrorText.setText(StringIds.phone_invalid);
            phoneErrorText.setVisibility(View.VISIBLE);
            return;
        }
        // Each error text clears only after its field passes, so an older code error stays visible
        // when the phone check fails.
        phoneErrorText.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(code)) {
            codeErrorText.setText(StringIds.code_empty);
            codeErrorText.setVisibility(View.VISIBLE);
            return;
        }
        codeErrorText.setVisibility(View.INVISIBLE);
        //获取网络状态
        if (!NetworkUtil.isNetworkAvailable(loginActivity)) {
            ToastUtil.showToast(loginActivity, StringIds.network_unavailable);
            return;
        }
        LoginLogic.loginByPhoneCaptcha(areaCode, phone, code, new StringCallback() {
            private int responseCode;

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, tag + " login onError: ");
                // A 409 (HTTP_CONFLICT) from the login call is shown as an invalid code under the
                // code field.
                if (HttpURLConnection.HTTP_CONFLICT == responseCode) {
                    codeErrorText.setText(StringIds.code_invalid);
                    codeErrorText.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(loginActivity, StringIds.request_failed);
                }
                // The HTTP status is the recorded cause; it is "0" when g has not run.
                logLoginFailure("phone",String.valueOf(responseCode));
            }

            @Override
            public boolean g(Response response, int id) {
                responseCode = response.code();
                return super.g(response, id);
            }

            @Override
            public void e(String response, int id) {
                // A transport success can still carry a failure status in its body, so success
                // is logged only when parseLoginResponse logged the user in.
                if (parseLoginResponse(response)) {
                    logLoginSuccess("phone");
                }
            }
        });
    }

    /**
     * Shows clearButton only while input has text and empties the field on tap. Its visibility is
     * not set until the first edit. setText("") also fires the field's other watchers, so clearing
     * phoneInput disables the login button.
     */
    private void bindClearButton(ImageView clearButton,EditText input){
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入内容显示或隐藏删除按钮
                clearButton.setVisibility(TextUtils.isEmpty(input.getText()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 删除按钮点击事件
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空输入框内容
                input.setText("");
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Sets no arguments; the fragment reads its starting state from AppConfig and
     * CountryCodeHelper in initViews.
     */
    public static Fragment newInstance() {
        return new PwdLessCnFragment();
    }

    /**
     * Each log helper here builds a LogRecordBean from an event id and key/value pairs, serializes
     * it with Gson, and hands the JSON to the "LogRecord" channel of EventBus.
     */
    private void logCaptchaRequest(String verificationType){

        List<LogRecordBean.LogContentBean> logContentBeans = new ArrayList<>();
        logContentBeans.add(new LogRecordBean.LogContentBean("__VerificationType__", verificationType));

        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("click_pwdlessLoginPage_getVerificationCode");
        logRecordBean.setLog_content(logContentBeans);
        String json = new com.google.gson.Gson().toJson(logRecordBean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    private void logCaptchaLimitExceeded(String verificationType){
        List<LogRecordBean.LogContentBean> logContentBeans = new ArrayList<>();
        logContentBeans.add(new LogRecordBean.LogContentBean("__VerificationType__", verificationType));

        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("click_pwdlessLoginPage_getVerificationCode_outOfLimit");
        logRecordBean.setLog_content(logContentBeans);
        String json = new com.google.gson.Gson().toJson(logRecordBean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    private void logCaptchaFailure(String causeOfFailure){
        List<LogRecordBean.LogContentBean> logContentBeans = new ArrayList<>();
        logContentBeans.add(new LogRecordBean.LogContentBean("__causeOfFailure__", causeOfFailure));

        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("click_pwdlessLoginPage_getVerificationCodeFailed");
        logRecordBean.setLog_content(logContentBeans);
        String json = new com.google.gson.Gson().toJson(logRecordBean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    private void logThirdPartyLoginClick(String loginMethod){
        Logger.debugTagged(tag, "clickAuthLoginLog loginMethod=" + loginMethod);
        List<LogRecordBean.LogContentBean> logContentBeans = new ArrayList<>();
        logContentBeans.add(new LogRecordBean.LogContentBean("__loginMethod__", loginMethod));

        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("click_thirdPartyLogin");
        logRecordBean.setLog_content(logContentBeans);
        String json = new com.google.gson.Gson().toJson(logRecordBean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    /**
     * Records two pairs, the login method and the cause, and also writes them to the debug log.
     */
    private void logLoginFailure(String loginMethod, String causeOfFailure){
        Logger.debugTagged(tag, "loginFailLog loginMethod=" + loginMethod
                + ", cause=" + causeOfFailure);
        List<LogRecordBean.LogContentBean> logContentBeans = new ArrayList<>();
        logContentBeans.add(new LogRecordBean.LogContentBean("__loginMethod__", loginMethod));
        logContentBeans.add(new LogRecordBean.LogContentBean("__causeOfFailure__", causeOfFailure));

        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("loginFailed");
        logRecordBean.setLog_content(logContentBeans);
        String json = new com.google.gson.Gson().toJson(logRecordBean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    private void logLoginSuccess(String loginMethod){
        Logger.debugTagged(tag, "loginSuccessLog loginMethod=" + loginMethod);
        List<LogRecordBean.LogContentBean> logContentBeans = new ArrayList<>();
        logContentBeans.add(new LogRecordBean.LogContentBean("__loginMethod__", loginMethod));

        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("loginSuccessfully");
        logRecordBean.setLog_content(logContentBeans);
        String json = new com.google.gson.Gson().toJson(logRecordBean);
        // Unlike the other helpers, this event is posted with a 1000 ms delay instead of being set
        // at once.
        EventBus.getInstance().getChannel("LogRecord").postDelayed(json,1000*1);
    }

    private void logLoginClick(String loginMethod){
        Logger.debugTagged(tag, "clickLoginLog loginMethod=" + loginMethod);
        List<LogRecordBean.LogContentBean> logContentBeans = new ArrayList<>();
        logContentBeans.add(new LogRecordBean.LogContentBean("__loginMethod__", loginMethod));

        LogRecordBean logRecordBean = new LogRecordBean();
        logRecordBean.setLog_event_id("click_login");
        logRecordBean.setLog_content(logContentBeans);
        String json = new com.google.gson.Gson().toJson(logRecordBean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }
}
