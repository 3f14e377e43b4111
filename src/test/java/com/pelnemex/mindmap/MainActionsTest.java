/*
 * Tests the main page's share sheet and reward video by posting JSON action messages into the
 * JavaScript interface registered as "appAPI" on the page's web view. This is the same entry point
 * the page's own controls use. Each test starts a fresh server, clears VIP state, logs in and
 * launches the app until the main page is current; tearDown closes the host before stopping the
 * server. The share tests inspect the dialog fragment tagged "share" and the chooser intent it
 * starts. The reward tests follow the ad screen and compare the hub's log lines about the reward
 * video.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.session.VipInfoManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The main page's share and reward video actions, as the page's controls post them. */
@RunWith(RobolectricTestRunner.class)
public class MainActionsTest {

    private StandInServer server;
    private final AppHost host = new AppHost();
    /**
     * Set once in setUp and used by post and every test; after a recreate the new instance has to
     * be fetched again from host.current().
     */
    private MainPageActivity page;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Set before login and launch, so the app sees this flag from its first request.
        server.splashAdOpen = false;
        // VIP state sits in a singleton that outlives a single test, so it is cleared before login
        // to keep an earlier purchase out of this test.
        VipInfoManager.getInstance().clear();
        AppHost.logIn(server);
        host.launchApp();
        // setUp fails unless the main page becomes current within 8000 ms; the cast on the next
        // line relies on that.
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 8000));
        page = (MainPageActivity) host.current();
    }

    @After
    public void tearDown() {
        // The host is closed first, so its screens shut down while the server is still answering.
        host.close();
        server.stop();
    }

    private void post(String json) {
        // The webView id names a container whose first child is the WebView; Robolectric's shadow
        // returns the object registered under "appAPI", which is cast to the page's JsBridge.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        ((MainPageActivity.JsBridge) shadowOf(web).getJavascriptInterface("appAPI")).postMessage(json);
    }

    /** The hub's log lines about the reward video, in order. */
    private static List<String> rewardLog() {
        // Keeps only messages containing "MainPage reward video" and cuts each one to start at
        // "reward video". For example, a message ending "MainPage reward video closed" becomes
        // "reward video closed", whatever prefix came before it.
        return ShadowLog.getLogs().stream().map(log -> log.msg).filter(msg -> msg.contains("MainPage reward video"))
                .map(msg -> msg.substring(msg.indexOf("reward video"))).collect(Collectors.toList());
    }

    @Test
    public void sharePicksATargetAndHandsTitleAndLinkToTheSystemShare() {
        // The share action carries a title and a url in its data object; both turn up in the send
        // intent checked below.
        post("{\"action\":\"share\",\"data\":{\"title\":\"My map\",\"url\":\"https://vendor.example/m/1\"}}");
        assertTrue(host.runUntil(() -> {
            DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share");
            return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing();
        }, 3000));
        host.run(200);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share");
        View root = sheet.getDialog().getWindow().getDecorView();
        // The sheet lists the title first and then five targets in this order, so clicking child 2
        // below picks the third target.
        assertEquals(Arrays.asList("My map", "WeChat", "Moments", "QQ", "Qzone", "Weibo"), AppHost.texts(root));

        ((RecyclerView) root.findViewById(R.id.rvShare)).getChildAt(2).performClick();
        // The pick starts an ACTION_CHOOSER wrapping an ACTION_SEND; the subject is the title
        // alone, and the text is the title, a newline, then the url.
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("My map", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My map\nhttps://vendor.example/m/1", send.getStringExtra(Intent.EXTRA_TEXT));
        host.run(200);
        // Once a target is picked, the sheet must have dismissed itself and no longer be added to
        // the fragment manager.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theShareSheetComesBackWithItsTitleWhenTheScreenIsRecreated() {
        post("{\"action\":\"share\",\"data\":{\"title\":\"My map\",\"url\":\"https://vendor.example/m/1\"}}");
        // Only the fragment's presence is awaited here, so recreation may start before its dialog
        // has shown.
        assertTrue(host.runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("share") != null, 3000));
        page.recreate();
        host.run(200);
        // recreate replaces the activity, so the new instance comes from the host rather than from
        // page.
        MainPageActivity again = (MainPageActivity) host.current();
        DialogFragment sheet = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("share");
        // The title is read from the restored sheet's window, so it has to come back through
        // recreation and not from a new post.
        assertTrue(AppHost.texts(sheet.getDialog().getWindow().getDecorView()).contains("My map"));
    }

    @Test
    public void theRewardVideoCountsDownThenRewardsAndCloses() {
        post("{\"action\":\"showAwardVideo\"}");
        assertTrue(host.runUntil(() -> host.current() instanceof TTRewardExpressVideoActivity, 3000));
        Activity ad = host.current();
        assertTrue(host.runUntil(() -> ad.findViewById(R.id.durationText) != null, 3000));
        // Just after the ad opens, the countdown reads 3 and the skip label offers a skip in 1 s.
        assertTrue(AppHost.texts(ad).containsAll(Arrays.asList("Reward video", "3", "Skip in 1 s")));

        TextView duration = ad.findViewById(R.id.durationText);
        // The countdown text is sampled on each check until the page is current again, within
        // 60000 ms; the set keeps every value seen, and a missed tick shows up in the failure
        // message.
        Set<String> shown = new HashSet<>();
        assertTrue(host.runUntil(() -> {
            shown.add(duration.getText().toString());
            return host.current() == page;
        }, 60000));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("3", "2", "1")));
        // A video watched to the end logs exactly these three lines, in this order.
        assertEquals(Arrays.asList("reward video may be skipped", "reward video reward=true", "reward video closed"),
                rewardLog());
    }

    @Test
    public void skippingBeforeTheEndGivesNoReward() {
        // Threads alive before the ad, so the last check can tell newly started Timer threads from
        // ones that were already running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        post("{\"action\":\"showAwardVideo\"}");
        assertTrue(host.runUntil(() -> host.current() instanceof TTRewardExpressVideoActivity, 3000));
        Activity ad = host.current();
        // The skip control may start hidden, so the test waits up to 30000 ms for it to become
        // visible before clicking it.
        assertTrue(host.runUntil(() -> {
            View skip = ad.findViewById(R.id.skipText);
            return skip != null && skip.getVisibility() == View.VISIBLE;
        }, 30000));
        ad.findViewById(R.id.skipText).performClick();
        assertTrue(host.runUntil(() -> host.current() == page, 3000));
        host.run(500);
        List<String> log = rewardLog();
        // Skipping still logs three lines: the second reports how long was watched, in place of a
        // reward line, and the third is the close.
        assertEquals(log.toString(), 3, log.size());
        assertTrue(log.get(1).startsWith("reward video skipped after"));
        assertEquals("reward video closed", log.get(2));
        // The countdown overlay's timer ends with the ad's screen.
        assertTrue(host.runUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer") && !before.contains(t)), 2000));
    }
}
