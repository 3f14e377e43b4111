/*
 * Checks that each action message posted to the main page's "appAPI" bridge opens its screen, logs
 * the user out, or does nothing for an unhandled action. It also checks that the bundled HTML
 * offers exactly one control per handled action. setUp starts a server, clears VIP state and logs
 * in, but does not launch the app. Each test opens the main page itself through openMainPage,
 * which lets the terms test launch a second main page after finishing the first screen.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorbevia.main.bean.JsActionModel;
import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.feedback.FeedbackActivity;
import com.dorbevia.main.page.unregister.UnregisterActivity;
import com.dorbevia.main.page.web.WebViewActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.dorbevia.main.session.VipInfoManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.splashAdOpen = false;
        VipInfoManager.getInstance().clear();
        AppHost.logIn(server);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /** The main page the splash opens for the logged-in user. */
    private MainPageActivity openMainPage() {
        // Launching goes through the splash, which must route the logged-in user to the main page
        // within 8000 ms.
        host.launchApp();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 8000));
        return (MainPageActivity) host.current();
    }

    /**
     * Builds a message holding only {"action":"<name>"} with no data; the name is spliced in as
     * is, so it must not contain a double quote.
     */
    private void send(MainPageActivity page, String action) {
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        MainPageActivity.JsBridge bridge = (MainPageActivity.JsBridge) shadowOf(web).getJavascriptInterface("appAPI");
        bridge.postMessage("{\"action\":\"" + action + "\"}");
    }

    /**
     * Opens a fresh main page on every call and returns the current screen once it is an instance
     * of the given class, failing after 3000 ms.
     */
    private Activity sendAndWait(String action, Class<? extends Activity> screen) {
        MainPageActivity page = openMainPage();
        send(page, action);
        assertTrue(host.runUntil(() -> screen.isInstance(host.current()), 3000));
        return host.current();
    }

    @Test
    public void feedbackActionOpensFeedback() {
        sendAndWait("openFeedback", FeedbackActivity.class);
    }

    @Test
    public void unregisterActionOpensAccountDeletion() {
        sendAndWait("openUnregister", UnregisterActivity.class);
    }

    @Test
    public void termsAndSecurityActionsOpenTheirWebPages() {
        Activity terms = sendAndWait("openTerms", WebViewActivity.class);
        host.run(100);
        assertTrue(AppHost.texts(terms).contains("Terms and Privacy"));
        // The terms page is finished and a new main page is launched, so the security action is
        // sent from a main page again.
        terms.finish();
        send(openMainPage(), "openSecurity");
        // The security page is identified by its text alone, whatever activity shows it.
        assertTrue(host.runUntil(() -> AppHost.texts(host.current()).contains("Privacy and Security"), 3000));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MainPageActivity page = openMainPage();
        send(page, "logout");
        // Logout must route to /main/loginPage, clear both the session and the VIP flag, and
        // finish the main page.
        assertTrue(host.runUntil(() -> AppHost.routed("/main/loginPage"), 3000));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        assertFalse(VipInfoManager.getInstance().isVip());
        assertTrue(page.isFinishing());
    }

    /** The page the main page loads holds one control for each action that the hub carries out. */
    @Test
    public void thePageHoldsOneControlPerHandledAction() throws Exception {
        MainPageActivity page = openMainPage();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        // The web view must have loaded the bundled asset; the same file is then read straight
        // from assets and scanned.
        assertEquals("file:///android_asset/main_page.html", shadowOf(web).getLastLoadedUrl());
        String html = new String(page.getAssets().open("main_page.html").readAllBytes(), StandardCharsets.UTF_8);
        List<String> posted = new ArrayList<>();
        // Captures the word right after onclick="post(' — for example, onclick="post('logout')"
        // yields logout. The list must match the constants exactly and in this order, so an extra,
        // missing or reordered control fails.
        Matcher control = Pattern.compile("onclick=\"post\\('(\\w+)'").matcher(html);
        while (control.find()) {
            posted.add(control.group(1));
        }
        assertEquals(Arrays.asList(JsActionModel.ACTION_OPEN_FEEDBACK, JsActionModel.ACTION_OPEN_TERMS,
                JsActionModel.ACTION_OPEN_SECURITY, JsActionModel.ACTION_OPEN_UNREGISTER,
                JsActionModel.ACTION_SHARE, JsActionModel.ACTION_SHOW_AWARD_VIDEO, JsActionModel.ACTION_JUMP_VIP,
                JsActionModel.ACTION_LOGOUT), posted);
    }

    @Test
    public void anActionWithNoPartOpensNothing() {
        MainPageActivity page = openMainPage();
        // exportPDF is not a handled action, so 500 ms later the main page must still be current.
        send(page, "exportPDF");
        host.run(500);
        assertEquals(page, host.current());
    }
}
