/*
 * Tests SMS code login on the global LoginActivity layout. setUp starts the server, resets ad
 * state, logs out and opens the screen, kept in login. askForCode ticks the agreement, types the
 * phone number and asks for a code. It builds the server address from the shown country code and
 * waits for that code. The tests cover a first login and a relaunch, keeping tokens out of the
 * log, a logout sent through SessionObservable and a wrong code. They also cover the code limit,
 * the missing agreement, the policy link and the country picker.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.login.LoginActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.pelnemex.account.ui.activity.AccountCountryAreaActivity;
import com.pelnemex.account.ui.activity.AccountPolicyActivity;
import com.pelnemex.baselib.adswitch.AdSwitchManager;

import account.sdk.events.SessionObservable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Code login on the login route (the global screen: phone or email tab). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;
    private final AppHost host = new AppHost();
    /**
     * The login screen opened in setUp; the helpers below read their views from it.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.splashAdOpen = false;
        AdSwitchManager.getInstance().setSwitchInfo(null);
        UserInfoManager.getInstance().clear();
        login = host.start(LoginActivity.class, null);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    private void type(int id, String text) {
        AppHost.type(login, id, text);
    }

    private TextView text(int id) {
        return login.findViewById(id);
    }

    /** Ticks the agreement, types the phone number and asks for a code; returns the code sent. */
    private String askForCode(String phone) {
        login.findViewById(R.id.agreementCheckBox).performClick();
        type(R.id.phoneInput, phone);
        text(R.id.sendCodeButton).performClick();
        // The address is the shown country code followed by the phone number, so "+86" and
        // "5550001111" give "+865550001111".
        String address = text(R.id.countryCodeText).getText() + phone;
        assertTrue(host.runUntil(() -> server.codes.containsKey(address), 3000));
        return server.codes.get(address);
    }

    @Test
    public void aNewUserLogsInWithACodeAndLandsOnTheMainPageLoggedIn() {
        String code = askForCode("5550001111");
        type(R.id.codeInput, code);
        text(R.id.loginButton).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 5000));
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
        // The user is looked up by the same address the code was sent to.
        StandInServer.User user = server.userByAddress("+865550001111");
        assertEquals(user.appToken, UserInfoManager.getInstance().getUserInfo().getAs_api_token());
        assertEquals(String.valueOf(user.id), UserInfoManager.getInstance().getUserInfo().getUser().getUser_id());
        // After closing every screen, a fresh launch must reach MainPageActivity on its own, which
        // shows the session was saved.
        host.close();
        host.launchApp();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 8000));
    }

    @Test
    public void theLoginAnswersTokensStayOutOfTheLog() {
        String code = askForCode("5550005555");
        String address = text(R.id.countryCodeText).getText() + "5550005555";
        type(R.id.codeInput, code);
        text(R.id.loginButton).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 5000));
        // apiToken is a second token of the user, separate from the appToken checked in the first
        // test.
        String token = server.userByAddress(address).apiToken;
        // No message in the Robolectric log may contain the token.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(token)));
    }

    @Test
    public void aLogoutOnTheSessionChainClearsTheSavedUserAndStays() {
        AppHost.logIn(server);
        // A "{}" event on the session chain is handled as a logout: the saved user is cleared and
        // the login screen stays in front.
        SessionObservable.getInstance().notifyEvent("{}");
        host.run(200);
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void aWrongCodeShowsTheCodeErrorAndStays() {
        askForCode("5550002222");
        // "000000x" is not the code the server sent, so the code error shows under the field.
        type(R.id.codeInput, "000000x");
        text(R.id.loginButton).performClick();
        assertTrue(host.runUntil(() -> text(R.id.codeErrorText).getVisibility() == View.VISIBLE, 3000));
        assertEquals(login.getString(R.string.account_code_invalid), text(R.id.codeErrorText).getText().toString());
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void tooManyCodesShowTheLimitMessage() {
        // The loop runs six times, for i from 0 to 5. Each round re-enables the button that the
        // countdown disables, so the click after the loop is the seventh request and shows the
        // limit message.
        for (int i = 0; i <= 5; i++) {
            askForCode("5550003333");
            text(R.id.sendCodeButton).setEnabled(true);
        }
        text(R.id.sendCodeButton).performClick();
        assertTrue(host.runUntil(() -> text(R.id.codeErrorText).getVisibility() == View.VISIBLE, 3000));
        assertEquals(login.getString(R.string.account_limit_reached), text(R.id.codeErrorText).getText().toString());
    }

    @Test
    public void loggingInWithoutTheAgreementAsksForIt() {
        // The agreement is left unticked, so the click gives the agreement toast instead of a
        // request.
        type(R.id.phoneInput, "5550004444");
        type(R.id.codeInput, "123456");
        text(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.account_agreement_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAgreementLinksOpenThePolicyPage() {
        Spanned agreement = (Spanned) text(R.id.agreementText).getText();
        // The second clickable span in the agreement text is the one that opens the policy page
        // showing "Privacy Policy".
        agreement.getSpans(0, agreement.length(), ClickableSpan.class)[1].onClick(text(R.id.agreementText));
        assertTrue(host.runUntil(() -> host.current() instanceof AccountPolicyActivity, 1000));
        assertTrue(AppHost.texts(host.current()).contains("Privacy Policy"));
    }

    @Test
    public void theCountryPickedShowsOnThePhoneScreen() {
        login.findViewById(R.id.countryAreaLayout).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof AccountCountryAreaActivity, 1000));
        Activity picker = host.current();
        ListView list = picker.findViewById(R.id.lvCountryCode);
        // The search filters the list. Measuring and laying it out gives it a size, so the click
        // on position 0 picks the first match and returns to login showing "+1".
        AppHost.type(picker, R.id.etSearch, "United States");
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(host.runUntil(() -> host.current() == login, 1000));
        assertEquals("+1", text(R.id.countryCodeText).getText().toString());
    }
}
