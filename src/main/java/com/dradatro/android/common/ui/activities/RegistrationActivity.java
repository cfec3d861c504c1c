/*
 * Collects the registration form and sends it one of two ways. A new user's data and credentials
 * are built into a RegisterUserRequest and passed to a RegistrationHelper, with this activity
 * receiving its callbacks. In updateOnly mode, e-mail, password and terms are hidden, the
 * session's names and gender are prefilled, and submit writes the form into UserSession before
 * sending an update request. Both paths end in completeRegistration, which finishes with
 * RESULT_OK.
 */
package com.dradatro.android.common.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.login.RegistrationHelper;
import com.dradatro.android.common.util.webservice.RequestFactory;
import com.dradatro.android.webservice.RequestExecutor;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.Callback;
import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.user.UserData;

/**
 * Registration with e-mail and password; ends with RESULT_OK once the new user is logged in. With
 * the extra "updateOnly" it completes the logged-in user's profile instead.
 */
public class RegistrationActivity extends DradatroBaseFragmentActivity implements RegistrationHelper.Callbacks {
    /**
     * ISO country codes compared in upper case.
     */
    private static final List<String> IMPERIAL_COUNTRIES = Arrays.asList("US", "LR", "MM");

    private EditText email;
    private EditText password;
    private EditText firstName;
    private EditText lastName;
    private RadioGroup gender;
    private DatePicker birthday;
    private CheckBox terms;
    private View progress;
    private boolean updateOnly;

    /** Whether a country (ISO code) uses metric units; all but the US, Liberia and Myanmar do. */
    public static boolean isMetricCountry(String iso) {
        // A null code counts as metric. Upper-casing with Locale.US makes "us" match "US" and
        // avoids language-specific case rules. Example: "de" gives true, "us" gives false.
        return iso == null || !IMPERIAL_COUNTRIES.contains(iso.toUpperCase(Locale.US));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_registration);
        setTitle(R.string.registration_title);
        email = (EditText) findViewById(R.id.registration_email);
        password = (EditText) findViewById(R.id.registration_password);
        firstName = (EditText) findViewById(R.id.registration_first_name);
        lastName = (EditText) findViewById(R.id.registration_last_name);
        gender = (RadioGroup) findViewById(R.id.registration_gender);
        birthday = (DatePicker) findViewById(R.id.registration_birthday);
        terms = (CheckBox) findViewById(R.id.registration_terms);
        progress = findViewById(R.id.registration_progress);
        // Read once here. It decides both which fields are shown and which path submit takes.
        updateOnly = getIntent().getBooleanExtra("updateOnly", false);
        if (updateOnly) {
            UserSession user = UserSession.getInstance();
            email.setVisibility(View.GONE);
            password.setVisibility(View.GONE);
            terms.setVisibility(View.GONE);
            firstName.setText(user.firstName.get());
            lastName.setText(user.lastName.get());
            // Any gender value other than "F", including null, preselects male.
            gender.check("F".equals(user.gender.get()) ? R.id.registration_gender_female : R.id.registration_gender_male);
        }
        findViewById(R.id.registration_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the lastScreenShown extra the label contains the word "null".
        getTrackingReporter().reportScreenView(this, "registration after " + getIntent().getStringExtra("lastScreenShown"));
    }

    private void submit() {
        boolean complete = firstName.length() > 0 && lastName.length() > 0;
        if (!updateOnly) {
            // A new account also needs an "@" in the e-mail, at least 6 password characters and
            // accepted terms. Example: password "abc12" fails.
            complete &= email.getText().toString().contains("@") && password.length() >= 6 && terms.isChecked();
        }
        if (!complete) {
            Toast.makeText(this, R.string.registration_incomplete, Toast.LENGTH_LONG).show();
            return;
        }
        // Clearing the UTC calendar zeroes the time fields, so the stored birthday is midnight UTC
        // of the chosen day. DatePicker's 0-based month matches Calendar's.
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(birthday.getYear(), birthday.getMonth(), birthday.getDayOfMonth());
        // Any selection other than the female button, including none, is sent as "M".
        String genderCode = gender.getCheckedRadioButtonId() == R.id.registration_gender_female ? "F" : "M";
        if (updateOnly) {
            UserSession user = UserSession.getInstance();
            // The session is changed before the request is sent, so a failed update leaves these
            // local values in place.
            user.firstName.set(firstName.getText().toString().trim());
            user.lastName.set(lastName.getText().toString().trim());
            user.gender.set(genderCode);
            user.birthday.set(date.getTimeInMillis());
            showProgress();
            RequestExecutor.updateUser(RequestFactory.createUpdateUserRequest(0L), new Callback() {
                @Override
                public void onSuccess(int status, Object response) {
                    completeRegistration();
                }

                @Override
                public void onFailure(int status, Exception exception, String message) {
                    hideProgress();
                    // Status -500 shows the network error, and any other failure shows the server
                    // error.
                    Toast.makeText(RegistrationActivity.this, status == -500 ? R.string.network_error : R.string.login_error_server,
                            Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // Taken from the device locale, not from a location lookup.
        String country = Locale.getDefault().getCountry();
        UserData data = new UserData();
        data.setFirstName(firstName.getText().toString().trim());
        data.setLastName(lastName.getText().toString().trim());
        data.setGender(genderCode);
        data.setBirthday(date.getTimeInMillis());
        data.setLocale(Locale.getDefault().toString());
        data.setCountryCode(country);
        // Unit byte 0 is stored for metric countries and 1 for the others. Example: "US" gives 1.
        data.setUnit((byte) (isMetricCountry(country) ? 0 : 1));
        // Set to true directly, because submit only gets here for a new user once the terms box is
        // checked.
        data.setAgbAccepted(true);
        RegisterUserRequest request = new RegisterUserRequest();
        request.setEmail(email.getText().toString().trim());
        request.setPassword(password.getText().toString());
        request.setUserData(data);
        // The helper reports through the RegistrationHelper.Callbacks methods below.
        RegistrationHelper helper = new RegistrationHelper(this);
        helper.setCallbacks(this);
        helper.setRequest(request);
        helper.register();
    }

    @Override
    public void completeRegistration() {
        // The caller sees RESULT_OK only on success. Pressing back leaves the default cancelled
        // result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFacebookAccepted() {
        // An accepted Facebook prompt counts as a finished registration.
        completeRegistration();
    }

    @Override
    public void onFacebookDeclined() {
        // A declined Facebook prompt only hides the progress, and the screen stays open.
        hideProgress();
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }
}
