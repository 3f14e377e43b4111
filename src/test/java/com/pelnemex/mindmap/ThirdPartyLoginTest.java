/*
 * Signs in through each third-party provider button on the login screen and checks which server
 * user ends up logged in. tap opens a fresh, logged-out LoginActivity, ticks the agreement and
 * clicks one provider. signInTwice repeats that and compares user ids, so a second sign-in must
 * reuse the user linked to the provider account rather than create one. The provider SDK classes
 * answer from static fields (ACCOUNT, cancelNext) that tests read or set before tapping.
 * refuseLogins replaces the server's passport login answer so the failure toast and the loading
 * view can be checked.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.login.LoginActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.baselib.adswitch.AdSwitchManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Third-party sign-in on the login route: the provider's app (its stand-in) answers, the server
 * logs in the user linked to that provider account. Google, Facebook and Twitter are on the
 * global screen, WeChat and DingTalk on the Chinese one.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    /**
     * New per test; its users map, keyed by id, records for each user the provider accounts linked
     * to it.
     */
    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The splash ad is off and the ad switch is cleared, so only the login flow runs.
        server.splashAdOpen = false;
        AdSwitchManager.getInstance().setSwitchInfo(null);
        // Registers both provider packages with the shadow package manager. DDShareApiFactory
        // treats DingTalk as installed only when getPackageInfo finds "com.alibaba.android.rimet";
        // without it, sendReq returns false and no sign-in starts.
        for (String app : new String[] {"com.tencent.mm", "com.alibaba.android.rimet"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app;
            shadowOf(host.app.getPackageManager()).installPackage(info);
        }
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /** Opens the login route logged out, ticks the agreement and taps the provider's button. */
    private Activity tap(int agreement, int button) throws InterruptedException {
        // Closing the previous activity and clearing the session first lets tap be called
        // repeatedly, as signInTwice and the cancel loop do, each time from a logged-out screen.
        host.close();
        UserInfoManager.getInstance().clear();
        Activity login = host.start(LoginActivity.class, null);
        login.findViewById(agreement).performClick();
        Thread.sleep(1100); // ClickDebouncer drops a click within a second of the last one
        login.findViewById(button).performClick();
        return login;
    }

    /**
     * Signs in twice with the provider's button, each time ending logged in on the main route;
     * checks that both found the one user linked to the provider's account.
     */
    private void signInTwice(int agreement, int button, String provider, String account) throws InterruptedException {
        // Holds the user id from the first pass; the second pass must produce the same id.
        long first = 0;
        for (int i = 0; i < 2; i++) {
            tap(agreement, button);
            // The provider name is the assertion message, so a failure says which provider did not
            // reach the main page.
            assertTrue(provider, host.runUntil(() -> host.current() instanceof MainPageActivity, 5000));
            assertTrue(UserInfoManager.getInstance().isLoggedIn());
            // For example, if the first pass logs in user 1, the second must again parse "1", and
            // server.users.get(1).linked.get("google") must equal GoogleSignInClient.ACCOUNT.
            long id = Long.parseLong(UserInfoManager.getInstance().getUserInfo().getUser().getUser_id());
            assertEquals(account, server.users.get(id).linked.get(provider));
            first = i == 0 ? id : first;
            assertEquals(first, id);
        }
    }

    @Test
    public void googleFacebookAndTwitterLogInTheUserLinkedToTheAccount() throws Exception {
        signInTwice(R.id.agreementCheckBox, R.id.googleIcon, "google", GoogleSignInClient.ACCOUNT);
        signInTwice(R.id.agreementCheckBox, R.id.facebookIcon, "facebook", LoginManager.ACCOUNT);
        signInTwice(R.id.agreementCheckBox, R.id.twitterIcon, "twitter", TwitterAuthClient.ACCOUNT);
        // Three providers, each signed in twice, must leave exactly three users: one per provider
        // account, with none added by the second sign-ins.
        assertEquals(3, server.users.size());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void weChatLogsInTheUserLinkedToTheAccount() throws Exception {
        signInTwice(R.id.agreement_check, R.id.wechat_login_button, "weixin", WXAPIFactory.ACCOUNT);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void dingTalkLogsInTheUserLinkedToTheAccount() throws Exception {
        signInTwice(R.id.agreement_check, R.id.ding_login_button, "dingtalk", DDShareApiFactory.ACCOUNT);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aCancelledSignInShowsTheFailureAndStays() throws Exception {
        // The expected toast is the login-failed string with "-1" appended.
        String failure = host.app.getString(R.string.account_login_failed) + "-1";
        for (int button : new int[] {R.id.wechat_login_button, R.id.ding_login_button}) {
            // Exactly one cancel flag is set per pass: WeChat's on the first and DingTalk's on the
            // second. DDShareApiFactory clears its own flag when it answers, so the flag affects
            // only that one request.
            WXAPIFactory.cancelNext = button == R.id.wechat_login_button;
            DDShareApiFactory.cancelNext = !WXAPIFactory.cancelNext;
            ShadowToast.reset();
            Activity login = tap(R.id.agreement_check, button);
            assertTrue(host.runUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()), 3000));
            // After the toast, 500 ms more must leave the same login activity current and the user
            // still logged out.
            host.run(500);
            assertSame(login, host.current());
            assertFalse(UserInfoManager.getInstance().isLoggedIn());
        }
        // A cancelled sign-in creates no user on the server.
        assertTrue(server.users.isEmpty());
    }

    /** The passport gateway refuses every login with HTTP 503 from now on, once the answer may go. */
    private void refuseLogins(CountDownLatch answer) {
        server.route("POST", "/base/passport/v1/api/login", request -> {
            // The handler waits for the latch for up to 5 seconds, then throws the 503 either way.
            // A latch of 0 answers at once, while an unreleased latch holds the request open for a
            // test to inspect.
            answer.await(5, TimeUnit.SECONDS);
            throw new StandInServer.HttpError(503, StandInServer.json("status", 503, "message", "unavailable"));
        });
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aRefusedSignInShowsTheFailureAndTheNextShowsTheLoadingAgain() throws Exception {
        refuseLogins(new CountDownLatch(0));
        String failure = host.app.getString(R.string.account_login_failed);
        ShadowToast.reset();
        Activity login = tap(R.id.agreement_check, R.id.wechat_login_button);
        assertTrue(host.runUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()), 3000));
        // After an immediate refusal, the loading layout must be GONE once the failure toast
        // shows.
        assertEquals(View.GONE, login.findViewById(R.id.loading_layout).getVisibility());
        CountDownLatch answer = new CountDownLatch(1);
        // The route is registered again with an unreleased latch so the next login request waits.
        // The 1100 ms sleep clears the click debounce before the second tap.
        refuseLogins(answer);
        Thread.sleep(1100);
        login.findViewById(R.id.wechat_login_button).performClick();
        // While the request is held, the loading layout must be visible. After countDown lets the
        // 503 through it must hide again, so an earlier failure does not stop the loading view
        // from showing next time.
        assertTrue(host.runUntil(() -> login.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE, 3000));
        answer.countDown();
        assertTrue(host.runUntil(() -> login.findViewById(R.id.loading_layout).getVisibility() == View.GONE, 3000));
    }

    @Test
    public void aRefusedSignInOnThePasswordFormShowsTheFailure() throws Exception {
        refuseLogins(new CountDownLatch(0));
        UserInfoManager.getInstance().clear();
        Activity login = host.start(LoginActivity.class, null);
        ((AccountLoginActivity) login).fragmentSwitcher.showPasswordFragment();
        // 100 ms lets the fragment attach before its views are looked up.
        host.run(100);
        login.findViewById(R.id.agreementCheckBox).performClick();
        Thread.sleep(1100);
        ShadowToast.reset();
        login.findViewById(R.id.googleIcon).performClick();
        String failure = host.app.getString(R.string.account_login_failed);
        assertTrue(host.runUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
    }
}
