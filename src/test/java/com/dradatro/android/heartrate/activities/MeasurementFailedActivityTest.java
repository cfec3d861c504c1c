/*
 * Builds MeasurementFailedActivity with no extras and checks that it shows the finger-on-camera
 * image, the failure title and message, and a visible "Got it" button whose click finishes the
 * activity.
 */
package com.dradatro.android.heartrate.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasurementFailedActivityTest {
    @Test
    public void showsWhyAndGotItClosesIt() {
        MeasurementFailedActivity activity = Robolectric.buildActivity(MeasurementFailedActivity.class).setup().get();

        ImageView icon = (ImageView) activity.findViewById(R.id.page_image);
        // getCreatedFromResId compares which drawable resource built the image, not its pixels.
        assertEquals(R.drawable.tutorial_finger_camera, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.measurement_failed_title), ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
        assertEquals(activity.getString(R.string.measurement_failed_msg), ((TextView) activity.findViewById(R.id.page_message)).getText().toString());

        Button gotIt = (Button) activity.findViewById(R.id.fragment_whats_new_got_it_button);
        // isShown is true only if the button and every ancestor are visible.
        assertTrue(gotIt.isShown());
        gotIt.performClick();
        // isFinishing turns true once finish() has been called, so it shows the click closed the
        // screen.
        assertTrue(activity.isFinishing());
    }
}
