/*
 * Exercises account deletion on UnregisterActivity against a StandInServer that holds one
 * logged-in user. confirm sets the agreement box and taps the delete button. deleteWith then
 * confirms the MessageDialog and types a password into the InputDialog that follows. The tests
 * read the server's users map, the session and the latest toast to tell a deletion from a refusal,
 * and the request log to show that an unticked box sends nothing.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorbevia.main.dialog.InputDialog;
import com.dorbevia.main.dialog.MessageDialog;
import com.dorbevia.main.page.unregister.UnregisterActivity;
import com.dorbevia.main.session.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UnregisterTest {

    private StandInServer server;
    private StandInServer.User user;
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // logIn returns the user it saved; its id later shows whether the server still holds the
        // account.
        user = AppHost.logIn(server);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /** Opens the screen, ticks the box if asked, taps Delete account. */
    private Activity confirm(boolean agree) {
        Activity screen = host.start(UnregisterActivity.class, null);
        host.run(100);
        ((CheckBox) screen.findViewById(R.id.agreeCheckBox)).setChecked(agree);
        ViewGroup column = (ViewGroup) screen.findViewById(R.id.agreeCheckBox).getParent();
        // The delete button is found by position, as the last child of the column that holds the
        // checkbox, so moving it in the layout breaks these lookups.
        column.getChildAt(column.getChildCount() - 1).performClick();
        host.run(100);
        return screen;
    }

    /** Confirms in the MessageDialog, then types the password into the InputDialog it asks for. */
    private Activity deleteWith(String password) {
        Activity screen = confirm(true);
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message instanceof MessageDialog);
        message.findViewById(R.id.tv_confirm).performClick();
        // The InputDialog appears only after the confirm tap has been handled, so the test waits
        // up to 3000 for it instead of reading it at once.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog, 3000));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(password);
        input.findViewById(R.id.tv_confirm).performClick();
        return screen;
    }

    @Test
    public void theRightPasswordDeletesTheUserAndLogsOut() {
        // "secret1" is the password that deletes the logged-in user; the screen must finish and
        // the server must drop the user.
        Activity screen = deleteWith("secret1");
        assertTrue(host.runUntil(screen::isFinishing, 3000));
        assertFalse(server.users.containsKey(user.id));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        assertEquals("Your account has been deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordShowsTheCodeError() {
        Activity screen = deleteWith("wrong");
        // A wrong password keeps the screen open, the server user and the session, and only shows
        // the error toast.
        assertTrue(host.runUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(screen.isFinishing());
        assertTrue(server.users.containsKey(user.id));
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
    }

    @Test
    public void withoutTheAgreementNothingIsAsked() {
        confirm(false);
        // With the box unticked, tapping delete opens no dialog and sends no request, so the
        // server log stays empty.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void theConfirmButtonShowsWhetherTheBoxIsTicked() {
        Activity screen = confirm(true);
        ViewGroup column = (ViewGroup) screen.findViewById(R.id.agreeCheckBox).getParent();
        View button = column.getChildAt(column.getChildCount() - 1);
        // With the box ticked, the button's background must come from R.drawable.confirm_enabled.
        assertEquals(R.drawable.confirm_enabled, org.robolectric.Shadows.shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
