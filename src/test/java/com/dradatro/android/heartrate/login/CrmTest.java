/*
 * Follows one account through registration, logout and email login, checking after each step what
 * reached the push SDK's singleton: its user id, the logged_in tag and the recorded events. Before
 * each step the event count is noted, so eventsSince looks only at the events that step added.
 */
package com.dradatro.android.heartrate.login;

import com.dradatro.android.common.R;
import com.dradatro.android.heartrate.activities.HrLoginActivity;
import com.pushwoosh.Pushwoosh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 7: registration, logout and login reach the push SDK. */
@RunWith(RobolectricTestRunner.class)
public class CrmTest extends LoginScreens {
    private final Pushwoosh push = Pushwoosh.getInstance();

    /**
     * Registration sets the push user to the session uid and records a registration but no login.
     * Logout records a logout and clears the user, and the later login restores the same uid.
     */
    @Test
    public void registrationLogoutAndLoginReachPush() throws Exception {
        int before = push.getEvents().size();
        waitFor(register(openLogin(), "gil@example.com", "Gil")::isFinishing);
        String uidt = UserSession.getInstance().getUid();
        assertEquals(uidt, push.getUserId());
        assertEquals(Boolean.TRUE, push.getTags().get("logged_in"));
        assertTrue(eventsSince(before).contains("registration"));
        assertFalse(eventsSince(before).contains("login"));

        before = push.getEvents().size();
        UserSession.getInstance().logout();
        assertTrue(eventsSince(before).contains("logout"));
        assertNull(push.getUserId());

        before = push.getEvents().size();
        HrLoginActivity login = openLogin();
        click(login, R.id.login_email);
        type(login, R.id.login_email_input, "gil@example.com");
        type(login, R.id.login_password_input, "secret1");
        click(login, R.id.login_submit);
        waitFor(UserSession.getInstance()::isLoggedIn);
        assertTrue(eventsSince(before).contains("login"));
        assertEquals(uidt, push.getUserId());
    }

    /**
     * Returns a view of the events from that index on. It throws if the list has since become
     * shorter than the index.
     */
    private List<String> eventsSince(int before) {
        List<String> events = push.getEvents();
        return events.subList(before, events.size());
    }
}
