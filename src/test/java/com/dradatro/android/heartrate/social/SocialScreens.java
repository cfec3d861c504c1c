package com.dradatro.android.heartrate.social;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookMeResponse;
import com.dradatro.android.heartrate.activities.SocialSharingActivity;
import com.dradatro.android.heartrate.settings.SettingsScreens;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.ui.HeartRateDataManager;
import app.ui.HeartRateTypes;
import app.ui.HrMeasurementViewModel;

import static org.robolectric.Shadows.shadowOf;

/** Base of the social tests: a stored measurement, the share screen with its extras, the sign-in pages. */
public abstract class SocialScreens extends SettingsScreens {
    @After
    public void signOutOfNetworks() {
        FacebookHelper.logout();
        FacebookHelper.setAccount(null);
        FacebookHelper.setFriends(Collections.emptyList());
    }

    /** A measurement stored on the device, as the measure screen stores it; gives its id. */
    protected static int storeMeasurement(int bpm) {
        HrMeasurementViewModel measurement = new HrMeasurementViewModel();
        measurement.bpm.set(bpm);
        measurement.measurementType.set(HeartRateTypes.MeasurementType.REST);
        measurement.timestamp.set(System.currentTimeMillis());
        Uri row = HeartRateDataManager.getInstance(RuntimeEnvironment.getApplication()).insertSession(measurement);
        return Integer.parseInt(row.getLastPathSegment());
    }

    protected static HrMeasurementViewModel stored(int id) {
        return HeartRateDataManager.getInstance(RuntimeEnvironment.getApplication()).getSession(id);
    }

    /** The share screen as the history started it: session id, upload type, a manual click. */
    protected static ActivityController<SocialSharingActivity> openShare(int id, int uploadType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialSharingActivity.class)
            .putExtra("socialSharingSessionId", id).putExtra("socialSharingUploadType", uploadType)
            .putExtra("socialSharingManualClick", true);
        return Robolectric.buildActivity(SocialSharingActivity.class, intent).setup();
    }

    /** The device's Facebook account, logged in to Facebook. */
    protected static void facebookAccount() {
        FacebookHelper.setAccount(new FacebookMeResponse(4711L, "ann@example.com", "Ann", "Tester", "female", null));
    }

    /** Signs in on the Twitter page that the open login dialog shows: follows its Authorize link. */
    protected static void authorizeTwitter() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = find(dialog.getWindow().getDecorView());
        String html = Uri.decode(shadowOf(page).getLastLoadedUrl());
        String link = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">Authorize"));
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link)) {
            throw new AssertionError("no redirect: " + link);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
