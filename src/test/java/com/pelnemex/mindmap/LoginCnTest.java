/*
 * Tests SMS code login on the Chinese LoginActivity layout that the zh-rCN qualifier selects,
 * whose views use different ids from the global layout. The single test starts the server, logs
 * out, ticks the agreement and asks for a code for a phone number. It then waits for the server to
 * store the code and types it in. It logs in and expects MainPageActivity with a saved session.
 * tearDown closes the host and stops the server.
 */
package com.pelnemex.mindmap;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.dorbevia.main.page.MainPageActivity;
import com.dorbevia.main.page.login.LoginActivity;
import com.dorbevia.main.session.UserInfoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Code login on the Chinese screen, which a zh_CN device shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LoginCnTest {

    private final AppHost host = new AppHost();
    private StandInServer server;

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    @Test
    public void aPhoneLogsInWithTheSmsCode() throws Exception {
        // The server is started inside the test, before the screen, so the code request has
        // somewhere to go.
        server = StandInServer.start();
        UserInfoManager.getInstance().clear();
        Activity login = host.start(LoginActivity.class, null);
        login.findViewById(R.id.agreement_check).performClick();
        ((EditText) login.findViewById(R.id.phone_input)).setText("13800001111");
        login.findViewById(R.id.send_code_button).performClick();
        // The server stores the code under "+86" plus the typed number, here "+8613800001111".
        assertTrue(host.runUntil(() -> server.codes.containsKey("+8613800001111"), 3000));
        ((EditText) login.findViewById(R.id.code_input)).setText(server.codes.get("+8613800001111"));
        login.findViewById(R.id.login_button).performClick();
        // Landing on MainPageActivity is the sign that login went through; isLoggedIn then
        // confirms the saved session.
        assertTrue(host.runUntil(() -> host.current() instanceof MainPageActivity, 5000));
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
    }
}
