/*
 * Tests the password reset screen, reached through the "forgot password" link on the login
 * screen's password forms or started directly, by email and by phone code. openReset puts the
 * given password form into the login screen's content layout, ticks its check box and follows the
 * link. resetByEmail then asks the server for a code and submits it. Tests check the server user's
 * stored password, the toasts and listener notices the app produces, and which password logs in
 * afterwards. setUp fixes the country code to +86, which the phone test's code key relies on.
 */
package com.pelnemex.mindmap;

import static com.pelnemex.mindmap.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.login.LoginActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.pelnemex.account.manager.LastLoginNotifyManager;
import com.pelnemex.account.ui.activity.AccountResetPwdActivity;
import com.pelnemex.account.ui.fragment.PwdCNFragment;
import com.pelnemex.account.ui.fragment.PwdFragment;
import com.pelnemex.account.ui.fragment.ResetEmailPwdFragment;
import com.pelnemex.account.ui.fragment.ResetPhonePwdFragment;
import com.pelnemex.baselib.adswitch.AdSwitchManager;

import app.auth.AuthManager;
import app.ui.nav.CountryCodeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Resetting a forgotten password from the password login forms' link, by email and by phone. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private StandInServer server;
    private final AppHost host = new AppHost();
    /**
     * Set by openReset and used by logIn, so logIn only works after openReset.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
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

    /** Shows the password form on the login screen and follows its "forgot password" link. */
    private Activity openReset(Fragment form) throws InterruptedException {
        FragmentActivity activity = (FragmentActivity) host.start(LoginActivity.class, null);
        // Clears any listener left on the auth singleton, so no earlier screen receives this
        // test's events.
        AuthManager.getInstance().setListener(null);
        // commitNow adds the form synchronously, so its check box and link can be found on the
        // next lines.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.flContentLayout, form).commitNow();
        login = activity;
        login.findViewById(R.id.iv_check_box).performClick();
        Thread.sleep(1100); // ClickDebouncer drops a click within a second of the last one
        login.findViewById(R.id.tv_reset_psd).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof AccountResetPwdActivity, 3000));
        return host.current();
    }

    /** Asks for a code for the email on the email tab, then submits the code and the password. */
    private void resetByEmail(Activity reset, String email, String code, String password) {
        reset.findViewById(R.id.tv_tab_email).performClick();
        host.run(100);
        type(reset, R.id.et_email, email);
        reset.findViewById(R.id.tv_email_get).performClick();
        assertTrue(host.runUntil(() -> server.codes.containsKey(email), 3000));
        // A null code means typing the code the server sent; any other value is typed as given,
        // which the wrong-code test relies on.
        type(reset, R.id.et_email_captcha, code == null ? server.codes.get(email) : code);
        type(reset, R.id.et_password, password);
        // Both forms have a submit button: the email form's is the one in its own view.
        ((FragmentActivity) reset).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ResetEmailPwdFragment).findFirst().get()
                .requireView().findViewById(R.id.tv_submit).performClick();
    }

    private void logIn(String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void aUserResetsByEmailAndLogsInWithTheNewPasswordOnly() throws InterruptedException {
        StandInServer.User user = server.createUser();
        user.email = "known@example.com";
        user.password = "oldpass1";
        Activity reset = openReset(PwdFragment.newInstance());
        resetByEmail(reset, "known@example.com", null, "newpass1");
        // A successful reset finishes the reset screen and replaces the server user's password.
        assertTrue(host.runUntil(reset::isFinishing, 3000));
        assertEquals("newpass1", user.password);
        logIn("known@example.com", "oldpass1");
        // The old password is refused, with the "password incorrect" message shown as a toast, and
        // no session starts.
        assertTrue(host.runUntil(() -> login.getString(R.string.account_password_incorrect).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        logIn("known@example.com", "newpass1");
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
    }

    @Test
    public void aUserResetsByPhoneAndLogsInWithTheNewPassword() throws InterruptedException {
        StandInServer.User user = server.createUser();
        // The country code matches the +86 set in setUp, so the server's code key is +86 followed
        // by the phone.
        user.countryCode = "+86";
        user.telephone = "13800001111";
        user.password = "oldpass1";
        Activity reset = openReset(PwdCNFragment.newInstance());
        type(reset, R.id.et_phone, "13800001111");
        reset.findViewById(R.id.tv_get).performClick();
        assertTrue(host.runUntil(() -> server.codes.containsKey("+8613800001111"), 3000));
        type(reset, R.id.et_captcha, server.codes.get("+8613800001111"));
        type(reset, R.id.et_set_password, "newpass1");
        // Looked up on the whole screen, unlike resetByEmail, which scopes the lookup to the email
        // form's own view.
        reset.findViewById(R.id.tv_submit).performClick();
        assertTrue(host.runUntil(reset::isFinishing, 3000));
        logIn("13800001111", "newpass1");
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 6000));
    }

    @Test
    public void aWrongCodeShowsTheScreensErrorAndKeepsThePassword() throws InterruptedException {
        StandInServer.User user = server.createUser();
        user.email = "known@example.com";
        user.password = "oldpass1";
        Activity reset = openReset(PwdFragment.newInstance());
        resetByEmail(reset, "known@example.com", "000000x", "newpass1");
        // A wrong code shows the "code invalid" toast; the server keeps the old password and the
        // reset screen stays open.
        assertTrue(host.runUntil(() -> reset.getString(R.string.account_code_invalid).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals("oldpass1", user.password);
        assertFalse(reset.isFinishing());
    }

    @Test
    public void aResetByEmailTellsTheLastLoginListeners() {
        StandInServer.User user = server.createUser();
        user.email = "known@example.com";
        user.password = "oldpass1";
        List<LastLoginNotifyManager.UserShortInfo> notices = new ArrayList<>();
        // The listener is added to a process-wide singleton and collects each notice into the
        // list.
        LastLoginNotifyManager.INSTANCE.addListener(notices::add);
        // Started directly, without the login screen, so the reset flow has to notify listeners on
        // its own.
        Activity reset = host.start(AccountResetPwdActivity.class, null);
        resetByEmail(reset, "known@example.com", null, "newpass1");
        assertTrue(host.runUntil(() -> !notices.isEmpty(), 3000));
        assertEquals("known@example.com", notices.get(0).getAccount());
        // The notice names the account and marks the method as emailForReset.
        assertEquals("emailForReset", notices.get(0).getLoginMethod());
    }

    @Test
    public void aRecreatedResetScreenShowsOneFormAtATime() {
        // setup drives the activity through create, start and resume; recreate then rebuilds it,
        // restoring its fragments from saved state.
        ActivityController<AccountResetPwdActivity> controller = Robolectric.buildActivity(AccountResetPwdActivity.class).setup();
        controller.recreate();
        FragmentActivity reset = controller.get();
        for (int tab : new int[] {R.id.tv_tab_email, R.id.tv_tab_phone}) {
            reset.findViewById(tab).performClick();
            host.run(100);
            // After each tab click exactly one fragment may be visible, and it must match the tab;
            // fresh fragments added beside restored ones would leave two visible.
            List<Fragment> shown = reset.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> !f.isHidden()).collect(Collectors.toList());
            assertEquals(1, shown.size());
            assertEquals(tab == R.id.tv_tab_email ? ResetEmailPwdFragment.class : ResetPhonePwdFragment.class, shown.get(0).getClass());
        }
        // The controller, not the host, owns this activity, so it is taken down to destroy here.
        controller.pause().stop().destroy();
    }
}
