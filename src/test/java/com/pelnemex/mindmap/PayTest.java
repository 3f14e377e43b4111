package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.dorbevia.main.page.feedback.FeedbackActivity;
import com.tencent.mm.opensdk.openapi.WXPayApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.order.OrderApi;
import app.paydialog.PayDialogLauncher;
import app.paydialog.callback.PayCallbackRegistry;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private StandInServer server;
    private final AppHost host = new AppHost();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.app.getPackageManager()).installPackage(wechat);
    }

    @After
    public void tearDown() {
        PayTask.setPaying(false);
        WXPayApp.setPaying(false);
        host.close();
        server.stop();
    }

    private Dialog openSheet(StandInServer.User user) {
        FragmentActivity screen = (FragmentActivity) host.start(FeedbackActivity.class, null);
        String orderNo = OrderApi.createOrder("vip_month", user.appToken);
        PayDialogLauncher.show(screen, new PayDialogLauncher.PayDialogInfo(orderNo, user.appToken, false, "¥12.00", "" + user.id, "u"),
                new PayCallbackRegistry.PayCallback() {
                    public void onStart() { events.add("start"); }
                    public void onComplete() { events.add("complete"); }
                    public void onSuccess(String id) { events.add("success"); }
                    public void onFailure(String reason) { events.add("failure " + reason); }
                    public void onCancel() { events.add("cancel"); }
                }, null);
        host.run(300);
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomPayDialog")).getDialog();
        assertEquals("¥12", ((TextView) dialog.findViewById(R.id.pay_amount)).getText().toString());
        return dialog;
    }

    @Test
    public void alipay() {
        StandInServer.User user = AppHost.logIn(server);
        openSheet(user).findViewById(R.id.pay_primary_option).performClick();
        assertTrue(host.runUntil(() -> events.contains("cancel"), 3000));
        assertFalse(user.vip);
        PayTask.setPaying(true);
        openSheet(user).findViewById(R.id.pay_primary_option).performClick();
        assertTrue(host.runUntil(() -> events.contains("success"), 3000));
        assertTrue(user.vip);
    }

    @Test
    public void wechat() {
        StandInServer.User user = AppHost.logIn(server);
        openSheet(user).findViewById(R.id.pay_secondary_option).performClick();
        assertTrue(host.runUntil(() -> events.contains("cancel"), 3000));
        assertFalse(user.vip);
        WXPayApp.setPaying(true);
        openSheet(user).findViewById(R.id.pay_secondary_option).performClick();
        assertTrue(host.runUntil(() -> events.contains("success"), 3000));
        assertTrue(user.vip);
        System.out.println(events + " " + user.vipExpiredAt + " " + server.log);
    }
}
