/*
 * Inflates the e-mail login form and, on submit, checks both fields before handing them to the
 * hosting activity, which must implement Callbacks or the cast throws. The e-mail is trimmed, but
 * the password is passed exactly as typed.
 */
package com.dradatro.android.common.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dradatro.android.common.R;

/**
 * The e-mail login page: e-mail, password and the login button.
 */
public class DradatroLoginFragment extends Fragment {
    /** Told of a login the user asks for. */
    public interface Callbacks {
        void loginWithCredentials(String email, String password);

        void loginWithToken(String token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dradatro_login, container, false);
        final EditText email = (EditText) view.findViewById(R.id.login_email_input);
        final EditText password = (EditText) view.findViewById(R.id.login_password_input);
        view.findViewById(R.id.login_submit).setOnClickListener(v -> {
            // When both fields are empty, only the e-mail field gets the error because the check
            // tests it first; nothing is sent until both fields have text.
            if (email.length() == 0 || password.length() == 0) {
                (email.length() == 0 ? email : password).setError(getString(R.string.login_field_required));
            } else {
                ((Callbacks) getActivity()).loginWithCredentials(email.getText().toString().trim(), password.getText().toString());
            }
        });
        return view;
    }

    /** Whether the page used Back itself; it never does. */
    public boolean handleBackPressed() {
        return false;
    }
}
