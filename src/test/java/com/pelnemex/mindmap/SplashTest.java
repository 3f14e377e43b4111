/*
 * Drives the app's start-up through SplashActivity against a StandInServer started fresh for each
 * test. It checks where the splash goes next: the ad first, the login route, or the main route
 * carrying a deep link's query. setUp clears the user, VIP and ad-switch singletons, because they
 * live on across tests in the same process and would otherwise carry a login or ad state over. The
 * server's request log shows whether the ad switch or the login check was requested.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorbevia.main.account.bean.VipInfo;
import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.splash.SplashActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.dorbevia.main.session.VipInfoManager;
import com.pelnemex.baselib.adswitch.AdSwitchManager;
import com.pelnemex.baselib.init.GlobalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own request log and users.
     */
    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Every test starts logged out, non-VIP and with no ad switch loaded; tests that need a
        // login call AppHost.logIn after this.
        UserInfoManager.getInstance().clear();
        VipInfoManager.getInstance().clear();
        AdSwitchManager.getInstance().setSwitchInfo(null);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    @Test
    public void appStartsFromManifestAndSplashPlaysItsIconAnimation() {
        // Confirms that Robolectric built the application from the manifest's GlobalApplication
        // and that its static context is set before any activity is launched.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        assertNotNull(GlobalApplication.getAppContext());
        Activity splash = host.launchApp();
        assertTrue(splash instanceof SplashActivity);
        View iconRight = splash.findViewById(R.id.iconRight);
        assertEquals(View.VISIBLE, iconRight.getVisibility());
        assertTrue(AppHost.texts(splash).contains("Think it through"));
        // 1100 ms moves the clock past the end of the icon animation; the center icon must then
        // hold a bitmap, and the left icon must have a drawable.
        host.run(1100);
        // the animation has ended: the center icon shows its end image, Glide has loaded the left one
        assertTrue(((ImageView) splash.findViewById(R.id.iconCenter)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(((ImageView) splash.findViewById(R.id.iconLeft)).getDrawable());
    }

    @Test
    public void withoutLoginTheAdShowsThenTheLoginRoute() {
        Activity splash = host.launchApp();
        // With no login and the ad switch not turned off, the splash first shows the ad container
        // with its Skip text within 6000. It then routes to login within a further 8000.
        assertTrue(host.runUntil(() -> AppHost.texts(splash).contains("Skip"), 6000));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container).getVisibility());
        assertTrue(host.runUntil(() -> AppHost.routed("/main/loginPage"), 8000));
        assertTrue(splash.isFinishing());
        // Log entries read as method, path and status, so this entry shows the ad switch was
        // fetched successfully.
        assertTrue(server.log.contains("GET /base/ads/v1/switches 200"));
    }

    @Test
    public void aSavedLoginTheServerKnowsGoesToTheMainRoute() {
        AppHost.logIn(server);
        // Turning the splash ad off lets the splash go straight to the login check rather than
        // first showing an ad.
        server.splashAdOpen = false;
        Activity splash = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("mindmap://open?doc=42"))
                .setClass(host.app, SplashActivity.class));
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 8000));
        assertEquals("doc=42", host.current().getIntent().getStringExtra("path"));
        // 100 ms lets the main page load its WebView. The asset page URL then carries the path as
        // its query, e.g. main_page.html?doc=42.
        host.run(100);
        WebView web = (WebView) ((ViewGroup) host.current().findViewById(R.id.webView)).getChildAt(0);
        assertEquals("file:///android_asset/main_page.html?doc=42", shadowOf(web).getLastLoadedUrl());
        assertTrue(splash.isFinishing());
        assertTrue(server.log.contains("GET /api/user/login_check 200"));
    }

    @Test
    public void aTokenTheServerRejectsGoesToTheLoginRoute() {
        AppHost.logIn(server);
        // Replacing the saved token with one the server has no user for makes the login check
        // reject it. The splash then routes to login and never to the main route.
        UserInfoManager.getInstance().getUserInfo().setAs_api_token("unknown-token");
        server.splashAdOpen = false;
        host.launchApp();
        assertTrue(host.runUntil(() -> AppHost.routed("/main/loginPage"), 8000));
        assertFalse(AppHost.routed("/main/mainPage"));
    }

    @Test
    public void aNetworkErrorKeepsTheSavedLoginAndGoesToTheMainRoute() {
        AppHost.logIn(server);
        server.splashAdOpen = false;
        // Points the app at a local port so the login check meets a network error. Unlike a
        // rejection, this keeps the saved login and still reaches the main route.
        System.setProperty("app.server", "http://127.0.0.1:9");
        Activity splash = host.launchApp();
        assertTrue(host.runUntil(() -> AppHost.routed("/main/mainPage"), 8000));
        assertTrue(splash.isFinishing());
        assertFalse(AppHost.routed("/main/loginPage"));
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
    }

    @Test
    public void vipUsersSkipTheAd() {
        AppHost.logIn(server);
        // An is_vip of 1 makes the splash skip the ad, so the switch endpoint is never requested
        // even though splashAdOpen keeps its default.
        VipInfoManager.getInstance().updateVipInfo(new com.google.gson.Gson().fromJson("{\"is_vip\":1}", VipInfo.class), false);
        host.launchApp();
        assertTrue(host.runUntil(() -> AppHost.routed("/main/mainPage"), 8000));
        assertFalse(server.log.contains("GET /base/ads/v1/switches 200"));
    }
}
