/*
 * Drives the login screen under Robolectric against the backend replacement set up by
 * LoginScreens. Each test seeds the backend or the UserSession, opens HrLoginActivity, clicks
 * through it, and then checks which activity it started next, what the session holds and what
 * settings were stored. The base class starts a fresh backend before each test and logs out and
 * stops it afterwards, so every test begins logged out. Server answers arrive on another thread,
 * so results are read through nextStarted and waitFor, which keep pumping the main looper for up
 * to ten seconds.
 */
package com.dradatro.android.heartrate.login;

import android.preference.PreferenceManager;

import com.dradatro.android.common.R;
import com.dradatro.android.common.google.LoginHelper;
import com.dradatro.android.common.viewmodel.AppSettings;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.heartrate.activities.HrLoginActivity;
import com.dradatro.android.heartrate.activities.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.user.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2, 4, 5 and 6 of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginScreens {
    @Test
    public void loginWithEmailOpensMainScreen() throws Exception {
        // The account must exist on the backend before the screen is opened, or the e-mail login
        // would have nothing to match.
        backend.register("ben@example.com", "secret1", "Ben");
        HrLoginActivity login = openLogin();
        click(login, R.id.login_email);
        type(login, R.id.login_email_input, "ben@example.com");
        type(login, R.id.login_password_input, "secret1");
        click(login, R.id.login_submit);

        // nextStarted polls the shadow activity while idling the main looper, because the login
        // answer is handled only after the server thread replies.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        UserSession user = UserSession.getInstance();
        assertTrue(user.isDradatroLogin());
        assertEquals("Ben", user.firstName.get());
        // The login screen is expected to close itself after handing over to the main screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithGoogleOpensMainScreen() throws Exception {
        backend.register("eve@example.com", "secret1", "Eve");
        // The Google account given here is the same address registered on the backend, so the
        // session's e-mail can be compared with it afterwards.
        LoginHelper.setAccount("eve@example.com");
        HrLoginActivity login = openLogin();
        click(login, R.id.login_google);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        UserSession user = UserSession.getInstance();
        assertTrue(user.isGoogleLogin());
        assertEquals("eve@example.com", user.email.get());
    }

    @Test
    public void tryTheAppWithoutLoginAndLoggedInUserPassesLogin() throws Exception {
        HrLoginActivity login = openLogin();
        click(login, R.id.login_try_app);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // Trying the app reaches the main screen without creating a session.
        assertFalse(UserSession.getInstance().isLoggedIn());

        // The session is filled directly from a UserData parsed from JSON, with no server call, to
        // show that a fresh login screen forwards an already logged-in user.
        UserSession.getInstance().login(UserSession.LOGIN_TYPE_DRADATRO,
                new Gson().fromJson("{\"id\":7,\"email\":\"fay@example.com\",\"firstName\":\"Fay\"}", UserData.class), false);
        HrLoginActivity loggedIn = Robolectric.buildActivity(HrLoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(loggedIn).getComponent().getClassName());
        // A missing view pager shows the login pages were never built for a logged-in user.
        assertNull(loggedIn.findViewById(R.id.view_pager));
        assertTrue(loggedIn.isFinishing());
    }

    @Test
    public void appSettingsAreFetchedAndStored() throws Exception {
        // The settings are seeded on the backend before the login screen opens, since opening it
        // is what triggers the fetch.
        backend.setAppSettings(JsonParser.parseString(
                "{\"adRequestInterval\":120,\"enableCrossPromoScreen\":false,\"showRateDialog\":false}").getAsJsonObject());
        openLogin();

        AppSettings settings = ViewModel.getInstance().getSettingsViewModel().getAppSettings();
        // The fetch is asynchronous, so the test waits until the seeded interval of 120 appears in
        // the in-memory settings.
        waitFor(() -> settings.adRequestInterval.get() == 120L);
        assertFalse(settings.enableCrossPromoScreen.get());
        // The server's showRateDialog false surfaces locally as allowAppRating false.
        assertFalse(settings.allowAppRating.get());
        // The default of 0 means a stored 120 can only come from the fetched settings being
        // written to the default preferences.
        assertEquals(120L, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("app_ad_request_interval", 0));
    }
}
