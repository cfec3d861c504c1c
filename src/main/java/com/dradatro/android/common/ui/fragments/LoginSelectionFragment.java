/*
 * Builds the first login page and forwards each button tap to the hosting activity's Callbacks,
 * which the activity must implement or the cast in onCreateView throws. The try-the-app target
 * travels in the fragment arguments, so it survives when the system recreates the fragment, and a
 * null name hides that button. Tapping that button starts the named activity by class name and
 * finishes the host activity.
 */
package com.dradatro.android.common.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.R;

/**
 * The first login page: Facebook, Google, e-mail login, registration, and "try the app" when the
 * main activity to try is given.
 */
public class LoginSelectionFragment extends Fragment {
    private static final String ARG_TRY_APP_ACTIVITY = "tryAppActivity";

    /** Told which way the user picked. */
    public interface Callbacks {
        void loginWithFacebook();

        void loginWithGoogle();

        void showLoginPage();

        void openRegistration();
    }

    /** @param tryAppActivity the activity "try the app" opens; null hides the button */
    public static LoginSelectionFragment newInstance(String tryAppActivity) {
        LoginSelectionFragment fragment = new LoginSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRY_APP_ACTIVITY, tryAppActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_selection, container, false);
        // The host is read once when the view is created, and every listener keeps that reference.
        final Callbacks callbacks = (Callbacks) getActivity();
        view.findViewById(R.id.login_facebook).setOnClickListener(v -> callbacks.loginWithFacebook());
        view.findViewById(R.id.login_google).setOnClickListener(v -> callbacks.loginWithGoogle());
        view.findViewById(R.id.login_email).setOnClickListener(v -> callbacks.showLoginPage());
        view.findViewById(R.id.login_register).setOnClickListener(v -> callbacks.openRegistration());
        // Missing arguments count as a null name, so a fragment made without newInstance shows no
        // try-the-app button.
        final String tryAppActivity = getArguments() == null ? null : getArguments().getString(ARG_TRY_APP_ACTIVITY);
        View tryApp = view.findViewById(R.id.login_try_app);
        tryApp.setVisibility(tryAppActivity == null ? View.GONE : View.VISIBLE);
        tryApp.setOnClickListener(v -> {
            // setClassName pairs the stored name with the activity's package, so the class must
            // belong to this app's package.
            startActivity(new Intent().setClassName(getActivity(), tryAppActivity));
            getActivity().finish();
        });
        return view;
    }
}
