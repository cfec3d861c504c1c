/*
 * Covers four settings jobs: opening settings from the drawer with child screens on the back
 * stack, sending an edited profile when settings are left, the daily reminder's alarm and
 * notification, and promo code redemption. Screens are built with Robolectric controllers and
 * driven through the SettingsScreens helpers, which find preference rows in the list, tap them and
 * confirm their dialogs. Results are read from Robolectric shadows of the alarm and notification
 * services and the latest alert dialog, or from the backend's stored user record. The reminder
 * test reopens the notification screen from the same intent three times, relying on each earlier
 * pause and stop having persisted its change.
 */
package com.dradatro.android.heartrate.settings;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.DialogPreference;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dradatro.android.heartrate.activities.MainActivity;
import com.dradatro.android.heartrate.activities.NotificationSettingsActivity;
import com.dradatro.android.heartrate.activities.SettingsActivity;
import com.dradatro.android.heartrate.lite.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import app.ui.SettingsRootFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 4 of the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsScreens {
    @Test
    public void settingsOpenFromDrawerAndChildScreenGoesOnBackStack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.activity_material_drawer_list);
        // The settings entry is taken to be the drawer's last row.
        int last = drawer.getCount() - 1;
        drawer.performItemClick(null, last, drawer.getItemIdAtPosition(last));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        FragmentManager fragments = settings.getSupportFragmentManager();
        SettingsRootFragment root = root(settings);
        assertTrue(((ListView) root.getView()).getCount() > 0);

        // A bare Preference naming the support Fragment class is enough for
        // onPreferenceStartFragment to put that fragment in place of the one tagged "f".
        android.preference.Preference child = new android.preference.Preference(settings);
        child.setFragment(Fragment.class.getName());
        assertTrue(settings.onPreferenceStartFragment(child));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Fragment.class, fragments.findFragmentByTag("f").getClass());
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After Back the very same root instance is found again, which shows the child was pushed
        // on the back stack rather than the root being recreated.
        assertEquals(root, fragments.findFragmentByTag("f"));
    }

    @Test
    public void changedProfileReachesServerWhenSettingsAreLeft() throws Exception {
        logIn("ann@example.com", "Ann");
        ActivityController<SettingsActivity> settings = openSettings();
        edit(settings.get(), "user_first_name", "Anna");
        edit(settings.get(), "user_weight", "81.5");
        // Pausing the controller is what leaves the settings and triggers the send.
        settings.pause();

        JsonObject user = backend.user("ann@example.com");
        // The weight is compared exactly as a float; 81.5 is exactly representable in binary, so
        // the typed "81.5" and the stored value match without a tolerance.
        waitFor(() -> user.has("weight") && user.get("weight").getAsFloat() == 81.5f);
        assertEquals("Anna", user.get("firstName").getAsString());
    }

    @Test
    public void reminderSwitchedOnFiresAtPickedTimeWithTheVibrationLastChosenAndSwitchedOffStops() {
        SettingsActivity settings = openSettings().get();
        tap((ListView) root(settings).getView(), root(settings).findPreference("notifications"));
        Intent opened = shadowOf(settings).getNextStartedActivity();
        ActivityController<NotificationSettingsActivity> screen = Robolectric.buildActivity(NotificationSettingsActivity.class, opened).setup();
        // The first tap on the enabled switch turns the reminder on for this test.
        tap(screen.get().getListView(), screen.get().findPreference("NotificationEnabled"));
        // The picked time is two hours from now with seconds and milliseconds cleared, since the
        // picker sets only hour and minute; at 09:41:27 it becomes 11:41:00.000.
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.HOUR_OF_DAY, 2);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        DialogPreference time = (DialogPreference) screen.get().findPreference("NotificationTime");
        tap(screen.get().getListView(), time);
        // The TimePicker is searched for in the dialog's window because it is not looked up by id.
        TimePicker picker = find(time.getDialog().getWindow().getDecorView(), TimePicker.class);
        picker.setHour(picked.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(picked.get(Calendar.MINUTE));
        confirm(time.getDialog());
        // The alarm is checked only after the screen has been paused and stopped.
        screen.pause().stop();

        Context context = settings.getApplicationContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The scheduled trigger must equal the picked time to the millisecond.
        assertEquals(picked.getTimeInMillis(), alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // A notification with vibration chosen must sit on a channel that vibrates.
        assertTrue(manager.getNotificationChannel(notification.getChannelId()).shouldVibrate());
        // The saved intent behind the notification's tap must open the main screen switched to
        // history.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(tapped.getBooleanExtra("switchToHistory", false));

        ActivityController<NotificationSettingsActivity> again = Robolectric.buildActivity(NotificationSettingsActivity.class, opened).setup();
        // Toggling vibration on a reopened screen must carry through to the next alarm's channel.
        tap(again.get().getListView(), again.get().findPreference("NotificationVibration"));
        again.pause().stop();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertFalse(manager.getNotificationChannel(notification.getChannelId()).shouldVibrate());

        ActivityController<NotificationSettingsActivity> off = Robolectric.buildActivity(NotificationSettingsActivity.class, opened).setup();
        // Tapping the enabled switch again turns the reminder off, after which no alarm may remain
        // scheduled.
        tap(off.get().getListView(), off.get().findPreference("NotificationEnabled"));
        off.pause().stop();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void promoCodeShowsItsFeaturesAndIsUsedOnce() throws Exception {
        logIn("bob@example.com", "Bob");
        // A backend code SPRING grants noAds; its 30 is passed as given to the backend.
        backend.addPromoCode("SPRING", "noAds", 30);
        SettingsActivity settings = openSettings().get();
        redeem(settings, "SPRING");
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The answer lists granted features as lines starting with "* ".
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("* No ads"));

        // Redeeming again shows the already active feature with its valid-until text, and the
        // server then reports the code as used.
        Dialog promo = redeem(settings, "SPRING");
        String active = ((TextView) promo.findViewById(R.id.popup_redeem_promo_active_features_txt)).getText().toString();
        assertTrue(active, active.startsWith("* No ads (" + settings.getString(R.string.valid_until)));
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(settings.getString(R.string.promocode_used), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Depth-first, pre-order search returning the first view of the type, the root included, or
     * null when none is found; the instanceof test is part of the loop condition, so leaf views
     * are never cast to ViewGroup.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
