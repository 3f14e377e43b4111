/*
 * Checks the VIP purchase page: its plans come from the server's get_vip_product answer, one plan
 * is picked, and that plan's price shows in the footer. setUp clears the VIP info and empties
 * VipProductCache, so each page load starts with no cached plans. openWithPlans waits for the
 * "Lifetime" text as the sign that the server's plans are on screen. The footer price and each
 * row's selected mark are read by position, not by text.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.vip.VIPActivity;
import com.dorbevia.main.utils.BoughtProductUtil;
import com.dorbevia.main.session.VipInfoManager;
import com.dorbevia.main.update.VipProductCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.splashAdOpen = false;
        VipInfoManager.getInstance().clear();
        VipProductCache.getInstance().setProducts(new ArrayList<>());
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /** The price text of the footer. */
    private static String price(Activity page) {
        // The price is the footer's second child; with no plan picked it is an empty string.
        return ((TextView) ((ViewGroup) page.findViewById(R.id.footerLayout)).getChildAt(1)).getText().toString();
    }

    private VIPActivity openWithPlans() {
        Activity page = host.start(VIPActivity.class, null);
        assertTrue(host.runUntil(() -> AppHost.texts(page).contains("Lifetime"), 3000));
        return (VIPActivity) page;
    }

    @Test
    public void jumpVipOnTheMainPageOpensTheServersPlansAndTheRights() {
        AppHost.logIn(server);
        host.launchApp();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 8000));
        WebView web = (WebView) ((ViewGroup) host.current().findViewById(R.id.webView)).getChildAt(0);
        ((MainPageActivity.JsBridge) shadowOf(web).getJavascriptInterface("appAPI")).postMessage("{\"action\":\"jumpVip\"}");
        assertTrue(host.runUntil(() -> host.current() instanceof VIPActivity && AppHost.texts(host.current()).contains("Lifetime"), 3000));
        Activity page = host.current();
        assertTrue(AppHost.texts(page).containsAll(Arrays.asList("VIP rights", "Export to PDF", "Export to image", "Outline view",
                "No ads", "Monthly", "Yearly", "Best value", "Lifetime", "¥15", "¥98", "¥198")));
        // The recommended plan is picked first, and its price shows in the footer.
        assertEquals("¥98", price(page));
        // The plans were fetched from the server with a POST.
        assertTrue(server.log.contains("POST /api/get_vip_product 200"));
        // The close control is the first child of planTip's parent; tapping it must return to the
        // main page within 1000.
        View close = ((ViewGroup) page.findViewById(R.id.planTip).getParent()).getChildAt(0);
        close.performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 1000));
    }

    /** Whether each plan row shows the picked mark. */
    private static List<Boolean> marks(RecyclerView plans) {
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < plans.getChildCount(); i++) {
            // Reads only the rows laid out as RecyclerView children; with three plans, all three
            // are present here.
            marks.add(plans.getChildAt(i).findViewById(R.id.product_selected_icon).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    @Test
    public void pickingAPlanMovesTheMarkAndThePrice() {
        VIPActivity page = openWithPlans();
        RecyclerView plans = page.findViewById(R.id.featureList);
        // The middle plan is picked at first. Clicking the first row moves the mark there and sets
        // the footer to its price, ¥15.
        assertEquals(Arrays.asList(false, true, false), marks(plans));
        plans.getChildAt(0).performClick();
        host.run(100);
        assertEquals(Arrays.asList(true, false, false), marks(plans));
        assertEquals("¥15", price(page));
        // a later answer from the server keeps the pick
        BoughtProductUtil.loadVipProducts();
        // Waits for two successful get_vip_product entries, the one from opening the page and this
        // reload. A further 200 ms lets the answer be bound before the pick is checked again.
        assertTrue(host.runUntil(() -> server.log.stream().filter("POST /api/get_vip_product 200"::equals).count() == 2, 3000));
        host.run(200);
        assertEquals(Arrays.asList(true, false, false), marks(plans));
        assertEquals("¥15", price(page));
    }

    @Test
    public void withTheServerDownThePageOpensWithNoPlans() {
        // Points the app at a local port so the product request fails. The page must stay current
        // with an empty plan list, still show the rights text such as "No ads", and leave the
        // footer price empty.
        System.setProperty("app.server", "http://127.0.0.1:1");
        Activity page = host.start(VIPActivity.class, null);
        host.run(1000);
        assertEquals(page, host.current());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.featureList)).getAdapter().getItemCount());
        assertTrue(AppHost.texts(page).contains("No ads"));
        assertEquals("", price(page));
    }
}
