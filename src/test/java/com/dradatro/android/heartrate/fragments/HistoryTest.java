/*
 * Exercises the history screen on top of MeasureScreens, which supplies main, openMain, idle,
 * waitFor, logIn, backend and EMAIL. storeAt inserts measurements straight into
 * HeartRateDataManager. openHistory then clicks drawer position 1 and keeps the fragment in
 * history, and each test waits with waitFor for the state it expects before asserting. The tests
 * cover month grouping and the graph labels, the empty state, and the type filter, which gives a
 * pro-feature dialog in lite and a filtered list once HrConfiguration reports pro. They also cover
 * a sync round trip with the local backend. group and average render a month's header row through
 * the adapter and read its texts.
 */
package com.dradatro.android.heartrate.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.android.heartrate.HrConfiguration;
import com.dradatro.android.heartrate.activities.MeasurementDetailActivity;
import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import app.ui.Callback;
import app.ui.HeartRateDataManager;
import app.ui.HeartRateTypes;
import app.ui.HrMeasurementViewModel;
import app.ui.SessionDeleteRequest;
import app.ui.UserSession;

import com.dradatro.android.webservice.RequestExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history's jobs, from the drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends MeasureScreens {
    /**
     * Milliseconds in one hour.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Set by openHistory and read by all the helpers below.
     */
    private HistoryFragment history;

    @Test
    public void listsMonthsNewestFirstWithTheGraphOfTheLastTen() throws Exception {
        long now = System.currentTimeMillis();
        storeAt(60, HeartRateTypes.MeasurementType.REST, now - 3 * HOUR);
        storeAt(70, HeartRateTypes.MeasurementType.REST, now - 2 * HOUR);
        int newest = storeAt(80, HeartRateTypes.MeasurementType.MAX, now - HOUR);
        // 40 and 41 days back fall in an earlier month than the three measurements from the last
        // few hours.
        storeAt(55, HeartRateTypes.MeasurementType.REST, now - 40 * 24 * HOUR);
        storeAt(65, HeartRateTypes.MeasurementType.REST, now - 41 * 24 * HOUR);
        openHistory();
        waitFor(() -> adapter() != null);

        assertEquals(2, adapter().getGroupCount());
        assertTrue(group(0).endsWith("(3)"));
        // Newest month: (60 + 70 + 80) / 3 = 70; the older month below: (55 + 65) / 2 = 60.
        assertTrue(average(0).contains(" 70 "));
        assertTrue(group(1).endsWith("(2)"));
        assertTrue(average(1).contains(" 60 "));
        // The newest month starts expanded.
        assertTrue(history.measurementList.isGroupExpanded(0));
        assertEquals("52", history.txtMinValue.getText().toString());
        assertEquals("80", history.txtMaxValue.getText().toString());
        // The graph average covers all five stored values: 330 / 5 = 66.
        assertEquals(main.getString(R.string.avg) + "\n66", history.txtAvgValue.getText().toString());

        // Flat positions: the filter header, the first month, its first (newest) measurement.
        history.measurementList.performItemClick(null, 2, adapter().getChildId(0, 0));
        // The click opens the detail screen for the newest measurement, the MAX 80 from an hour
        // ago.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(MeasurementDetailActivity.class.getName(), view.getComponent().getClassName());
        // The default is true, so false shows the extra was set to false and the screen opens
        // read-only.
        assertFalse(view.getBooleanExtra("allowEdit", true));
        // The default of -1 tells a missing id apart from a real one.
        assertEquals(newest, view.getIntExtra("measurementId", -1));
    }

    @Test
    public void withoutMeasurementsTheEmptyStateShows() throws Exception {
        openHistory();
        waitFor(() -> history.noMeasurementView.getVisibility() == View.VISIBLE);
        // With no measurements no adapter is set at all, and the notice for an active filter stays
        // hidden.
        assertNull(history.measurementList.getAdapter());
        assertEquals(View.GONE, history.historyNoMeasurementFilterActive.getVisibility());
    }

    @Test
    public void theFilterShowsOneTypeInProBuildsAndThePageOfTheProAppInTheLiteBuild() throws Exception {
        long now = System.currentTimeMillis();
        storeAt(60, HeartRateTypes.MeasurementType.REST, now - 2 * HOUR);
        storeAt(180, HeartRateTypes.MeasurementType.MAX, now - HOUR);
        openHistory();
        waitFor(() -> adapter() != null);
        history.onOptionsItemSelected(new RoboMenuItem(R.id.menu_history_filter_rest));
        idle();
        // In the lite build, choosing a filter brings up the pro-feature dialog instead of
        // filtering.
        assertEquals(main.getString(R.string.main_dialog_profeature_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // The instance is not kept; the test relies on creating it to make isPro() answer true for
        // the code under test.
        new HrConfiguration() {
            @Override
            public boolean isPro() {
                return true;
            }
        };
        // Clears the last dialog recorded, so the assertNull below shows that no new dialog
        // appeared.
        ShadowAlertDialog.reset();
        history.onOptionsItemSelected(new RoboMenuItem(R.id.menu_history_filter_rest));
        // The rest filter leaves only the REST 60 measurement, hence "(1)".
        waitFor(() -> group(0).endsWith("(1)"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, history.filterLayout.getVisibility());

        // A recreated view still shows the filter that the list keeps.
        main.getSupportFragmentManager().beginTransaction().detach(history).commitNow();
        // Detaching and attaching rebuilds the fragment's view while the fragment instance and its
        // list keep the filter.
        main.getSupportFragmentManager().beginTransaction().attach(history).commitNow();
        waitFor(() -> adapter() != null && group(0).endsWith("(1)"));
        assertEquals(View.VISIBLE, history.filterLayout.getVisibility());
        // The filter bar shows the rest icon, matching the active filter.
        assertEquals(R.drawable.ic_filter_rest, shadowOf(history.filterTypeIcon.getDrawable()).getCreatedFromResId());

        history.filterLayout.performClick();
        // Tapping the filter bar clears it: both measurements come back, "(2)", and the bar hides.
        waitFor(() -> group(0).endsWith("(2)"));
        assertEquals(View.GONE, history.filterLayout.getVisibility());
    }

    @Test
    public void syncUploadsStoresWhatTheServerHoldsAndDropsWhatItDeleted() throws Exception {
        // The sync needs a logged-in account; the backend files measure groups under EMAIL.
        logIn();
        int id = storeAt(72, HeartRateTypes.MeasurementType.REST, System.currentTimeMillis() - HOUR);
        openHistory();
        waitFor(() -> adapter() != null);

        sync();
        // Done when the server holds one measure group for EMAIL and the local session is marked
        // online.
        waitFor(() -> backend.measureGroups(EMAIL).size() == 1 && session(id).isOnline.get());
        // The server id kept here is used below to delete the session on the server.
        long serverId = session(id).serverSessionId.get();
        assertTrue(serverId > 0);

        // The device lacks it: the sync brings it back from the server.
        HeartRateDataManager.getInstance(main).deleteSession(id);
        sync();
        // The first value of getSessionStats goes from 0 after the local delete back to 1 once the
        // sync restores the session.
        waitFor(() -> HeartRateDataManager.getInstance(main).getSessionStats()[0] == 1);

        // Deleted on the server: the sync drops it and the list refreshes.
        RequestExecutor.execute(new SessionDeleteRequest(Collections.singletonList(serverId)), new Callback() {
            // The callbacks do nothing; the result is checked through the backend instead.
            @Override
            public void onSuccess(int status, Object response) {
            }

            @Override
            public void onFailure(int status, Exception exception, String message) {
            }
        });
        // The server keeps the group and marks it with deletedAt; the next sync waits for that
        // mark.
        waitFor(() -> backend.measureGroups(EMAIL).get(0).getAsJsonObject().has("deletedAt"));
        sync();
        waitFor(() -> HeartRateDataManager.getInstance(main).getSessionStats()[0] == 0);
        // With the local copy dropped, the refreshed list falls back to the empty state.
        waitFor(() -> history.noMeasurementView.getVisibility() == View.VISIBLE);
    }

    private void openHistory() {
        openMain();
        ((ListView) main.findViewById(R.id.activity_material_drawer_list)).performItemClick(null, 1, 0);
        // Runs the fragment swap, so getCurrentDrawerFragment returns the history fragment.
        idle();
        history = (HistoryFragment) main.getCurrentDrawerFragment();
    }

    private void sync() {
        // Calls the fragment's menu handler as if the sync item had been tapped.
        history.onOptionsItemSelected(new RoboMenuItem(R.id.menu_history_sync));
    }

    private ExpandableListAdapter adapter() {
        return history.measurementList.getExpandableListAdapter();
    }

    private String group(int position) {
        // A new row is built with no view to reuse, so its texts reflect the adapter's current
        // data.
        View row = adapter().getGroupView(position, false, null, history.measurementList);
        return ((TextView) row.findViewById(R.id.history_month_title)).getText().toString();
    }

    private String average(int position) {
        View row = adapter().getGroupView(position, false, null, history.measurementList);
        // The added trailing space lets callers match a whole number between spaces, such as " 70
        // ", and not a number that only contains it.
        return ((TextView) row.findViewById(R.id.history_month_average)).getText().toString() + " ";
    }

    private static HrMeasurementViewModel session(int id) {
        return HeartRateDataManager.getInstance(RuntimeEnvironment.getApplication()).getSession(id);
    }

    /**
     * Inserts through the data manager with no measuring screen; the returned URI's last path
     * segment is the new row id, and parseInt throws if it is not a number.
     */
    private static int storeAt(int bpm, HeartRateTypes.MeasurementType type, long millis) {
        HrMeasurementViewModel measurement = new HrMeasurementViewModel();
        measurement.bpm.set(bpm);
        measurement.measurementType.set(type);
        measurement.timestamp.set(millis);
        return Integer.parseInt(HeartRateDataManager.getInstance(RuntimeEnvironment.getApplication()).insertSession(measurement).getLastPathSegment());
    }
}
