package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;
import com.dradatro.android.heartrate.HrConfiguration;
import com.dradatro.android.heartrate.event.MeasurementSavedEvent;
import com.dradatro.android.heartrate.fragments.HistoryFragment;
import com.dradatro.android.webservice.RequestExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.HeartRateDataManager;
import app.ui.HrMeasurementViewModel;
import app.ui.PermissionManager;
import app.ui.PreferencesHolder;
import app.ui.SessionPreferences;
import app.ui.SessionSyncCallback;
import app.ui.SessionSyncRequest;
import app.ui.UserSession;

/**
 * The main screen: the drawer and the screen picked in it. A deep link's section, or a reminder's
 * switchToHistory, picks the screen to show, and a saved measurement opens the history. The first
 * start opens the tutorial over it.
 */
public class MainActivity extends MaterialDrawerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HrMeasurementViewModel.getInstance().activity = this;
        if (savedInstanceState == null) {
            showRequestedSection(getIntent());
        }
        if (PreferencesHolder.sessionPreferences == null) {
            PreferencesHolder.sessionPreferences = new SessionPreferences();
        }
        if (!PreferencesHolder.sessionPreferences.introShown.get()) {
            PreferencesHolder.sessionPreferences.introShown.set(true);
            startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showRequestedSection(intent);
    }

    private void showRequestedSection(Intent intent) {
        Object section = intent.getSerializableExtra(HrDeepLinkingActivity.EXTRA_DEEP_LINK_SECTION);
        if (intent.getBooleanExtra("switchToHistory", false) || section == HrDeepLinkingActivity.DeepLinkSection.HISTORY) {
            selectDrawerItem(HrConfiguration.DRAWER_ITEM_HISTORY, false);
        } else if (section == HrDeepLinkingActivity.DeepLinkSection.MEASURE) {
            selectDrawerItem(HrConfiguration.DRAWER_ITEM_MEASURE, false);
        } else if (section == HrDeepLinkingActivity.DeepLinkSection.GO_PRO) {
            startActivity(new Intent(this, GoProActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Opens the history after a measurement was saved. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(MeasurementSavedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        selectDrawerItem(HrConfiguration.DRAWER_ITEM_HISTORY, false);
        getSupportFragmentManager().executePendingTransactions();
        if (getCurrentDrawerFragment() instanceof HistoryFragment) {
            ((HistoryFragment) getCurrentDrawerFragment()).afterActivity = true;
        }
    }

    /** Uploads the measurements the server lacks and stores what it holds, when logged in. */
    public void loadSessionData() {
        UserSession session = UserSession.getInstance();
        if (session.isLoggedIn()) {
            RequestExecutor.executeForUser(new SessionSyncRequest(this, -1, 0), String.valueOf(session.userId.getValue()),
                new SessionSyncCallback(this, HeartRateDataManager.getInstance(this).getUnsyncedIds()));
        }
    }

    /** Keeps the screen in its current orientation while locked, e.g. during a measurement. */
    public void applyOrientation(boolean lock) {
        setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** The kinds of measurement the history can be filtered by. */
    public enum FilterType {
        ALL, REST, BEFORE_SPORT, AFTER_SPORT, MAX, CUSTOM
    }
}
