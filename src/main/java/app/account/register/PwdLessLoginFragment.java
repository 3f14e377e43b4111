/*
 * Runs a sign-in screen that needs no password. The user enters a phone number with a country
 * code, or an email address, asks for a one-time code and signs in with it, or starts a Google,
 * Facebook or Twitter sign-in. phoneMode decides which input, checks and LoginLogic request the
 * shared code field, send button and login button use. A code request starts a static 60-second
 * countdown on a Timer, and each tick posts its change back to the main handler. Code-login
 * replies and AuthManager results both pass through handleLoginResponse, which hands the session
 * data to SessionObservable on success. Clicks and outcomes are sent as Gson-serialised
 * LogRecordBean events on the EventBus "LogRecord" channel.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.pelnemex.account.bean.LogRecordBean;
import com.pelnemex.account.logic.LoginLogic;
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.StringMatchUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.common.toast.ToastUtil;
import com.google.gson.Gson;

import app.account.login.AnimIds;
import account.sdk.core.AppConfig;
import app.account.login.LayoutIds;
import app.account.login.StringIds;
import app.account.login.ViewIds;
import account.sdk.events.CountryCodeObservable;
import account.sdk.events.SessionObservable;
import app.ui.nav.ActivityNavigator;
import app.ui.nav.CountryCodeHelper;
import app.auth.AuthManager;
import app.login2.FacebookLoginManager;
import app.login2.GoogleLoginManager;
import app.login2.TwitterLoginManager;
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

/**
 * 无密码登录Fragment
 */
public class PwdLessLoginFragment extends Fragment {

    /**
     * Host activity, cast in onCreate, so this fragment must be hosted by AccountLoginActivity. It
     * is the Context for toasts, network checks and the keyboard service, and it reaches the
     * country picker.
     */
    private AccountLoginActivity activity;

    private View rootView;
    
    /**
     * Prefix for every Logger message and exception tag written by this fragment.
     */
    private String logTag = "PwdLessFragment";
    
    private TextView phoneTab, emailTab;
    private LinearLayout countryAreaLayout;
    private TextView countryCodeText;
    private RelativeLayout phoneLoginLayout, emailLoginLayout;
    private EditText phoneInput, emailInput;
    private TextView errorText;
    private EditText codeInput;
    private TextView codeErrorText;
    private TextView sendCodeButton;
    private TextView loginButton;
    private ImageView agreementCheckBox;
    private TextView agreementText;
    private ImageView phoneClearIcon, emailClearIcon;
    private ImageView facebookIcon, googleIcon, twitterIcon;
    private ConstraintLayout thirdPartyLayout;
    private ConstraintLayout loadingLayout;
    private ImageView loadingIcon;
    private Animation loadingAnimation;
    /**
     * Background drawable id read from AppConfig in initViews. A value of 0 means none is
     * configured, so each setBackgroundResource call checks it first.
     */
    private int loginButtonBackgroundRes;

    /**
     * Static, so one Timer is shared by all instances of this fragment. startCountdown cancels any
     * earlier one before it makes a new one, and onDestroy cancels it.
     */
    private static Timer countdownTimer;
    
    /**
     * Chooses the identifier field, the checks and the request used by the send and login actions.
     * Only showPhoneMode and showEmailMode change it, and onCreateView sets phone mode first.
     */
    private boolean phoneMode = true; // true=phone, false=email

