/*
 * Binds a phone number or an email to a signed-in account. The launching Intent supplies the user
 * id, API token and mode; the user requests a captcha, and the bind goes through
 * ContactInfoLogic.bindContactInfo. Requesting a captcha starts a 60-second countdown on the send
 * button, driven by a Timer whose ticks are posted to the main thread. The displayed country code
 * is updated through CountryCodeObservable, which is observed from onCreate until onDestroy. Bind
 * replies, whether a success body or a 4xx error body, go through handleBindResponse, which toasts
 * the outcome and, on status 200, notifies AccountObservable and finishes.
 */
package com.pelnemex.account.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnemex.account.logic.ContactInfoLogic;
import com.pelnemex.account.logic.LoginLogic;
import com.pelnemex.common.MainHandlerHolder;
import com.pelnemex.common.StringMatchUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.network.NetworkUtil;
import com.pelnemex.common.toast.ToastUtil;

import account.sdk.core.AppConfig;
import account.sdk.core.LayoutIds;
import account.sdk.core.StringIds;
import account.sdk.core.ViewIds;
import account.sdk.events.AccountObservable;
import account.sdk.events.CountryCodeObservable;
import app.ui.bar.ImmersiveBarHolder;
import app.ui.nav.ActivityNavigator;
import com.pelnemex.common.screen.StatusBarUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AccountBindActivity extends AppCompatActivity {

    /**
     * Prefix for log messages from the request callbacks.
     */
    private String tag = "AccountBindActivity";

    /**
     * Reference to this screen for the anonymous listeners and callbacks; it is set in onCreate
     * before initViews attaches any listener.
     */
    private AccountBindActivity activity;

    private ImmersiveBarHolder immersiveBarHolder;

    private TextView titleText;
    private LinearLayout phoneLayout;
    private LinearLayout countryLayout;
    private TextView countryCodeText;
    private EditText phoneEditText;
    private EditText emailEditText;
    private TextView hintText;
    private EditText captchaEditText;
    private TextView captchaErrorText;
    private TextView sendCaptchaButton;
    private TextView bindButton;

    /**
     * User id and API token from the launching Intent; both bind methods refuse to send when
     * either is null or empty.
     */
    private String userId;
    private String apiToken;

    /**
     * Selects which captcha and bind path the click listeners take; it is read from the bind_phone
     * extra, defaults to phone, and is set again by the switch methods.
     */
    private boolean bindPhoneMode = true;

    /**
     * A new countdown cancels the previous timer first; onDestroy cancels the last one.
     */
    private Timer captchaTimer;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
        }
    };

    /**
     * Opens the country picker with the current code as default_key; the displayed code changes
     * only when CountryCodeObservable notifies countryObserver.
     */
    private View.OnClickListener countryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, AccountCountryAreaActivity.class);
            intent.putExtra("default_key", countryCodeText.getText());
            ActivityNavigator.startActivityWithTransition(activity, intent);
        }
    };

    /**
     * Checks bindPhoneMode at click time, so it follows whichever mode is active.
     */
    private View.OnClickListener sendCaptchaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bindPhoneMode) {
                sendPhoneCaptcha();
            } else {
                sendEmailCaptcha();
            }
        }
    };

    private View.OnClickListener bindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bindPhoneMode) {
                bindByPhone();
            } else {
                bindByEmail();
            }
        }
    };

    /**
     * The null check matters because this observer is registered in onCreate before initViews
     * assigns countryCodeText.
     */
    private Observer countryObserver = new Observer() {
        @Override
        public void update(Observable observable, Object arg) {
            if (null != countryCodeText) {
                countryCodeText.setText((String) arg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ACCOUNT_BIND_ACTIVITY);
        activity = this;
        Intent intent = getIntent();
        // Extras are read before the views exist; a missing user_id or api_token stays null and is
        // rejected later by the bind methods.
        bindPhoneMode = intent.getBooleanExtra("bind_phone", true);
        userId = intent.getStringExtra("user_id");
        apiToken = intent.getStringExtra("api_token");
        CountryCodeObservable.getInstance().addObserver(countryObserver);
        initViews();
        // The mode switch has to follow initViews, because both switch methods write to views that
        // initViews looks up.
        if (bindPhoneMode) {
            switchToPhoneMode();
        } else {
            switchToEmailMode();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops later notifications from reaching this destroyed screen;
        // cancelling the timer stops further posts to its views.
        CountryCodeObservable.getInstance().deleteObserver(countryObserver);
        if (null != captchaTimer) {
            captchaTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        StatusBarUtil.setLightMode(this, true);
        // The title bar's icon acts as back and its title shows the mode name; the action view is
        // hidden but keeps its space.
        immersiveBarHolder = ImmersiveBarHolder.create(findViewById(ViewIds.TITLE_BAR));
        immersiveBarHolder.iconView.setOnClickListener(backClickListener);
        immersiveBarHolder.titleView.setVisibility(View.VISIBLE);
        immersiveBarHolder.actionView.setVisibility(View.INVISIBLE);
        titleText = findViewById(ViewIds.TITLE_TEXT);
        phoneLayout = findViewById(ViewIds.PHONE_LAYOUT);
        countryLayout = findViewById(ViewIds.COUNTRY_LAYOUT);
        countryCodeText = findViewById(ViewIds.COUNTRY_CODE_TEXT);
        phoneEditText = findViewById(ViewIds.PHONE_EDIT_TEXT);
        emailEditText = findViewById(ViewIds.EMAIL_EDIT_TEXT);
        hintText = findViewById(ViewIds.HINT_TEXT);
        captchaEditText = findViewById(ViewIds.CAPTCHA_EDIT_TEXT);
        captchaErrorText = findViewById(ViewIds.CAPTCHA_ERROR_TEXT);
        sendCaptchaButton = findViewById(ViewIds.SEND_CAPTCHA_BUTTON);
        bindButton = findViewById(ViewIds.BIND_BUTTON);
        // Hint and captcha error start hidden; the error is shown only after a 429 on a captcha
        // request.
        hintText.setVisibility(View.INVISIBLE);
        captchaErrorText.setVisibility(View.INVISIBLE);
        countryLayout.setOnClickListener(countryClickListener);
        sendCaptchaButton.setOnClickListener(sendCaptchaListener);
        bindButton.setOnClickListener(bindListener);
        // A value of 0 means no configured background, so the layout's own backgrounds stay.
        int bgRes = AppConfig.getInstance().getButtonBackgroundRes();
        if (bgRes != 0) {
            sendCaptchaButton.setBackgroundResource(bgRes);
            bindButton.setBackgroundResource(bgRes);
        }
    }

    /**
     * Turns a bind reply body into a toast and, on success, notifies listeners and closes; the
     * mode comes from the caller's argument, not from the field.
     */
    private void handleBindResponse(String response, boolean bindPhoneMode) {
        // A null or empty body, as when a 4xx body could not be read, gives a request-failed
        // toast.
        if (TextUtils.isEmpty(response)) {
            showToast(StringIds.REQUEST_FAILED);
            return;
        }
        // Any parse error is swallowed by the catch below, so a body that is not JSON shows
        // nothing.
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString turns a numeric status into text and a missing one into an empty string,
            // so 200 and "200" both count as success, and a missing status reaches the
            // unknown-error case.
            String status = jsonObject.optString("status");
            if ("200".equals(status)) {
                String data = jsonObject.optString("data");
                if (null != data) {
                    ToastUtil.show(activity, getString(StringIds.BIND_SUCCESS));
                    // The data string is published to AccountObservable, and the screen finishes
                    // after 500 ms.
                    AccountObservable.getInstance().notifyEvent(data);
                    ActivityNavigator.finishDelayed(activity, 500);
                }
            } else {
                switch (status) {
                    // -204 and -205 both give the already-bound message, naming phone or email
                    // according to the mode argument.
                    case "-204":
                    case "-205":
                        showToast(bindPhoneMode ? StringIds.PHONE_ALREADY_BOUND : StringIds.EMAIL_ALREADY_BOUND);
                        break;
                    case "-206":
                        showToast(StringIds.CAPTCHA_INVALID);
                        break;
                    default:
                        showToast(StringIds.UNKNOWN_ERROR);
                        break;
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Called only from onCreate after initViews; it sets the field so the click listeners take the
     * email path.
     */
    private void switchToEmailMode() {
        bindPhoneMode = false;
        immersiveBarHolder.titleView.setText(StringIds.BIND_EMAIL_SWITCH);
        titleText.setText(StringIds.BIND_EMAIL_TITLE);
        phoneLayout.setVisibility(View.GONE);
        emailEditText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.INVISIBLE);
    }

    private void switchToPhoneMode() {
        bindPhoneMode = true;
        immersiveBarHolder.titleView.setText(StringIds.BIND_PHONE_SWITCH);
        titleText.setText(StringIds.BIND_PHONE_TITLE);
        phoneLayout.setVisibility(View.VISIBLE);
        emailEditText.setVisibility(View.GONE);
        hintText.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a short toast near the top, offset by a quarter of the display height; on a display
     * 2400 pixels tall that is 600 pixels down.
     */
    private void showToast(int resId) {
        String textString = getString(resId);
        int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        Toast toast = Toast.makeText(this, textString, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, displayHeight / 4);
        toast.show();
    }

    /**
     * Disables the send button for a 60-second countdown; any earlier timer is cancelled first, so
     * two tasks never write to the button at once.
     */
    private void startCountdown() {
        sendCaptchaButton.setEnabled(false);
        sendCaptchaButton.setText("60s");
        if (null != captchaTimer) {
            captchaTimer.cancel();
            captchaTimer = null;
        }
        // The task runs on the Timer's own thread, first at once and then every 1000 ms, so each
        // UI change is posted to the main handler.
        captchaTimer = new Timer();
        captchaTimer.schedule(new TimerTask() {
            // Owned by this task alone; a restarted countdown gets a new task that starts again at
            // 60.
            private int secondsLeft = 60;

            @Override
            public void run() {
                final int shownSeconds = secondsLeft;
                MainHandlerHolder.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        sendCaptchaButton.setText((shownSeconds) + "s");
                    }
                });
                // The counter is decremented after the post is queued; the queued runnable shows
                // the value taken before, so each number from 60 down to 0 is shown.
                --secondsLeft;
                // After the run that shows 0, the counter reaches -1, so the 61st run, about 60
                // seconds in, stops the countdown and restores the button with the resend label.
                if (secondsLeft < 0) {
                    // This cancels only the task; the Timer itself is cancelled by the next
                    // countdown or by onDestroy.
                    cancel();
                    MainHandlerHolder.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            sendCaptchaButton.setEnabled(true);
                            sendCaptchaButton.setText(StringIds.RESEND_CAPTCHA);
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * Checks emptiness, then format, then the network, each with its own toast, before requesting
     * a code with SceneType.login.
     */
    private void sendEmailCaptcha() {
        String email = emailEditText.getText().toString();
        if (TextUtils.isEmpty(email)) {
            showToast(StringIds.EMPTY_EMAIL);
            return;
        }
        if (!StringMatchUtil.isValidEmail(email)) {
            showToast(StringIds.INVALID_EMAIL);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast(StringIds.NO_NETWORK);
            return;
        }
        // The countdown starts before any reply arrives, so the button stays disabled for the full
        // minute even if the request fails.
        startCountdown();
        LoginLogic.sendEmailCaptcha(email, LoginLogic.SceneType.login, new StringCallback() {
            // Set by g from the response before it delegates; it stays 0 if g never ran, which d
            // treats as a plain failure.
            private int statusCode;

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, tag + " getEmailCaptcha onError: ");
                // HTTP 429 shows the too-frequent text under the captcha field instead of a toast.
                if (statusCode != 429) {
                    ToastUtil.show(activity, StringIds.REQUEST_FAILED);
                } else {
                    captchaErrorText.setText(StringIds.TOO_FREQUENT);
                    captchaErrorText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void e(String body, int id) {
                // The body is only logged; nothing on screen changes.
                Logger.debugTagged(tag, "getEmailCaptcha response: " + body);
            }

            @Override
            public boolean g(Response response, int id) {
                statusCode = response.code();
                return super.g(response, id);
            }
        });
    }

    /**
     * Same flow as sendEmailCaptcha, with the country code taken from the displayed text.
     */
    private void sendPhoneCaptcha() {
        String countryCode = countryCodeText.getText().toString();
        String phoneNumber = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(StringIds.EMPTY_PHONE);
            return;
        }
        if (!StringMatchUtil.isPhoneNumber(phoneNumber)) {
            showToast(StringIds.INVALID_PHONE);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast(StringIds.NO_NETWORK);
            return;
        }
        startCountdown();
        LoginLogic.sendPhoneCaptcha(countryCode, phoneNumber, LoginLogic.SceneType.login, new StringCallback() {
            private int statusCode;

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, tag + " getPhoneCaptcha onError: " + statusCode);
                if (statusCode != 429) {
                    ToastUtil.show(activity, StringIds.REQUEST_FAILED);
                } else {
                    captchaErrorText.setText(StringIds.TOO_FREQUENT);
                    captchaErrorText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void e(String body, int id) {
                Logger.debugTagged(tag, "getPhoneCaptcha response: " + body);
            }

            @Override
            public boolean g(Response response, int id) {
                statusCode = response.code();
                return super.g(response, id);
            }
        });
    }

    /**
     * Validates the session, email and captcha, then binds with a null country code, so
     * ContactInfoLogic sends the value as email.
     */
    private void bindByEmail() {
        String email = emailEditText.getText().toString();
        String captcha = captchaEditText.getText().toString();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(apiToken)) {
            showToast(StringIds.REQUEST_FAILED);
            return;
        }
        if (TextUtils.isEmpty(email)) {
            showToast(StringIds.EMPTY_EMAIL);
            return;
        }
        if (!StringMatchUtil.isValidEmail(email)) {
            showToast(StringIds.INVALID_EMAIL);
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast(StringIds.EMPTY_CAPTCHA);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast(StringIds.NO_NETWORK);
            return;
        }
        ContactInfoLogic.bindContactInfo(userId, apiToken, email, captcha, null, new StringCallback() {
            // Both are set together in g, so response is non-null whenever statusCode is between
            // 400 and 499.
            private Response response;
            private int statusCode;

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, tag + " bindByEmailCaptcha onError: ");
                // Client errors carry a JSON body with the failure status
                if (statusCode >= 400 && statusCode < 500) {
                    String responseString = null;
                    try {
                        ResponseBody body = response.body();
                        if (null != body) {
                            // If reading throws, responseString stays null and handleBindResponse
                            // shows request failed.
                            responseString = body.string();
                        }
                    } catch (Exception ex) {
                        Logger.logException(ex, tag + " bindByEmailCaptcha validateReponse: ");
                    }
                    handleBindResponse(responseString, false);
                } else {
                    showToast(StringIds.REQUEST_FAILED);
                }
            }

            @Override
            public void e(String body, int id) {
                // A successful reply is parsed the same way as a 4xx body.
                handleBindResponse(body, false);
            }

            @Override
            public boolean g(Response response, int id) {
                this.response = response;
                statusCode = response.code();
                return super.g(response, id);
            }
        });
    }

    /**
     * Phone version of bindByEmail; it passes the displayed country code, and an empty code would
     * make ContactInfoLogic send the number as email.
     */
    private void bindByPhone() {
        String countryCode = countryCodeText.getText().toString();
        String phoneNumber = phoneEditText.getText().toString();
        String captcha = captchaEditText.getText().toString();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(apiToken)) {
            showToast(StringIds.REQUEST_FAILED);
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(StringIds.EMPTY_PHONE);
            return;
        }
        if (!StringMatchUtil.isPhoneNumber(phoneNumber)) {
            showToast(StringIds.INVALID_PHONE);
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast(StringIds.EMPTY_CAPTCHA);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, StringIds.NO_NETWORK);
            return;
        }
        ContactInfoLogic.bindContactInfo(userId, apiToken, phoneNumber, captcha, countryCode, new StringCallback() {
            private Response response;
            private int statusCode;

            @Override
            public void d(Call call, Exception e, int id) {
                Logger.logException(e, tag + " bindAccount onError: ");
                // Client errors carry a JSON body with the failure status
                if (statusCode >= 400 && statusCode < 500) {
                    String responseString = null;
                    try {
                        ResponseBody body = response.body();
                        if (null != body) {
                            responseString = body.string();
                        }
                    } catch (Exception ex) {
                        Logger.logException(ex, tag + " bindByPhoneCaptcha validateReponse: ");
                    }
                    // Passing true picks the phone-bound message for -204 and -205.
                    handleBindResponse(responseString, true);
                } else {
                    showToast(StringIds.REQUEST_FAILED);
                }
            }

            @Override
            public void e(String body, int id) {
                handleBindResponse(body, true);
            }

            @Override
            public boolean g(Response response, int id) {
                this.response = response;
                statusCode = response.code();
                return super.g(response, id);
            }
        });
    }

    /**
     * Back closes through ActivityNavigator; the countdown and the observer are cleaned up in
     * onDestroy.
     */
    private void goBack() {
        ActivityNavigator.finishActivity(this);
    }

}
