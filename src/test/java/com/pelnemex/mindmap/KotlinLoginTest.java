/*
 * Tests the account login and register fragments, placed into LoginActivity's or
 * AccountRegisterActivity's flContentLayout container. setUp starts a fresh server, turns off the
 * splash ad and ad switch info, logs out and sets the country code to +86. show starts the screen,
 * clears the AuthManager listener and swaps in the fragment synchronously. The tests cover
 * password login and its checks, SMS code login and its server limit, and QQ login from the icon
 * or a start_type extra. They also check that a start_type login runs once, and cover the register
 * link and the register inputs' AccountViewModel state.
 */
package com.pelnemex.mindmap;

import static com.pelnemex.mindmap.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.login.LoginActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.pelnemex.account.ui.activity.AccountRegisterActivity;
import com.pelnemex.account.ui.fragment.PwdCNFragment;
import com.pelnemex.account.ui.fragment.PwdFragment;
import com.pelnemex.account.ui.fragment.PwdLessCnFragment;
import com.pelnemex.account.ui.fragment.RegisterEmailFragment;
import com.pelnemex.account.ui.fragment.RegisterPhoneFragment;
import com.pelnemex.baselib.adswitch.AdSwitchManager;
import com.tencent.tauth.Tencent;

import app.auth.AuthManager;
import app.ui.nav.CountryCodeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import viewmodel.AccountViewModel;

