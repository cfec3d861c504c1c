/*
 * Checks what SharingActivity hands to the system share sheet for a measurement. share builds the
 * activity with the info and options extras, requires it to start a chooser that wraps a SEND
 * intent, and returns that inner intent. The test shares twice. The first share happens before the
 * card service has run and yields plain text with the caption. The second comes after
 * SharingService has rendered the card and yields a PNG stream with only the measurement line.
 */
package com.dradatro.android.common.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dradatro.android.common.sharing.SharingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.HeartRateTypes;
import app.ui.SharingInfo;
import app.ui.SharingOptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a measurement as HeartRateHelper.shareSession starts it: the service, then the screen. */
@RunWith(RobolectricTestRunner.class)
public class SharingActivityTest {

    /**
     * Fails the calling test unless the first activity started is an ACTION_CHOOSER whose
     * EXTRA_INTENT is an ACTION_SEND; returns that inner SEND intent.
     */
    private Intent share(SharingInfo info, SharingOptions options) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharingActivity.class)
            .putExtra("sharingInfo", info).putExtra("sharingOptions", options);
        Activity activity = Robolectric.buildActivity(SharingActivity.class, intent).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void shareSheetCarriesTheMeasurementAndTheRenderedCard() {
        // 72 is the bpm that appears in the shared text, and REST shows as "(Resting)".
        SharingInfo info = new SharingInfo(72, HeartRateTypes.MeasurementType.REST, 5, 64);
        SharingOptions options = new SharingOptions();
        options.caption = "After my run";
        Intent send = share(info, options);
        // The caption comes first, then a newline, then the measurement line.
        assertEquals("After my run\nMy heart rate: 72 bpm (Resting)", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());

        Context context = RuntimeEnvironment.getApplication();
        // create() then startCommand(flags 0, startId 1) runs the service on the test thread, so
        // the card file exists before the second share.
        Robolectric.buildService(SharingService.class, SharingService.createIntent(context, info)).create().startCommand(0, 1);
        // New options carry no caption, so the text is only the measurement line, and the type
        // switches to image/png because a card now exists.
        send = share(info, new SharingOptions());
        assertEquals("My heart rate: 72 bpm (Resting)", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", send.getType());
        Uri card = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream points at card.png under the sharing content authority; the next line also
        // requires the file on disk to be non-empty.
        assertEquals("content://com.dradatro.android.heartrate.lite.sharing/sharing/card.png", card.toString());
        assertTrue(SharingService.getCardFile(context).length() > 0);
    }
}
