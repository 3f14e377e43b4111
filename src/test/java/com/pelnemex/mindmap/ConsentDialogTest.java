/*
 * Tests the consent dialogs and the HTML content dialog under Robolectric, shown over a bare
 * FragmentActivity. follow shows a dialog and clicks the link span on a given word. It then waits
 * for a WebViewActivity and returns that page. url reads the address the page's WebView last
 * loaded. The table test sends four dialog and word pairs through follow and checks each page's
 * URL and text. The second test checks the title, the HTML passed to the WebView and the close
 * button.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dorbevia.main.dialog.DialogActionListener;
import com.dorbevia.main.dialog.PrivacyDialogFragment;
import com.dorbevia.main.dialog.WebContentDialog;
import com.dorbevia.main.page.PolicyFragmentDialog;
import com.dorbevia.main.page.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogTest {

    /**
     * The tests use host to advance the looper (run), to poll a condition up to a time limit
     * (runUntil) and to read the foreground activity (current); tearDown closes it after every
     * test.
     */
    private final AppHost host = new AppHost();
    /**
     * Built as a field, so JUnit's new instance per test gives every test a fresh screen.
     */
    private final FragmentActivity screen = Robolectric.setupActivity(FragmentActivity.class);

    @After
    public void tearDown() {
        host.close();
    }

    /** Shows the dialog over the screen, taps the link on the word and returns the page it opens. */
    private Activity follow(DialogFragment dialog, int textId, String word) {
        dialog.show(screen.getSupportFragmentManager(), "consent");
        // Lets the show transaction run, so the dialog's view exists before requireView.
        host.run(100);
        TextView text = dialog.requireView().findViewById(textId);
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // Only a span that starts exactly where the last occurrence of the word starts is
            // clicked. If the word is missing, lastIndexOf gives -1, no span matches, and the wait
            // below fails.
            if (spanned.getSpanStart(link) == spanned.toString().lastIndexOf(word)) {
                link.onClick(text);
            }
        }
        assertTrue(host.runUntil(() -> host.current() instanceof WebViewActivity, 1000));
        Activity page = host.current();
        // The page is closed before it is returned; callers only read its views and its WebView
        // shadow afterwards.
        host.close();
        dialog.dismiss();
        return page;
    }

    private static String url(Activity page) {
        // The loaded WebView is the first child of the R.id.webView container, not the container
        // itself.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theConsentDialogsShowTheirTextsAndTheirLinksOpenTheWebPageOnTheirUrls() {
        String terms = screen.getString(R.string.terms_title);
        String security = screen.getString(R.string.security_title);
        // Each row holds the dialog kind, the word whose link is clicked, a text the opened page
        // must show, and the URL it must load. For example, the third row clicks "Terms of
        // Service" in the policy dialog and expects the terms title and the terms URL.
        String[][] links = {
                {"privacy", terms, terms, "https://vendor.example/terms"},
                {"privacy", security, security, "https://vendor.example/mindmap-security"},
                {"policy", "Terms of Service", terms, "https://vendor.example/terms"},
                {"policy", "Privacy Policy", security, "https://vendor.example/mindmap-security"}};
        for (String[] link : links) {
            boolean privacy = link[0].equals("privacy");
            DialogFragment dialog = privacy ? new PrivacyDialogFragment() : new PolicyFragmentDialog();
            // The two dialogs keep their linked text in views with different ids.
            Activity page = follow(dialog, privacy ? R.id.tv_content : R.id.tv_policy_content, link[1]);
            assertEquals(link[3], url(page));
            assertTrue(AppHost.texts(page).contains(link[2]));
        }
    }

    @Test
    public void theWebContentDialogShowsItsHtmlAndItsCloseButtonClosesIt() {
        WebContentDialog dialog = new WebContentDialog(screen);
        // Only the secondary action does anything here: it dismisses the dialog.
        dialog.setListener(new DialogActionListener() {
            @Override
            public void onPrimaryClick() {
            }

            @Override
            public void onSecondaryClick() {
                dialog.dismiss();
            }
        });
        dialog.setTitleAndContent("Version 2", "<b>New</b>\r\n<font color=\"#c00000\">100%</font> faster").show();
        host.run(600);
        View root = dialog.getWindow().getDecorView();
        assertEquals("Version 2", ((TextView) root.findViewById(R.id.tv_web_title)).getText().toString());
        // The expected data is the given content with its "\r\n" replaced by "<br>" and the markup
        // otherwise unchanged.
        assertEquals("<b>New</b><br><font color=\"#c00000\">100%</font> faster",
                shadowOf((WebView) root.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
        root.findViewById(R.id.iv_close).performClick();
        // Gives the dismissal time to finish before isShowing is checked.
        host.run(600);
        assertFalse(dialog.isShowing());
    }
}
