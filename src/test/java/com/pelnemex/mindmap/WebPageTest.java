/*
 * Opens WebViewActivity with a URL, a title and a nav flag in its extras. It checks what the
 * WebView loads, whether the title bar shows, and what back presses and the back icon do. The
 * WebView is the first child of the webView container. The shadow's canGoBack flag decides whether
 * a back press steps through history or finishes the page.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorbevia.main.page.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private final AppHost host = new AppHost();

    private Activity open(boolean nav) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_LINK_URL", "https://vendor.example/terms");
        extras.putString("EXTRA_TITLE_STR", "Terms");
        // With EXTRA_HAS_NAV false the title text is not shown; with true it is.
        extras.putBoolean("EXTRA_HAS_NAV", nav);
        Activity page = host.start(WebViewActivity.class, extras);
        host.run(100);
        return page;
    }

    private static WebView web(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
    }

    @Test
    public void loadsItsUrlUnderItsTitleAndGoesBackThroughHistory() {
        Activity page = open(true);
        assertEquals("https://vendor.example/terms", shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(AppHost.texts(page).contains("Terms"));
        shadowOf(web(page)).setCanGoBack(true);
        // With history, back calls goBack once and the page stays. Once canGoBack is false, back
        // finishes the activity.
        page.onBackPressed();
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web(page)).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutNavTheBarIsHiddenWithItTheBackIconCloses() {
        assertFalse(AppHost.texts(open(false)).contains("Terms"));
        Activity page = open(true);
        ViewGroup main = (ViewGroup) page.findViewById(R.id.layoutTop).getParent();
        ((ViewGroup) main.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
