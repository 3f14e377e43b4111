/*
 * Tests FeedbackActivity against a StandInServer started before each test and stopped after it.
 * submit opens the screen, fills its two inputs and clicks the view that sends. It returns the
 * screen so tests can check whether it finishes. The success test also writes a log file first and
 * then inspects what FeedbackService received, including the zipped logs. The refusal tests expect
 * a toast and an empty FeedbackService.received. The failure test points the app.server property
 * at an address that cannot be reached.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dorbevia.main.page.feedback.FeedbackActivity;
import com.pelnemex.common.app.log.LogFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.FeedbackService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /** Opens the screen, types the text and the contact, taps Submit; returns the screen. */
    private Activity submit(String text, String contact) {
        // The ids are used as they stand: emailInput takes the feedback text, passwordInput takes
        // the contact, and clicking subtitle sends.
        Activity screen = host.start(FeedbackActivity.class, null);
        ((EditText) screen.findViewById(R.id.emailInput)).setText(text);
        ((EditText) screen.findViewById(R.id.passwordInput)).setText(contact);
        screen.findViewById(R.id.subtitle).performClick();
        // Enough for validation toasts; the send itself finishes later, so the success and failure
        // tests poll for its outcome.
        host.run(100);
        return screen;
    }

    @Test
    public void feedbackReachesTheServerWithTheZippedLogs() throws Exception {
        // A logged-in user is needed because the sent content carries the user's id.
        StandInServer.User user = AppHost.logIn(server);
        File log = new File(LogFileUtils.logFolderPath, "app.log");
        log.getParentFile().mkdirs();
        // The log must exist under LogFileUtils.logFolderPath before submitting for it to end up
        // in the zip.
        Files.write(log.toPath(), "started".getBytes());
        Activity screen = submit("Crashes on open", "me@example.org");
        assertTrue(host.runUntil(screen::isFinishing, 5000));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        FeedbackService.Feedback received = FeedbackService.received.get(0);
        assertEquals("me@example.org", received.email);
        // The content is prefixed with the user id, so a user with id 7 would send "【UID:7】Crashes
        // on open".
        assertEquals("【UID:" + user.id + "】Crashes on open", received.content);
        assertNotNull(received.zip);
        boolean hasLog = false;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(received.zip))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entry names carry a folder before "/app.log"; any one matching entry sets the
                // flag.
                hasLog |= entry.getName().endsWith("/app.log");
            }
        }
        assertTrue(hasLog);
    }

    @Test
    public void anEmptyFieldIsRefused() {
        Activity screen = submit("", "me@example.org");
        assertEquals("Please fill in both fields", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(FeedbackService.received.isEmpty());
    }

    @Test
    public void aContactWithoutAtIsRefused() {
        submit("Crashes on open", "me.example.org");
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        assertTrue(FeedbackService.received.isEmpty());
    }

    @Test
    public void aServerThatCannotBeReachedShowsTheFailure() {
        // Port 9 on the loopback address is used so the send fails and the failure toast appears.
        System.setProperty("app.server", "http://127.0.0.1:9");
        Activity screen = submit("Crashes on open", "me@example.org");
        // The failure arrives asynchronously, so the toast is polled for rather than read once.
        assertTrue(host.runUntil(() -> "Sending failed, please try again".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(screen.isFinishing());
    }
}