/** The Kotlin login and register screens (the other version's twins), shown in the login and register screens. */
@RunWith(RobolectricTestRunner.class)
public class KotlinLoginTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Because the country code is +86, the server keys phone codes and users as "+86" plus the
        // number, for example "+8613700002222".
        server.splashAdOpen = false;
        AdSwitchManager.getInstance().setSwitchInfo(null);
        UserInfoManager.getInstance().clear();
        CountryCodeHelper.setCountryCode("+86");
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /** Starts the screen and shows the fragment in its form container, as its fragment switcher does. */
    private Activity show(Class<? extends Activity> screen, Fragment fragment) {
        return show(screen, null, fragment);
    }

    private Activity show(Class<? extends Activity> screen, Bundle extras, Fragment fragment) {
        FragmentActivity activity = (FragmentActivity) host.start(screen, extras);
        AuthManager.getInstance().setListener(null); // set by the Java form that the screen showed first
        // commitNow runs the replacement at once, so the fragment's views can be found right
        // after.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.flContentLayout, fragment).commitNow();
        host.run(100);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the account and password and taps login. */
    private void logIn(Activity login, String account, String password) {
        // Uses the AppHost type helper for both fields before clicking login.
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void passwordLoginLandsOnTheMainPageAndAWrongPasswordShowsItsError() {
        // The server checks a login against the fields set on this user, here the email and the
        // password.
        StandInServer.User user = server.createUser();
        user.email = "known@example.com";
        user.password = "secret123";
        Activity login = show(LoginActivity.class, PwdFragment.newInstance());
        // The agreement must be ticked first; without it the form shows its ptv_toast hint and
        // sends nothing.
        login.findViewById(R.id.iv_check_box).performClick();
        logIn(login, "known@example.com", "wrong123");
        // The wrong password is refused with a toast and leaves the user logged out; the same form
        // is then reused with the right password.
        assertTrue(host.runUntil(() -> login.getString(R.string.account_password_incorrect).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        logIn(login, "known@example.com", "secret123");
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        // The saved session's token must be the one the server issued to this user as appToken.
        assertEquals(user.appToken, UserInfoManager.getInstance().getUserInfo().getAs_api_token());
    }

    @Test
    public void chinesePasswordLoginLandsOnTheMainPageAndAWrongPasswordShowsItsError() {
        StandInServer.User user = server.createUser();
        user.telephone = "13800001111";
        user.password = "secret123";
        // Same flow as the email form, but the account is the user's telephone number.
        Activity login = show(LoginActivity.class, PwdCNFragment.newInstance());
        login.findViewById(R.id.iv_check_box).performClick();
        logIn(login, "13800001111", "wrong123");
        assertTrue(host.runUntil(() -> login.getString(R.string.account_password_incorrect).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        logIn(login, "13800001111", "secret123");
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
    }

    @Test
    public void theLoginFormsCheckTheAgreementAndTheFieldsBeforeAsking() {
        Activity login = show(LoginActivity.class, PwdFragment.newInstance());
        type(login, R.id.et_account, "known@example.com");
        type(login, R.id.et_password, "secret123");
        login.findViewById(R.id.tv_login).performClick();
        // With the agreement unticked the hint appears at once and is gone after 2100 ms of looper
        // time.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ptv_toast).getVisibility());
        host.run(2100);
        assertEquals(View.GONE, login.findViewById(R.id.ptv_toast).getVisibility());
        login.findViewById(R.id.iv_check_box).performClick();
        // Each check runs locally: "not an account" fails the email check. The 5-character "short"
        // fails the length check while the 9-character "secret123" passes, so the minimum lies
        // between 6 and 9.
        type(login, R.id.et_account, "not an account");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.account_email_invalid), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "known@example.com");
        type(login, R.id.et_password, "short");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(login.getString(R.string.account_password_length), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may reach the login API, as recorded in the server log.
        assertTrue(server.log.stream().noneMatch(line -> line.contains("/api/login")));
    }

    @Test
    public void codeLoginSendsACodeAndLogsInWithIt() {
        Activity login = show(LoginActivity.class, new PwdLessCnFragment());
        TextView get = login.findViewById(R.id.tv_get);
        // The get-code button stays disabled until a phone number is typed.
        assertFalse(get.isEnabled());
        type(login, R.id.et_phone, "13700002222");
        get.performClick();
        assertTrue(host.runUntil(() -> server.codes.containsKey("+8613700002222"), 3000));
        // After the code is stored, 1100 ms more lets the sent toast and the countdown appear; the
        // label then reads digits and "s", such as "59s".
        host.run(1100);
        assertEquals(login.getString(R.string.account_code_sent), ShadowToast.getTextOfLatestToast());
        assertFalse(get.isEnabled());
        assertTrue(get.getText().toString().matches("\\d+s"));
        login.findViewById(R.id.iv_check_box).performClick();
        // A code of "000000" is refused with the code-invalid toast before the real code is typed.
        type(login, R.id.et_captcha, "000000");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(host.runUntil(() -> login.getString(R.string.account_code_invalid).equals(ShadowToast.getTextOfLatestToast()), 3000));
        type(login, R.id.et_captcha, server.codes.get("+8613700002222"));
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        // The server keeps the number without the country prefix in the user's telephone field.
        assertEquals("13700002222", server.userByAddress("+8613700002222").telephone);
    }

    @Test
    public void codeLoginShowsTheServersRefusalWhenTooManyCodesAreAsked() {
        Activity login = show(LoginActivity.class, new PwdLessCnFragment());
        type(login, R.id.et_phone, "13700003333");
        // Five requests succeed. Each round removes the stored code and re-enables the button so
        // the app asks again, then waits until the server has the code and the countdown has
        // disabled the button. The sixth request gets the server-busy toast and leaves the button
        // enabled.
        for (int i = 0; i < 5; i++) {
            server.codes.remove("+8613700003333");
            login.findViewById(R.id.tv_get).setEnabled(true);
            login.findViewById(R.id.tv_get).performClick();
            // The app has the answer once its countdown disables the button again.
            assertTrue(host.runUntil(() -> server.codes.containsKey("+8613700003333") && !login.findViewById(R.id.tv_get).isEnabled(), 3000));
        }
        login.findViewById(R.id.tv_get).setEnabled(true);
        login.findViewById(R.id.tv_get).performClick();
        assertTrue(host.runUntil(() -> login.getString(R.string.account_server_busy).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(login.findViewById(R.id.tv_get).isEnabled());
    }

    @Test
    public void qqLogsInFromItsIconAndFromTheLoginTypeTheScreenWasStartedWith() throws InterruptedException {
        // Installing a package named as QQ makes the form show its QQ icon.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(host.app.getPackageManager()).installPackage(qq);
        Activity login = show(LoginActivity.class, new PwdLessCnFragment());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_qq).getVisibility());
        login.findViewById(R.id.iv_check_box).performClick();
        Thread.sleep(1100); // ClickDebouncer drops a click within a second of the last one
        login.findViewById(R.id.iv_qq).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        String userId = UserInfoManager.getInstance().getUserInfo().getUser().getUser_id();
        // The server links the account under "qq" to the value Tencent.ACCOUNT.
        assertEquals(Tencent.ACCOUNT, server.users.get(Long.valueOf(userId)).linked.get("qq"));

        // Second half: with the session cleared, starting the screen with start_type "qq" logs in
        // without a click and resolves to the same user id as before.
        host.close();
        UserInfoManager.getInstance().clear();
        Bundle extras = new Bundle();
        extras.putString("start_type", "qq");
        show(LoginActivity.class, extras, PwdCNFragment.newInstance());
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        assertEquals(userId, UserInfoManager.getInstance().getUserInfo().getUser().getUser_id());
    }

    @Test
    public void theLoginTypeTheScreenWasStartedWithStartsOnceWhenTheFormIsBuiltAgain() {
        Bundle extras = new Bundle();
        extras.putString("start_type", "qq");
        Fragment form = PwdCNFragment.newInstance();
        // Built inline rather than through show because the test needs the form to detach and
        // reattach it.
        FragmentActivity login = (FragmentActivity) host.start(LoginActivity.class, extras);
        AuthManager.getInstance().setListener(null);
        login.getSupportFragmentManager().beginTransaction().replace(R.id.flContentLayout, form).commitNow();
        // The form's view is built again, as when it comes back from the back stack.
        login.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
        login.getSupportFragmentManager().beginTransaction().attach(form).commitNow();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        // Extra looper time lets a second login request arrive if the form sent one.
        host.run(1000);
        // The log is locked while it is streamed, since server threads can still append to it.
        synchronized (server.log) {
            // The form is built twice, but exactly one login request may be recorded.
            assertEquals(1, server.log.stream().filter(line -> line.startsWith("POST /base/passport/v1/api/login ")).count());
        }
    }

    @Test
    public void theRegisterLinkOpensTheRegisterScreen() throws InterruptedException {
        Activity login = show(LoginActivity.class, PwdFragment.newInstance());
        Thread.sleep(1100); // ClickDebouncer drops a click within a second of the last one
        login.findViewById(R.id.ll_register).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof AccountRegisterActivity, 1000));
    }

    @Test
    public void theRegisterInputsReportValidityAndSubmitToTheAccountViewModel() {
        Activity register = show(AccountRegisterActivity.class, new RegisterPhoneFragment());
        // Fetches the activity-scoped AccountViewModel, the instance whose state the assertions
        // read for the register fragment.
        AccountViewModel model = new ViewModelProvider((FragmentActivity) register).get(AccountViewModel.class);
        type(register, R.id.et_phone, "13700004444");
        host.run(50);
        // A phone number alone is not valid; it becomes valid once a password is typed.
        assertEquals(false, model.getValidState().getValue());
        type(register, R.id.et_set_password, "secret123");
        host.run(50);
        assertEquals(true, model.getValidState().getValue());
        ((EditText) register.findViewById(R.id.et_set_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.run(50);
        assertEquals(Integer.valueOf(AccountViewModel.SUBMIT), model.getResult().getValue());

        // A second register screen has its own model, so the phone screen's SUBMIT does not carry
        // over.
        Activity email = show(AccountRegisterActivity.class, new RegisterEmailFragment());
        AccountViewModel emailModel = new ViewModelProvider((FragmentActivity) email).get(AccountViewModel.class);
        type(email, R.id.et_email, "new@example.com");
        type(email, R.id.et_password, "secret123");
        host.run(50);
        assertEquals(true, emailModel.getValidState().getValue());
        // Clearing the email makes the form invalid again; the result stays null because nothing
        // was submitted.
        type(email, R.id.et_email, "");
        host.run(50);
        assertEquals(false, emailModel.getValidState().getValue());
        assertNull(emailModel.getResult().getValue());
    }
}
