/*
 * Covers registration on the register screen, by email or by a phone code, and password login on
 * the login screen, each against a fresh server. setUp clears the ad switch info and the session,
 * then starts the login activity. registerEmail and registerPhone start their own register screen,
 * while passwordLogin and the field error checks use the login activity from setUp. Results are
 * read both from the app, through the current screen, session and error texts, and from the
 * server's stored users, sent codes and request log.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.pelnemex.mindmap.AppHost.type;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.login.LoginActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.account.ui.activity.AccountRegisterActivity;
import com.pelnemex.baselib.adswitch.AdSwitchManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Registering from the login screen, and password login (the login screen's third form). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private StandInServer server;
    private final AppHost host = new AppHost();
    /**
     * Started in setUp; passwordLogin casts it to AccountLoginActivity, so the screen
     * LoginActivity opens must be of that type.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.splashAdOpen = false;
        // Both are singletons, so clearing them keeps switch info and a session from an earlier
        // test out of this one.
        AdSwitchManager.getInstance().setSwitchInfo(null);
        UserInfoManager.getInstance().clear();
        login = host.start(LoginActivity.class, null);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    private static TextView text(Activity activity, int id) {
        // findViewById is generic, so the cast to TextView happens at this return; an id naming
        // another view type fails right here.
        return activity.findViewById(id);
    }

    /** Registers the address on the register screen's email form. */
    private Activity registerEmail(String email, String password) {
        Activity register = host.start(AccountRegisterActivity.class, null);
        // registerPhone clicks no tab, so the phone form works as shown at first; the email form
        // needs its tab clicked first.
        register.findViewById(R.id.reg_email_tab).performClick();
        type(register, R.id.reg_email_input, email);
        type(register, R.id.reg_email_password_input, password);
        // The confirmation matches the password, so only the address itself can make registration
        // fail.
        type(register, R.id.reg_email_confirm_input, password);
        register.findViewById(R.id.reg_submit_button).performClick();
        return register;
    }

    /** Registers the phone on the register screen with the code the server sends. */
    private Activity registerPhone(String phone, String password) {
        Activity register = host.start(AccountRegisterActivity.class, null);
        type(register, R.id.reg_phone_input, phone);
        register.findViewById(R.id.reg_captcha_button).performClick();
        // The server keys sent codes by country code plus number, so +86 followed by the phone;
        // the code it stored is typed below.
        assertTrue(host.runUntil(() -> server.codes.containsKey("+86" + phone), 3000));
        type(register, R.id.reg_captcha_input, server.codes.get("+86" + phone));
        type(register, R.id.reg_password_input, password);
        register.findViewById(R.id.reg_submit_button).performClick();
        return register;
    }

    @Test
    public void aNewUserRegistersByEmailAndLandsLoggedIn() {
        registerEmail("new@example.com", "secret123");
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
        // The server keeps the password as typed, and it is checked through the user looked up by
        // address.
        assertEquals("secret123", server.userByAddress("new@example.com").password);
    }

    @Test
    public void registeringAnAddressTwiceShowsTheScreensError() {
        registerPhone("5550005555", "secret123");
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        // Only the app's session is cleared; the server keeps the first user, so the same phone is
        // already taken on the second try.
        UserInfoManager.getInstance().clear();
        Activity again = registerPhone("5550005555", "other123");
        assertTrue(host.runUntil(() -> text(again, R.id.reg_captcha_error).getVisibility() == View.VISIBLE, 3000));
        // The "account used" message appears under the code field, not as a toast.
        assertEquals(again.getString(R.string.account_account_used), text(again, R.id.reg_captcha_error).getText().toString());
    }

    @Test
    public void aWrongCodeFailsTheRegistration() {
        Activity register = host.start(AccountRegisterActivity.class, null);
        type(register, R.id.reg_phone_input, "5550006666");
        register.findViewById(R.id.reg_captcha_button).performClick();
        assertTrue(host.runUntil(() -> server.codes.containsKey("+865550006666"), 3000));
        // A hand-typed code is used instead of the one the server sent; no user may be created,
        // and the register screen must stay current.
        type(register, R.id.reg_captcha_input, "000000x");
        type(register, R.id.reg_password_input, "secret123");
        register.findViewById(R.id.reg_submit_button).performClick();
        host.run(1000);
        assertEquals(null, server.userByAddress("+865550006666"));
        assertTrue(host.current() == register);
    }

    private Activity passwordLogin(String account, String password) {
        ((AccountLoginActivity) login).fragmentSwitcher.showPasswordFragment();
        host.run(100);
        login.findViewById(R.id.agreementCheckBox).performClick();
        type(login, R.id.accountInput, account);
        type(login, R.id.passwordInput, password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    @Test
    public void passwordLoginReachesTheMainPage() {
        StandInServer.User user = server.createUser();
        user.email = "known@example.com";
        user.password = "secret123";
        passwordLogin("known@example.com", "secret123");
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
        // A successful login stores the server user's appToken as the session's api token.
        assertEquals(user.appToken, UserInfoManager.getInstance().getUserInfo().getAs_api_token());
    }

    @Test
    public void aWrongPasswordOrAnUnknownAccountShowsTheFieldError() {
        StandInServer.User user = server.createUser();
        user.email = "known@example.com";
        user.password = "secret123";
        passwordLogin("known@example.com", "wrong123");
        assertTrue(host.runUntil(() -> text(login, R.id.passwordErrorText).getVisibility() == View.VISIBLE, 3000));
        assertEquals(login.getString(R.string.account_password_incorrect), text(login, R.id.passwordErrorText).getText().toString());
        // The second attempt keeps the typed password and changes only the account, so the error
        // moves to the account field.
        type(login, R.id.accountInput, "nobody@example.com");
        login.findViewById(R.id.loginButton).performClick();
        assertTrue(host.runUntil(() -> text(login, R.id.accountErrorText).getVisibility() == View.VISIBLE, 3000));
        assertEquals(login.getString(R.string.account_account_not_found), text(login, R.id.accountErrorText).getText().toString());
    }

    @Test
    public void aTakenEmailShowsTheErrorOnTheEmailFormAndDoesNotLogIn() {
        StandInServer.User user = server.createUser();
        user.email = "taken@example.com";
        user.password = "secret123";
        Activity register = registerEmail("taken@example.com", "secret123");
        assertTrue(host.runUntil(() -> text(register, R.id.reg_email_error).getVisibility() == View.VISIBLE, 3000));
        assertEquals(register.getString(R.string.account_account_used), text(register, R.id.reg_email_error).getText().toString());
        // Two more seconds to make sure no login request follows the failed registration and the
        // register screen stays current.
        host.run(2000);
        assertFalse(server.log.contains("POST /base/passport/v1/api/login 200"));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        assertTrue(host.current() == register);
    }
}
