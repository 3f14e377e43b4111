/*
 * Drives the VIP page's buy button through the pay sheet, then checks the server's user and the
 * local VIP state after a successful, cancelled or failed payment. setUp empties the product
 * cache, registers an installed package with the shadow package manager, logs in, and opens the
 * VIP page until its "Lifetime" plan shows. A test sets PayTask or WXPayApp paying to true before
 * choosing the matching option, and that payment then succeeds; left false, the cancel test
 * expects "Payment cancelled". tearDown resets both flags so no test leaks them into the next.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.dorbevia.main.page.vip.VIPActivity;
import com.dorbevia.main.session.VipInfoManager;
import com.dorbevia.main.update.VipProductCache;
import com.tencent.mm.opensdk.openapi.WXPayApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private StandInServer server;
    private final AppHost host = new AppHost();
    /**
     * The server-side user created by logIn; its vip and vipExpiredAt fields show what the server
     * recorded for the payment.
     */
    private StandInServer.User user;
    private VIPActivity page;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.splashAdOpen = false;
        VipInfoManager.getInstance().clear();
        // The product cache is a singleton, so emptying it keeps plans from an earlier test off
        // this page.
        VipProductCache.getInstance().setProducts(new ArrayList<>());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.app.getPackageManager()).installPackage(wechat);
        user = AppHost.logIn(server);
        page = (VIPActivity) host.start(VIPActivity.class, null);
        // Waiting for "Lifetime" makes sure the plans have loaded before any test taps buy.
        assertTrue(host.runUntil(() -> AppHost.texts(page).contains("Lifetime"), 3000));
    }

    @After
    public void tearDown() {
        PayTask.setPaying(false);
        WXPayApp.setPaying(false);
        host.close();
        server.stop();
    }

    /** Taps the VIP page's buy button; returns the pay sheet that opens, or null. */
    private Dialog buy() {
        ((ViewGroup) page.findViewById(R.id.footerLayout)).getChildAt(2).performClick();
        // The result is ignored on purpose: a failed order opens no sheet, and buy then returns
        // null instead of failing.
        host.runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("BottomPayDialog") != null, 3000);
        host.run(100);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BottomPayDialog");
        return sheet == null ? null : sheet.getDialog();
    }

    private static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    /**
     * Success needs both the local VIP flag and the VIP page finishing. The server user must then
     * be VIP, with vipExpiredAt starting with the expected date in yyyy-MM-dd form.
     */
    private void assertPaidUntil(LocalDate expiry) {
        assertTrue(host.runUntil(() -> VipInfoManager.getInstance().isVip() && page.isFinishing(), 5000));
        assertTrue(user.vip);
        assertTrue(user.vipExpiredAt.startsWith(expiry.toString()));
        assertEquals("Payment successful, you are now VIP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayPaysThePickedPlanAndTheNextStartSkipsTheAd() {
        Dialog sheet = buy();
        // The plan picked by default shows ¥98, and paying for it gives one year; the primary
        // option carries the first label and the secondary one the second.
        assertEquals("¥98", text(sheet, R.id.pay_amount));
        assertEquals("Alipay", text(sheet, R.id.pay_primary_label));
        assertEquals("WeChat Pay", text(sheet, R.id.pay_secondary_label));
        PayTask.setPaying(true);
        sheet.findViewById(R.id.pay_primary_option).performClick();
        assertPaidUntil(LocalDate.now().plusYears(1));
        host.close();
        // The server log is cleared so that only the next launch's requests are checked; that
        // launch must reach the main page without requesting the ad switches.
        server.log.clear();
        host.launchApp();
        assertTrue(host.runUntil(() -> AppHost.routed("/main/mainPage"), 8000));
        assertFalse(server.log.contains("GET /base/ads/v1/switches 200"));
    }

    @Test
    public void wechatPayPaysThePickedPlan() {
        ((RecyclerView) page.findViewById(R.id.featureList)).getChildAt(0).performClick();
        host.run(100);
        Dialog sheet = buy();
        assertEquals("¥15", text(sheet, R.id.pay_amount));
        WXPayApp.setPaying(true);
        sheet.findViewById(R.id.pay_secondary_option).performClick();
        assertPaidUntil(LocalDate.now().plusMonths(1));
    }

    @Test
    public void aCancelledPaymentShowsItsMessageAndTheUserStaysNotVip() {
        // Both options are tried on the same VIP page; resetting the toast each round lets the
        // wait see only this round's message.
        for (int option : new int[] {R.id.pay_primary_option, R.id.pay_secondary_option}) {
            ShadowToast.reset();
            buy().findViewById(option).performClick();
            assertTrue(host.runUntil(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()), 3000));
            // The extra second gives a late success time to show up before the test checks that
            // the page stays open and the user is still not VIP.
            host.run(1000);
            assertFalse(page.isFinishing());
            assertFalse(user.vip);
            assertFalse(VipInfoManager.getInstance().isVip());
        }
    }

    @Test
    public void aFailedOrderShowsItsMessageAndNoSheet() {
        // With no VIP plans on the server the order cannot be created, so there is no sheet, only
        // a toast, and the user stays non-VIP.
        server.vipPlans.clear();
        assertNull(buy());
        assertEquals("Could not create the order, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(user.vip);
    }
}
