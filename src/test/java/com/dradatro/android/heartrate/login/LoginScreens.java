package com.dradatro.android.heartrate.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dradatro.android.backend.BackendServer;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.RegistrationActivity;
import com.dradatro.android.heartrate.activities.HrLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.UserSession;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the login tests: a backend replacement the app is pointed at, a logged-out user, and
 * ways to drive the screens.
 */
public abstract class LoginScreens {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        UserSession.getInstance().logout();
        backend.stop();
    }

    /** The login screen as StartActivity opens it, its pages shown. */
    protected static HrLoginActivity openLogin() {
        HrLoginActivity activity = Robolectric.buildActivity(HrLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** Fills the registration screen that the login screen opens and sends it. */
    protected static RegistrationActivity register(HrLoginActivity login, String email, String firstName) throws InterruptedException {
        click(login, R.id.login_register);
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, nextStarted(login)).setup().get();
        type(registration, R.id.registration_email, email);
        type(registration, R.id.registration_password, "secret1");
        type(registration, R.id.registration_first_name, firstName);
        type(registration, R.id.registration_last_name, "Tester");
        click(registration, R.id.registration_terms);
        click(registration, R.id.registration_submit);
        return registration;
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main thread until the condition holds (answers come from the server's thread). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the activity that the given one starts next. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
