/*
 * Walks e-mail registration from the login screen. The register helper clicks the register button,
 * builds RegistrationActivity from the intent the login screen started, fills every field, ticks
 * the terms and submits. The test then checks the result code, the backend's stored user and the
 * session, and finally passes the result back to the login screen to see the main screen show the
 * new name.
 */
package com.dradatro.android.heartrate.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.RegistrationActivity;
import com.dradatro.android.heartrate.activities.HrLoginActivity;
import com.dradatro.android.heartrate.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: registration with e-mail. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends LoginScreens {
    @Test
    public void registerWithEmailLogsInAndShowsNameInDrawer() throws Exception {
        HrLoginActivity login = openLogin();
        RegistrationActivity registration = register(login, "anna@example.com", "Anna");
        // The registration answer comes from the server thread, so the test waits until the
        // activity finishes itself.
        waitFor(registration::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(registration).getResultCode());
        assertEquals("Anna", backend.user("anna@example.com").get("firstName").getAsString());
        assertTrue(UserSession.getInstance().isDradatroLogin());

        // Robolectric does not carry an activity result between activities on its own, so the
        // RESULT_OK is handed to the login screen here, which then starts the main screen.
        shadowOf(login).receiveResult(new Intent(login, RegistrationActivity.class), Activity.RESULT_OK, null);
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Idling runs the queued main-thread work so the drawer's name field is filled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anna", ((TextView) mainActivity.findViewById(R.id.view_avatar_first_name)).getText().toString());
    }
}
