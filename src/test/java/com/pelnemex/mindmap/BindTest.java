package com.pelnemex.mindmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pelnemex.mindmap.AppHost.type;

import android.app.Activity;
import android.content.Intent;

import com.dorbevia.main.page.login.LoginActivity;
import com.dorbevia.main.session.UserInfoManager;
import com.pelnemex.account.ui.activity.AccountBindActivity;
import com.pelnemex.account.ui.activity.AccountBinderActivity;
import com.pelnemex.baselib.adswitch.AdSwitchManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Binding a phone or an email to the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    private StandInServer server;
    private final AppHost host = new AppHost();
    /**
     * The server's record of the logged-in user, read back to see what the server stored.
     */
    private StandInServer.User user;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.splashAdOpen = false;
        AdSwitchManager.getInstance().setSwitchInfo(null);
        UserInfoManager.getInstance().clear();
        user = AppHost.logIn(server);
        // Set so the phone test can check that binding a phone leaves the email as it was.
        user.email = "me@example.com";
        // The login screen is where the account listener listens, as when the user logged in.
        host.start(LoginActivity.class, null);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /** The Java bind screen with the phone typed and the code the server sent to it. */
    private Activity bindPhone(String phone) {
        Intent intent = new Intent(host.app, AccountBindActivity.class);
        intent.putExtra("bind_phone", true);
        intent.putExtra("user_id", String.valueOf(user.id));
        intent.putExtra("api_token", user.apiToken);
        Activity bind = host.start(intent);
        type(bind, R.id.bind_phone_input, phone);
        bind.findViewById(R.id.bind_captcha_button).performClick();
        // Waits until the server holds a code keyed by "+86" and the number, then types that same
        // code.
        assertTrue(host.runUntil(() -> server.codes.containsKey("+86" + phone), 3000));
        type(bind, R.id.bind_captcha_input, server.codes.get("+86" + phone));
        bind.findViewById(R.id.bind_submit_button).performClick();
        // Returns right after submitting; each test waits for its own outcome.
        return bind;
    }

    @Test
    public void aLoggedInUserBindsANewPhone() {
        Activity bind = bindPhone("5550001234");
        assertTrue(host.runUntil(bind::isFinishing, 3000));
        assertEquals("5550001234", user.telephone);
        // The local session holds the new phone too, and keeps the email set in setUp.
        assertEquals("5550001234", UserInfoManager.getInstance().getUserInfo().getUser().getTelephone());
        assertEquals("me@example.com", UserInfoManager.getInstance().getUserInfo().getUser().getEmail());
    }

    @Test
    public void aPhoneAnotherUserHoldsShowsAlreadyBound() {
        StandInServer.User other = server.createUser();
        // Another user already holds +86 5550004321, so the server refuses this bind.
        other.countryCode = "+86";
        other.telephone = "5550004321";
        Activity bind = bindPhone("5550004321");
        String message = bind.getString(R.string.account_phone_already_bound);
        assertTrue(host.runUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The user's phone stays empty, as it was when created.
        assertEquals("", user.telephone);
    }

    @Test
    public void theKotlinScreenBindsANewEmailAndRefusesOneAnotherUserHolds() {
        server.createUser().email = "taken@example.com";
        AccountBinderActivity.Companion.start(host.app, String.valueOf(user.id), user.apiToken, true);
        // start goes through the app, so the host's run loop picks up the intent and opens the
        // screen.
        assertTrue(host.runUntil(() -> host.current() instanceof AccountBinderActivity, 3000));
        Activity bind = host.current();
        type(bind, R.id.et_email, "taken@example.com");
        bind.findViewById(R.id.tv_submit).performClick();
        String message = bind.getString(R.string.account_email_already_bound);
        assertTrue(host.runUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The refused email leaves the user's email unchanged; the same screen then tries a free
        // one.
        assertEquals("me@example.com", user.email);
        type(bind, R.id.et_email, "new@example.com");
        bind.findViewById(R.id.tv_submit).performClick();
        assertTrue(host.runUntil(bind::isFinishing, 3000));
        assertEquals("new@example.com", user.email);
        assertEquals("new@example.com", UserInfoManager.getInstance().getUserInfo().getUser().getEmail());
    }

    @Test
    public void theKotlinBindFormsAreMadeAgainWhenTheirScreenIsRecreated() {
        for (boolean email : new boolean[] {false, true}) {
            Intent intent = new Intent(host.app, AccountBinderActivity.class)
                    .putExtra("extra_user_id", String.valueOf(user.id))
                    .putExtra("extra_token", user.apiToken)
                    .putExtra("extra_bind_email", email);
            // Built outside the host, so the host does not track it and it is destroyed at the end
            // of each pass; recreate destroys and rebuilds the activity with its forms.
            ActivityController<AccountBinderActivity> controller = Robolectric.buildActivity(AccountBinderActivity.class, intent).setup();
            controller.recreate();
            Activity bind = controller.get();
            if (email) {
                type(bind, R.id.et_email, "again@example.com");
                bind.findViewById(R.id.tv_submit).performClick();
                assertTrue(host.runUntil(bind::isFinishing, 3000));
                assertEquals("again@example.com", user.email);
            } else {
                // The phone form still shows after recreation.
                assertTrue(bind.findViewById(R.id.et_phone).isShown());
            }
            controller.pause().stop().destroy();
        }
    }
}