    /**
     * Registered in onCreate, before onCreateView binds the views, so countryCodeText can still be
     * null when an update arrives; that update is then dropped. arg must be a String, or the cast
     * throws.
     */
    private Observer countryObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (countryCodeText != null) {
                String code = (String) arg;
                countryCodeText.setText(code);
            }
        }
    };

    private View.OnClickListener phoneTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPhoneMode();
        }
    };

    private View.OnClickListener emailTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEmailMode();
        }
    };

    private View.OnClickListener countryAreaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the code currently shown as the default_key extra. No result is read back
            // here; countryCodeText is changed only by initViews and countryObserver.
            Intent intent = new Intent(activity, AccountCountryAreaActivity.class);
            intent.putExtra("default_key", countryCodeText.getText());
            ActivityNavigator.startActivityWithTransition(activity, intent);
        }
    };

    private View.OnClickListener sendCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The send runs first and the click is logged after it. The click is logged even when
            // a check or the network test stops the request early.
            if (phoneMode) {
                sendPhoneCode();
                logSendCode("phone");
            } else {
                sendEmailCode();
                logSendCode("email");
            }
        }
    };

    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is logged before the attempt, and it is logged whether or not the checks
            // inside loginWithPhone or loginWithEmail pass.
            if (phoneMode) {
                logLogin("phone");
                loginWithPhone();
            } else {
                logLogin("email");
                loginWithEmail();
            }
        }
    };

    private View.OnClickListener agreementListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The agreement state lives in the view's selected flag, which loginWithPhone and
            // loginWithEmail read before anything else.
            agreementCheckBox.setSelected(!agreementCheckBox.isSelected());

            // This listener can only enable the button, and only when the code and the current
            // mode's identifier are both non-empty. The login methods check the agreement
            // themselves, so an enabled button with the box unticked still stops at that check.
            if (phoneMode) {
                if (!TextUtils.isEmpty(codeInput.getText().toString())
                        && !TextUtils.isEmpty(phoneInput.getText().toString())) {
                    loginButton.setEnabled(true);
                    if(loginButtonBackgroundRes != 0) {
                        loginButton.setBackgroundResource(loginButtonBackgroundRes);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(codeInput.getText().toString())
                        && !TextUtils.isEmpty(emailInput.getText().toString())) {
                    loginButton.setEnabled(true);
                    if(loginButtonBackgroundRes != 0) {
                        loginButton.setBackgroundResource(loginButtonBackgroundRes);
                    }
                }
            }
        }
    };

    private View.OnClickListener googleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops a click that ClickDebouncer counts as too soon after the last one, so the
            // sign-in is started and logged once per accepted click.
            if (ClickDebouncer.isFastClick()) {
                return;
            }

            GoogleLoginManager.INSTANCE.start(getActivity());
            logThirdPartyLogin("Google");
        }
    };

    private View.OnClickListener facebookListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same debounce as the Google listener. The Facebook event is logged only
                    // after the sign-in has started.
                    if (ClickDebouncer.isFastClick()) {
                        return;
                    }

                    FacebookLoginManager.INSTANCE.start(getActivity());
                    logThirdPartyLogin("Facebook");
                }
            };

    /**
     * 记录第三方登录日志
     *
     * @param loginMethod 登录方式
     */
    private void logThirdPartyLogin(String loginMethod) {
        Logger.debugTagged(logTag, "clickAuthLoginLog loginMethod=" + loginMethod);

        // Builds one content pair keyed __loginMethod__. For example, Google gives the pair
        // (__loginMethod__, Google) under the event click_thirdPartyLogin, which is serialised and
        // set on the LogRecord channel.
        List<LogRecordBean.LogContentBean> params = new ArrayList<>();
        LogRecordBean.LogContentBean param = new LogRecordBean.LogContentBean("__loginMethod__", loginMethod);
        params.add(param);

        LogRecordBean bean = new LogRecordBean();
        bean.setLog_event_id("click_thirdPartyLogin");
        bean.setLog_content(params);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    /**
     * 记录登录日志
     *
     * @param loginMethod 登录方式
     */
    private void logLogin(String loginMethod) {
        Logger.debugTagged(logTag, "clickLoginLog loginMethod=" + loginMethod);

        // Same shape as logThirdPartyLogin, but the event is click_login. It is called from the
        // login listener and from the code field's editor action.
        List<LogRecordBean.LogContentBean> params = new ArrayList<>();
        LogRecordBean.LogContentBean param = new LogRecordBean.LogContentBean("__loginMethod__", loginMethod);
        params.add(param);

        LogRecordBean bean = new LogRecordBean();
        bean.setLog_event_id("click_login");
        bean.setLog_content(params);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    /**
     * 开始倒计时更新UI
     */
    private void startCountdown() {
        // The button is disabled and shows 60s at once, before the first tick, so no second
        // request can start during the countdown.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(60 + "s");
        // Stops a countdown left running from an earlier send, so only one task updates the
        // button.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new Timer();
        // The first tick runs at once and then every 1000 ms. The ticks show 60s down to 0s, 61 in
        // all. On the 0s tick, countdown drops to -1, the task cancels itself and the resend text
        // is posted right after the 0s text.
        countdownTimer.schedule(new TimerTask() {
            private int countdown = 60;

            @Override
            public void run() {
                // run() is called on the Timer's own thread, so every view change is posted to the
                // main handler, with this tick's value, as countdown is decremented before it runs.
                final int seconds = countdown;
                MainHandlerHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setText(seconds + "s");
                    }
                });

                countdown--;
                if (countdown < 0) {
                    // TimerTask.cancel stops only this task. The Timer object is cancelled by the
                    // next startCountdown or by onDestroy.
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
     * 发送邮箱验证码
     */
    private void sendEmailCode() {
        // Checks for an empty address first and then its format. Either failure shows errorText
        // and returns with no request and no countdown. A valid address hides errorText again.
        String email = emailInput.getText().toString();
        if (TextUtils.isEmpty(email)) {
            errorText.setText(StringIds.emailEmpty);
            errorText.setVisibility(View.VISIBLE);
            return;
        } else if (!StringMatchUtil.isValidEmail(email)) {
            errorText.setText(StringIds.emailInvalid);
            errorText.setVisibility(View.VISIBLE);
            return;
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }

        // Checked after the input checks, so format errors still show when offline, and the
        // request is made only when a connection is reported.
        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.showResource(activity, StringIds.networkError);
            return;
        }

        LoginLogic.sendEmailCaptcha(email, LoginLogic.SceneType.login, new StringCallback() {
            // Set by g from the raw Response. It stays 0 if g never ran, and d then shows the
            // generic toast.
            private int statusCode;

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, logTag + " getPhoneCaptcha onError: ");
                // A 429 status shows the limit message under the code field. Any other status, 0
                // included, shows the request-failed toast instead.
                if (statusCode == 429) {
                    codeErrorText.setText(StringIds.limitReached);
                    codeErrorText.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showResource(activity, StringIds.requestFailed);
                }
            }

            @Override
            public boolean g(Response response, int id) {
                // Keeps the HTTP code before handing the response to the parent. This lets d tell
                // a 429 apart from other failures.
                statusCode = response.code();
                return super.g(response, id);
            }

            @Override
            public void e(String response, int id) {
                // The countdown starts only when the request reaches this success path, and focus
                // then moves to the code field.
                startCountdown();
                codeInput.requestFocus();
                Logger.debugTagged(logTag, "getPhoneCaptcha response: " + response);
            }
        });
    }

    /**
     * 发送手机验证码
     */
    private void sendPhoneCode() {
        // The country code is read as displayed. It is sent with the number but is not checked
        // here.
        String countryCode = countryCodeText.getText().toString();
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            errorText.setText(StringIds.phoneEmpty);
            errorText.setVisibility(View.VISIBLE);
            return;
        } else if (!StringMatchUtil.isPhoneNumber(phone)) {
            errorText.setText(StringIds.phoneInvalid);
            errorText.setVisibility(View.VISIBLE);
            return;
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }

        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.showResource(activity, StringIds.networkError);
            return;
        }

        // Same callback shape as sendEmailCode. Here a 429 also records the out-of-limit event
        // with the type phone.
        LoginLogic.sendPhoneCaptcha(countryCode, phone, LoginLogic.SceneType.login, new StringCallback() {
            private int statusCode;

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, logTag + " getPhoneCaptcha onError: " + statusCode);
                if (statusCode == 429) {
                    codeErrorText.setText(StringIds.limitReached);
                    codeErrorText.setVisibility(View.VISIBLE);

                    logCodeLimitReached("phone");
                } else {
                    ToastUtil.showResource(activity, StringIds.requestFailed);
                }
            }

            @Override
            public boolean g(Response response, int id) {
                statusCode = response.code();
                return super.g(response, id);
            }

            @Override
            public void e(String response, int id) {
                startCountdown();
                codeInput.requestFocus();
                Logger.debugTagged(logTag, "getPhoneCaptcha response: " + response);
            }
        });
    }

    /**
     * 上传发送验证码失败的原因
     * @param causeOfFailure 错误信息
     */
    private void logCodeFailure(String causeOfFailure) {
        // Called from handleLoginResponse with the body's status string, for example -303, under
        // the failed-code event.
        List<LogRecordBean.LogContentBean> params = new ArrayList<>();
        LogRecordBean.LogContentBean param = new LogRecordBean.LogContentBean("__causeOfFailure__", causeOfFailure);
        params.add(param);

        LogRecordBean bean = new LogRecordBean();
        bean.setLog_event_id("click_pwdlessLoginPage_getVerificationCodeFailed");
        bean.setLog_content(params);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    /**
     * 上传获取验证码超出限制埋点
     * @param type 发送验证码方式 phone or email
     */
    private void logCodeLimitReached(String type) {
        // Records the out-of-limit event. The type is the text the caller passes, phone or email.
        List<LogRecordBean.LogContentBean> params = new ArrayList<>();
        LogRecordBean.LogContentBean param = new LogRecordBean.LogContentBean("__VerificationType__", type);
        params.add(param);

        LogRecordBean bean = new LogRecordBean();
        bean.setLog_event_id("click_pwdlessLoginPage_getVerificationCode_outOfLimit");
        bean.setLog_content(params);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    /**
     * 记录发送验证码日志
     * @param type 发送验证码方式 phone or email
     */
    private void logSendCode(String type) {
        // One __VerificationType__ pair under the send-code click event, written whether or not
        // the request was actually made.
        List<LogRecordBean.LogContentBean> params = new ArrayList<>();
        LogRecordBean.LogContentBean param = new LogRecordBean.LogContentBean("__VerificationType__", type);
        params.add(param);

        LogRecordBean bean = new LogRecordBean();
        bean.setLog_event_id("click_pwdlessLoginPage_getVerificationCode");
        bean.setLog_content(params);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    /**
     * 初始化视图
     * @param rootView 解析XML得到的视图
     */
    private void initViews(View rootView) {
        // Most of these views are then used without null checks, so an id missing from the layout
        // fails in this method.
        phoneTab = rootView.findViewById(ViewIds.phoneTab);
        emailTab = rootView.findViewById(ViewIds.emailTab);
        LinearLayout inputLayout = rootView.findViewById(ViewIds.inputLayout);
        phoneLoginLayout = rootView.findViewById(ViewIds.phoneLoginLayout);
        emailLoginLayout = rootView.findViewById(ViewIds.emailLoginLayout);
        countryAreaLayout = rootView.findViewById(ViewIds.countryAreaLayout);
        countryCodeText = rootView.findViewById(ViewIds.countryCodeText);
        phoneInput = rootView.findViewById(ViewIds.phoneInput);
        emailInput = rootView.findViewById(ViewIds.emailInput);
        errorText = rootView.findViewById(ViewIds.errorText);
        codeInput = rootView.findViewById(ViewIds.codeInput);
        codeErrorText = rootView.findViewById(ViewIds.codeErrorText);
        sendCodeButton = rootView.findViewById(ViewIds.sendCodeButton);
        loginButton = rootView.findViewById(ViewIds.loginButton);
        LinearLayout agreementLayout = rootView.findViewById(ViewIds.agreementLayout);
        agreementCheckBox = rootView.findViewById(ViewIds.agreementCheckBox);
        agreementText = rootView.findViewById(ViewIds.agreementText);
        phoneClearIcon = rootView.findViewById(ViewIds.phoneClearIcon);
        emailClearIcon = rootView.findViewById(ViewIds.emailClearIcon);
        facebookIcon = rootView.findViewById(ViewIds.facebookIcon);
        googleIcon = rootView.findViewById(ViewIds.googleIcon);
        twitterIcon = rootView.findViewById(ViewIds.twitterIcon);
        loadingLayout = rootView.findViewById(ViewIds.loadingLayout);
        loadingIcon = rootView.findViewById(ViewIds.loadingIcon);
        thirdPartyLayout = rootView.findViewById(ViewIds.thirdPartyLayout);

        //Twitter登录
        twitterIcon.setVisibility(AppConfig.getInstance().isTwitterEnabled() ? View.VISIBLE : View.GONE);
        //第三方登录
        thirdPartyLayout.setVisibility(AppConfig.getInstance().isThirdPartyEnabled() ? View.VISIBLE : View.GONE);

        //初始状态隐藏错误提示
        errorText.setVisibility(View.INVISIBLE);
        codeErrorText.setVisibility(View.INVISIBLE);

        // 设置清空图标
        bindClearIcon(phoneClearIcon, phoneInput);
        bindClearIcon(emailClearIcon, emailInput);

        // 设置点击事件
        phoneTab.setOnClickListener(phoneTabListener);
        emailTab.setOnClickListener(emailTabListener);
        countryAreaLayout.setOnClickListener(countryAreaListener);
        sendCodeButton.setOnClickListener(sendCodeListener);
        loginButton.setOnClickListener(loginListener);
        // Starts disabled. The text watchers below enable it once a code and an identifier are
        // both entered.
        loginButton.setEnabled(false);
        agreementCheckBox.setOnClickListener(agreementListener);
        facebookIcon.setOnClickListener(facebookListener);
        twitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickDebouncer.isFastClick()) {
                    return;
                }

                TwitterLoginManager.INSTANCE.start(getActivity());
                logThirdPartyLogin("Twitter");
            }
        });
        googleIcon.setOnClickListener(googleListener);

        // HideReturnsTransformationMethod shows the typed characters unmasked, and each field is
        // given the default typeface explicitly.
        phoneInput.setTypeface(Typeface.DEFAULT);
        phoneInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        emailInput.setTypeface(Typeface.DEFAULT);
        emailInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        codeInput.setTypeface(Typeface.DEFAULT);
        codeInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done or an Enter key-down does the same logging and login as the login
                // button, whether or not that button is enabled. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (phoneMode) {
                        logLogin("phone");
                        loginWithPhone();
                    } else {
                        logLogin("email");
                        loginWithEmail();
                    }
                }
                return false;
            }
        });

        // 设置输入框变化监听
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only when the code and the current mode's identifier are both non-empty.
                // For example, in email mode a typed code with an empty email keeps the button
                // disabled.
                if (phoneMode) {
                    if (TextUtils.isEmpty(s)
                            || TextUtils.isEmpty(phoneInput.getText().toString())) {
                        loginButton.setEnabled(false);
                    } else {
                        loginButton.setEnabled(true);
                    }
                } else {
                    if (TextUtils.isEmpty(s)
                            || TextUtils.isEmpty(emailInput.getText().toString())) {
                        loginButton.setEnabled(false);
                    } else {
                        loginButton.setEnabled(true);
                    }
                }
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks only this field and the code, without looking at phoneMode. The
                // enabled state follows whichever watched field changed last.
                if (TextUtils.isEmpty(s)
                        || TextUtils.isEmpty(codeInput.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone watcher, using the email field and the code.
                if (TextUtils.isEmpty(s)
                        || TextUtils.isEmpty(codeInput.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }
        });

        // The first country code comes from CountryCodeHelper; later changes come through
        // countryObserver.
        countryCodeText.setText(CountryCodeHelper.getCountryCode());

        PolicyLinks.applyPolicyLinks(getActivity(), agreementText);

        // When AppConfig gives a non-zero drawable, it replaces the login button's layout
        // background.
        loginButtonBackgroundRes = AppConfig.getInstance().getLoginButtonBackground();
        if (loginButtonBackgroundRes != 0) {
            loginButton.setBackgroundResource(loginButtonBackgroundRes);
        }

        // 监听登录信息
        AuthManager.getInstance().setListener(new AuthManager.AuthListener() {
            // AuthManager's callbacks drive the overlay: onStart shows it and each outcome hides
            // it. A success body goes through handleLoginResponse, the same as a code login.
            @Override
            public void onAuthSuccess(String authType, String msg) {
                boolean loggedIn = handleLoginResponse(msg);
                hideLoading();
                // A non-200 body records no loginSuccessfully.
                if (loggedIn) {
                    logLoginSuccess(authType);
                }
            }

            @Override
            public void onAuthFailure(String authType, String msg) {
                Logger.debugTagged(logTag, "Auth login fail: loginMethod=" + authType + ", " + msg);

                // Builds the failure toast from the loginFailed string, then hides the overlay and
                // records loginFailed with the auth type and message.
                String tipMsg = getString(StringIds.loginFailed);
                if (!msg.contains("e")) {
                    tipMsg += msg;
                }
                ToastUtil.showText(getContext(), tipMsg);
                hideLoading();
                logLoginFailure(authType, msg);
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    /**
     * 记录登录失败日志
     *
     * @param loginMethod 登录方式
     * @param causeOfFailure 失败原因
     */
    private void logLoginFailure(String loginMethod, String causeOfFailure) {
        // Writes two pairs, method and cause. The code logins pass the HTTP status as text, for
        // example 409, or 0 when g stored no response code.
        Logger.debugTagged(logTag, "loginFailLog loginMethod=" + loginMethod + ", cause=" + causeOfFailure);

        List<LogRecordBean.LogContentBean> params = new ArrayList<>();
        LogRecordBean.LogContentBean param = new LogRecordBean.LogContentBean("__loginMethod__", loginMethod);
        params.add(param);
        LogRecordBean.LogContentBean param1 = new LogRecordBean.LogContentBean("__causeOfFailure__", causeOfFailure);
        params.add(param1);

        LogRecordBean bean = new LogRecordBean();
        bean.setLog_event_id("loginFailed");
        bean.setLog_content(params);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        EventBus.getInstance().getChannel("LogRecord").setValue(json);
    }

    /**
     * 记录登录成功日志
     *
     * @param loginMethod 登录方式
     */
    private void logLoginSuccess(String loginMethod) {
        Logger.debugTagged(logTag, "loginSuccessLog loginMethod=" + loginMethod);

        List<LogRecordBean.LogContentBean> params = new ArrayList<>();
        LogRecordBean.LogContentBean param = new LogRecordBean.LogContentBean("__loginMethod__", loginMethod);
        params.add(param);

        LogRecordBean bean = new LogRecordBean();
        bean.setLog_event_id("loginSuccessfully");
        bean.setLog_content(params);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        // Posted with a 3000 ms delay through postDelayed, while the other events are set on the
        // channel at once.
        EventBus.getInstance().getChannel("LogRecord").postDelayed(json, 3000);
    }

    /**
     * Takes no arguments: all state comes from the views and shared singletons, not from a Bundle.
     */
    public static Fragment newInstance() {
        return new PwdLessLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once the fragment is attached; the loading animation is loaded here, so it exists
        // before any showLoading call.
        activity = (AccountLoginActivity) getActivity();
        loadingAnimation = AnimationUtils.loadAnimation(activity, AnimIds.loading);

        // Paired with deleteObserver in onDestroy, so updates keep reaching countryObserver for
        // the whole fragment lifetime.
        CountryCodeObservable.getInstance().addObserver(countryObserver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the inflater does not apply the root element's XML
        // layout params.
        rootView = inflater.inflate(LayoutIds.pwd_less_login, null);
        // initViews must run before showPhoneMode, which uses the tabs, layouts and errorText that
        // it binds.
        initViews(rootView);

        // 默认显示手机登录
        showPhoneMode();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Removes the observer added in onCreate and cancels the static timer, so no later tick
        // posts to this fragment's button.
        CountryCodeObservable.getInstance().deleteObserver(countryObserver);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 处理登录响应
     *
     * @param response 服务器响应内容
     * @return whether the user is logged in
     */
    private boolean handleLoginResponse(String response) {
        // A null or empty body is treated as a failure with a toast, and nothing is logged.
        if (TextUtils.isEmpty(response)) {
            ToastUtil.showResource(activity, StringIds.loginFailed);
            return false;
        }

        try {
            JSONObject jsonResult = new JSONObject(response);
            // optString returns an empty string when status is missing, and that falls to the
            // default branch. The status is compared as text.
            String status = jsonResult.optString("status");
            if ("200".equals(status)) {
                String data = jsonResult.optString("data");
                if (data != null) {
                    // Sets the static flag on AccountLoginActivity, shows the success toast and
                    // passes the data string to SessionObservable before it returns true.
                    AccountLoginActivity.loginSuccess = true;

                    ToastUtil.showResource(activity, StringIds.loginSuccess);
                    SessionObservable.getInstance().notifyEvent(data);
                    return true;
                }
            } else {
                switch (status) {
                    // A status of -303 marks the code as wrong under the code field. Every non-200
                    // status is then logged; for example, {"status":"-303"} logs -303 and returns
                    // false.
                    case "-303":
                        codeErrorText.setText(StringIds.codeInvalid);
                        codeErrorText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ToastUtil.showResource(activity, StringIds.loginFailed);
                        break;
                }
                logCodeFailure(status);
            }
        } catch (Exception e) {
            // A body that is not valid JSON ends here with a toast. The method returns false, so
            // callers log no success.
            Logger.logException(e, logTag + " parseResponse");
            ToastUtil.showResource(activity, StringIds.loginFailed);
        }
        return false;
    }

    /**
     * 绑定清空图标
     *
     * @param clearIcon 清空图标
     * @param input     输入框
     */
    private void bindClearIcon(ImageView clearIcon, EditText input) {
        // The icon shows while the field has text and hides when it is empty. Its starting
        // visibility comes from the layout until the first change.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearIcon.setVisibility(TextUtils.isEmpty(input.getText()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the field's other watchers too, so this icon hides and the login
                // button becomes disabled.
                input.setText("");
            }
        });
    }

    /**
     * 显示loading动画
     */
    private void showLoading() {
        // The body runs only once initViews has bound the loading views.
        if (loadingLayout != null && loadingIcon != null && loadingAnimation != null) {
            // The animation is reset and any running one cleared before it starts, so a repeated
            // onStart restarts the spin from the beginning.
            loadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.reset();
            loadingIcon.clearAnimation();
            loadingIcon.startAnimation(loadingAnimation);
        }
    }

    /**
     * 显示邮箱模式
     */
    private void showEmailMode() {
        // The active tab is disabled, so tapping it again does nothing. Only errorText is hidden;
        // the code field and codeErrorText keep their state across modes.
        phoneMode = false;
        
        // 更新标签样式
        phoneTab.setSelected(false);
        phoneTab.setEnabled(true);
        emailTab.setSelected(true);
        emailTab.setEnabled(false);
        
        // 显示邮箱输入框，隐藏手机输入框
        phoneLoginLayout.setVisibility(View.GONE);
        emailLoginLayout.setVisibility(View.VISIBLE);
        
        // 隐藏错误提示
        errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示手机模式
     */
    private void showPhoneMode() {
        // Mirror of showEmailMode for the phone tab. onCreateView calls it to set the default
        // mode.
        phoneMode = true;
        
        // 更新标签样式
        phoneTab.setSelected(true);
        phoneTab.setEnabled(false);
        emailTab.setSelected(false);
        emailTab.setEnabled(true);
        
        // 显示手机输入框，隐藏邮箱输入框
        phoneLoginLayout.setVisibility(View.VISIBLE);
        emailLoginLayout.setVisibility(View.GONE);
        
        // 隐藏错误提示
        errorText.setVisibility(View.INVISIBLE);
    }

    /**
     * 通过邮箱登录
     */
    private void loginWithEmail() {
        String email = emailInput.getText().toString();
        String code = codeInput.getText().toString();

        // The checks run in this order: agreement, email, code, network. The first one that fails
        // stops the attempt.
        if (!agreementCheckBox.isSelected()) {
            String msg = getString(StringIds.agreementRequired);
            ToastUtil.showMessage(getContext(), msg);
            // The keyboard is hidden through the decor view's window token, and only on API 23 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 收起键盘
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
            }
            return;
        }

        if (TextUtils.isEmpty(email)) {
            errorText.setText(StringIds.emailEmpty);
            errorText.setVisibility(View.VISIBLE);
            return;
        } else if (!StringMatchUtil.isValidEmail(email)) {
            errorText.setText(StringIds.emailInvalid);
            errorText.setVisibility(View.VISIBLE);
            return;
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(code)) {
            codeErrorText.setText(StringIds.codeEmpty);
            codeErrorText.setVisibility(View.VISIBLE);
            return;
        } else {
            codeErrorText.setVisibility(View.INVISIBLE);
        }

        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.showResource(activity, StringIds.networkError);
            return;
        }

        LoginLogic.loginByEmailCaptcha(email, code, new StringCallback() {
            private int statusCode;
            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, logTag + " login onError: ");
                // A 409 (HTTP_CONFLICT) shows the invalid-code message, a 429 shows the limit
                // message and records the out-of-limit event, and anything else shows a toast.
                // Every failure then logs loginFailed, for example with email and 409.
                switch (statusCode) {
                    case HttpURLConnection.HTTP_CONFLICT: {
                        codeErrorText.setText(StringIds.codeInvalid);
                        codeErrorText.setVisibility(View.VISIBLE);

                        break;
                    }

                    case 429: {
                        codeErrorText.setText(StringIds.limitReached);
                        codeErrorText.setVisibility(View.VISIBLE);

                        logCodeLimitReached("email");
                        break;
                    }

                    default:
                        ToastUtil.showResource(activity, StringIds.requestFailed);
                        break;
                }
                logLoginFailure("email", String.valueOf(statusCode));
            }

            @Override
            public boolean g(Response response, int id) {
                statusCode = response.code();
                return super.g(response, id);
            }

            @Override
            public void e(String response, int id) {
                // The email success event is recorded only when handleLoginResponse returns true
                // for this body.
                if (handleLoginResponse(response)) {
                    logLoginSuccess("email");
                }
            }
        });
    }

    /**
     * 通过手机号登录
     */
    private void loginWithPhone() {
        String countryCode = countryCodeText.getText().toString();
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();

        // Same order as loginWithEmail: agreement, phone, code, then network. The country code is
        // sent as shown in countryCodeText.
        if (!agreementCheckBox.isSelected()) {
            String msg = getString(StringIds.agreementRequired);
            ToastUtil.showText(getContext(), msg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 收起键盘
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
            }
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            errorText.setText(StringIds.phoneEmpty);
            errorText.setVisibility(View.VISIBLE);
            return;
        } else if (!StringMatchUtil.isPhoneNumber(phone)) {
            errorText.setText(StringIds.phoneInvalid);
            errorText.setVisibility(View.VISIBLE);
            return;
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(code)) {
            codeErrorText.setText(StringIds.codeEmpty);
            codeErrorText.setVisibility(View.VISIBLE);
            return;
        } else {
            codeErrorText.setVisibility(View.INVISIBLE);
        }

        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.showResource(activity, StringIds.networkError);
            return;
        }

        // 开始登录API请求
        LoginLogic.loginByPhoneCaptcha(countryCode, phone, code, new StringCallback() {
            private int statusCode;
            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, logTag + " login onError: ");
                // Same status handling as email login, except that a 429 here shows the message
                // without recording the out-of-limit event.
                switch (statusCode) {
                    case HttpURLConnection.HTTP_CONFLICT: {
                        codeErrorText.setText(StringIds.codeInvalid);
                        codeErrorText.setVisibility(View.VISIBLE);

                        break;
                    }

                    case 429: {
                        codeErrorText.setText(StringIds.limitReached);
                        codeErrorText.setVisibility(View.VISIBLE);
                        break;
                    }

                    default:
                        ToastUtil.showResource(activity, StringIds.requestFailed);
                        break;
                }
                logLoginFailure("phone", String.valueOf(statusCode));
            }

            @Override
            public boolean g(Response response, int id) {
                statusCode = response.code();
                return super.g(response, id);
            }

            @Override
            public void e(String response, int id) {
                // A transport success can still carry a failure status in its body, so success is
                // logged only when handleLoginResponse logged the user in.
                if (handleLoginResponse(response)) {
                    logLoginSuccess("phone");
                }
            }
        });
    }

    /**
     * 隐藏loading动画
     */
    private void hideLoading() {
        // Same guard as showLoading, so a call before the views are bound does nothing. The
        // animation is stopped before the overlay is hidden.
        if (loadingLayout != null && loadingIcon != null && loadingAnimation != null) {
            loadingAnimation.reset();
            loadingIcon.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
