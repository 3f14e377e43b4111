package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.feedback.FeedbackActivity;
import com.dorbevia.main.page.unregister.UnregisterActivity;
import com.dorbevia.main.page.web.WebViewActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.dorbevia.main.session.VipInfoManager;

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
        host.launchApp();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 8000));
        return (MainPageActivity) host.current();
    }

    private void send(MainPageActivity page, String action) {
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        MainPageActivity.JsBridge bridge = (MainPageActivity.JsBridge) shadowOf(web).getJavascriptInterface("appAPI");
        bridge.postMessage("{\"action\":\"" + action + "\"}");
    }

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
        terms.finish();
        send((MainPageActivity) openMainPage(), "openSecurity");
        assertTrue(host.runUntil(() -> AppHost.texts(host.current()).contains("Privacy and Security"), 3000));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MainPageActivity page = openMainPage();
        send(page, "logout");
        assertTrue(host.runUntil(() -> AppHost.routed("/main/loginPage"), 3000));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        assertFalse(VipInfoManager.getInstance().isVip());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anActionWithNoPartOpensNothing() {
        MainPageActivity page = openMainPage();
        send(page, "exportPDF");
        host.run(500);
        assertEquals(page, host.current());
    }
}
