/*
 * Drives the app from its launcher entry through every screen it goes on to open, under
 * Robolectric, saving a PNG of each screen as it appears. start() brings up the local backend and
 * builds the launcher activity. It then loops: nextStarted lets the main looper run, taps "try the
 * app" on an open login screen, and returns the intent the current activity started, which becomes
 * the next activity. picture renders each screen reached, and the loop ends when a screen starts
 * nothing. The screen counter is shared across calls, so the file names keep the order in which
 * screens were reached.
 */
package com.dradatro.android.appstart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dradatro.android.backend.BackendServer;
import com.dradatro.android.common.R;
import com.dradatro.android.heartrate.activities.HrLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the system would (README): the backend replacement, the launcher intent,
 * then each activity that the app starts, and writes a picture of every screen it reaches under
 * target/start. On the login screen it takes "try the app".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * Relative to the working directory; start creates it with mkdirs before the first picture is
     * written.
     */
    private final File folder = new File("target/start");
    /**
     * Pre-incremented in picture, so the first file gets number 01, the second 02, and so on.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        folder.mkdirs();
        BackendServer backend = BackendServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.dradatro.android.heartrate.lite", StartActivity.class.getName());
        Activity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        picture(activity);
        Intent next;
        // Each pass replaces activity with the screen the previous one started;
        // getNextStartedActivity returning null ends the walk.
        while ((next = nextStarted(activity)) != null) {
            // The class is loaded by the name in the intent's component; asSubclass throws
            // ClassCastException if it is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            picture(activity);
        }
        backend.stop();
        System.out.println("Pictures of the screens: " + folder.getAbsolutePath());
    }

    private Intent nextStarted(Activity activity) {
        // Advances the main looper three seconds so delayed work, such as the splash moving on,
        // runs before asking what was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Only a login screen that is not finishing is tapped; the click on its try-the-app button
        // is what makes it start the next screen.
        if (activity instanceof HrLoginActivity && !activity.isFinishing()) {
            activity.findViewById(R.id.login_try_app).performClick();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private void picture(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a 1080x1920 layout, so every picture has the same size whatever
        // display Robolectric emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the first screen, StartActivity, becomes "01-StartActivity.png"; %02d pads
        // to two digits.
        String name = String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
