package com.dradatro.android.heartrate.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;

import com.dradatro.android.common.util.webservice.RequestFactory;
import com.dradatro.android.heartrate.activities.SettingsActivity;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.login.LoginScreens;
import com.dradatro.android.webservice.RequestExecutor;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.ReminderSettingsHolder;
import app.ui.SettingsRootFragment;
import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.user.UserData;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the settings tests: the backend, a user logged in on it, and ways to use the screens. */
public abstract class SettingsScreens extends LoginScreens {
    /** The reminder's settings are read anew, as in a fresh process. */
    @Before
    public void freshReminderSettings() {
        ReminderSettingsHolder.instance = null;
    }

    /** Logs in a user the server has, as the login screen does. */
    protected void logIn(String email, String firstName) {
        backend.register(email, "secret1", firstName);
        RequestExecutor.setUserCredentials(RequestFactory.createLoginRequest(email, "secret1"));
        UserSession.getInstance().login(UserSession.LOGIN_TYPE_DRADATRO, new Gson().fromJson(backend.user(email), UserData.class), false);
    }

    /** Settings as the drawer item opens them. */
    protected static ActivityController<SettingsActivity> openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    protected static SettingsRootFragment root(SettingsActivity settings) {
        return (SettingsRootFragment) settings.getSupportFragmentManager().findFragmentByTag("f");
    }

    /** Taps the preference's row in the list. */
    protected static void tap(ListView list, Preference preference) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == preference) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row for " + preference.getKey());
    }

    /** Types into a profile field's dialog and confirms it. */
    protected static void edit(SettingsActivity settings, String key, String text) {
        EditTextPreference preference = (EditTextPreference) root(settings).findPreference(key);
        tap((ListView) root(settings).getView(), preference);
        preference.getEditText().setText(text);
        confirm(preference.getDialog());
    }

    protected static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the promo code dialog from the settings and sends a code; gives the dialog. */
    protected static Dialog redeem(SettingsActivity settings, String code) {
        tap((ListView) root(settings).getView(), root(settings).findPreference("promo_code"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.popup_redeem_promo_edt_code)).setText(code);
        dialog.findViewById(R.id.popup_redeem_promo_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
