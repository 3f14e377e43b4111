package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbevia.main.session.UserInfoManager;
import com.pelnemex.account.bean.LocalRegionInfo;
import com.pelnemex.account.ui.activity.AccountHostActivity;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.baselib.adswitch.AdSwitchManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import store.AccountStore;

/** The account host screen: the region it asks the server for, and the login screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountHostTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.splashAdOpen = false;
        AdSwitchManager.getInstance().setSwitchInfo(null);
        UserInfoManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /**
     * Counts region requests the server answered with HTTP 200, reading the log while holding its
     * lock.
     */
    private long regionRequests() {
        synchronized (server.log) {
            return server.log.stream().filter(line -> line.startsWith("GET /base/passport/v1/api/region 200")).count();
        }
    }

    /** Opens the host screen and waits for the login screen it leads to. */
    private void openHost() {
        host.start(AccountHostActivity.class, null);
        assertTrue(host.runUntil(() -> host.current() instanceof AccountLoginActivity, 3000));
        // Ending the screens here makes the next openHost start from nothing, so current() sees
        // only the new activities.
        host.close();
    }

    @Test
    public void loggedOutItAsksForTheRegionOnceIn12HoursAndOpensTheLoginScreen() {
        openHost();
        assertEquals(1, regionRequests());
        assertEquals("US", AccountStore.INSTANCE.getRegion(host.app).iso_code);
        openHost();
        assertEquals(1, regionRequests());
        // Thirteen hours is past the 12-hour window, so the saved region is stale and the next
        // open asks again.
        long thirteenHoursAgo = System.currentTimeMillis() - 13 * 60 * 60 * 1000L;
        AccountStore.INSTANCE.saveRegion(host.app, new LocalRegionInfo("US", thirteenHoursAgo));
        openHost();
        assertEquals(2, regionRequests());
    }

    @Test
    public void loggedInWithACachedRegionItOpensTheMainPage() {
        AppHost.logIn(server);
        AccountStore.INSTANCE.saveRegion(host.app, new LocalRegionInfo("CN", System.currentTimeMillis()));
        host.start(AccountHostActivity.class, null);
        assertTrue(host.runUntil(() -> AppHost.routed("/main/mainPage"), 3000));
        // No request was made, so the fresh cached "CN" region was used.
        assertEquals(0, regionRequests());
    }

    @Test
    public void outsideChinaItOpensTheLoginScreenWhetherTheRegionIsCachedOrAsked() {
        AppHost.logIn(server);
        AccountStore.INSTANCE.saveRegion(host.app, new LocalRegionInfo("US", System.currentTimeMillis()));
        openHost();
        // A time of 0 makes the cached region stale, so this open asks and the count goes from 0
        // to 1.
        AccountStore.INSTANCE.saveRegion(host.app, new LocalRegionInfo("US", 0));
        openHost();
        assertEquals(1, regionRequests());
        assertFalse(AppHost.routed("/main/mainPage"));
        // Logged out in China, the login screen opens too.
        UserInfoManager.getInstance().clear();
        AccountStore.INSTANCE.saveRegion(host.app, new LocalRegionInfo("CN", System.currentTimeMillis()));
        openHost();
        // A fresh region means no new request, and being logged out still leads to the login
        // screen.
        assertEquals(1, regionRequests());
    }
}
