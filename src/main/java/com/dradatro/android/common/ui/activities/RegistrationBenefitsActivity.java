/*
 * Shows the registration benefits from the login configuration, joined one per line, and reports
 * to its caller how the screen ended. Continue records in the default shared preferences that the
 * benefits were seen, then finishes; Back finishes without recording it.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.login.LoginFlowHelper;

/**
 * Shows the configured registration benefits once: "continue" ends with RESULT_OK, Back with
 * RESULT_CANCELED and this screen as "last_shown_screen".
 */
public class RegistrationBenefitsActivity extends DradatroBaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_registration_benefits);
        ((TextView) findViewById(R.id.registration_benefits_text)).setText(TextUtils.join("\n",
                ApplicationStatus.getInstance().getProjectConfiguration().getLoginConfig().getRegistrationBenefits()));
        // Only this path marks the benefits as seen, so
        // LoginFlowHelper.hasSeenRegistrationBenefits stays false after the user leaves with Back.
        findViewById(R.id.registration_benefits_continue).setOnClickListener(v -> {
            LoginFlowHelper.setRegistrationBenefitsSeen(this);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, and the extra
        // tells the caller which screen was left.
        setResult(RESULT_CANCELED, new Intent().putExtra("last_shown_screen", "registration_benefits"));
        super.onBackPressed();
    }
}
