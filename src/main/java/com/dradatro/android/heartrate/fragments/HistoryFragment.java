/*
 * Shows the measurement history as an expandable list, a graph of recent BPM values with min, max
 * and average labels, and an empty state. reloadMeasurements starts loader 8402 with an optional
 * session type taken from filterType. The loader wraps the grouped cursor in a StatsCursor that
 * also carries scale values and statistics from a second query. onLoadFinished feeds that cursor
 * to the adapter and graph. The filter changes from the menu, from a filter-chip click (back to
 * ALL) or from a sticky ChangeFilterTypeEvent, and only pro builds may change it.
 */
package com.dradatro.android.heartrate.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.StaleDataException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.heartrate.HrConfiguration;
import com.dradatro.android.heartrate.activities.MainActivity;
import com.dradatro.android.heartrate.activities.MeasurementDetailActivity;
import com.dradatro.android.heartrate.event.ChangeFilterTypeEvent;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.provider.HrContentProvider;
import com.dradatro.android.heartrate.view.StatisticsView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.ui.HrFragment;
import app.ui.FilterIcons;
import app.ui.HeartRateDataManager;
import app.ui.HeartRateHelper;
import app.ui.Interpolators;
import app.ui.Logger;
import app.ui.MeasurementListAdapter;
import app.ui.HeartRateTypes;
import app.ui.MenuTinter;
import app.ui.HeartRateMapper;
import app.ui.HrMeasurementViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends HrFragment implements ExpandableListView.OnChildClickListener,
        AbsListView.OnScrollListener, View.OnClickListener, LoaderManager.LoaderCallbacks {

    protected View rootView;

    @BindView(R.id.fragment_history_statistics)
    protected StatisticsView statisticsView;
    @BindView(R.id.fragment_history_no_measurement)
    protected View noMeasurementView;
    @BindView(R.id.history_list)
    protected ExpandableListView measurementList;
    @BindView(R.id.history_graph)
    protected View historyGraph;
    @BindView(R.id.fragment_history_statistics_avg_line)
    protected View avgLine;
    @BindView(R.id.fragment_history_statistics_avg_value)
    protected TextView txtAvgValue;
    @BindView(R.id.fragment_history_statistics_min_value)
    protected TextView txtMinValue;
    @BindView(R.id.fragment_history_statistics_max_value)
    protected TextView txtMaxValue;
    @BindView(R.id.fragment_history_no_measurement_filter)
    protected View historyNoMeasurementFilterActive;
    protected View filterLayout;
    protected ImageView filterTypeIcon;

    /**
     * Set by the host before the fragment becomes visible. The next visibility reports the
     * "history_after_activity" screen once, then the flag clears.
     */
    public boolean afterActivity;


    private MeasurementListAdapter adapter;
    /**
     * Kept in the fragment rather than the view, so onCreateView restores the chip after the view
     * is recreated.
     */
    private MainActivity.FilterType filterType = MainActivity.FilterType.ALL;
    /**
     * Set by every reloadMeasurements call and cleared after each non-empty result. While it is
     * true, onLoadFinished builds and attaches a fresh adapter instead of swapping the cursor.
     */
    private boolean reloading;

    /**
     * Moves results from the loader thread to onLoadFinished: the grouped cursor plus the type,
     * the scale ends and the graph statistics.
     */
    final class StatsCursor extends CursorWrapper {
        public StatsCursor(final Cursor cursor) {
            super(cursor);
        }

        public Stats stats;
        public HeartRateTypes.MeasurementType sessionType;
        public float firstValue;
        public float lastValue;
    }

    /**
     * values stays null when the second query returns no sessions; onLoadFinished reads that as
     * "no graph".
     */
    final class Stats {
        float max;
        float min;
        float average;
        float[] values;
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Logger.forTag("acme.heartrate").debug("HistoryFragment::onCreateView");

        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, rootView);

        // The header belongs to the list, not the fragment root, so it is inflated with no parent.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_history_active_filter, null);
        filterTypeIcon = (ImageView) header.findViewById(R.id.history_filter_type);
        filterLayout = header.findViewById(R.id.history_filter_layout);
        // A recreated view shows the filter this fragment still holds.
        filterLayout.setVisibility(filterType == MainActivity.FilterType.ALL ? View.GONE : View.VISIBLE);
        filterTypeIcon.setImageResource(FilterIcons.iconFor(filterType));
        filterLayout.setOnClickListener(this);
        // Both filter chips, in the header and in the empty state, route to onClick, which resets
        // the filter to ALL.
        historyNoMeasurementFilterActive.findViewById(R.id.history_filter_layout).setOnClickListener(this);

        // The header is added as non-selectable list position 0, which onScroll has to account
        // for.
        measurementList.addHeaderView(header, null, false);
        measurementList.setOnChildClickListener(this);
        measurementList.setOnScrollListener(this);

        loadAd(rootView, "YOUR_AD_UNIT_ID");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registering delivers any pending sticky ChangeFilterTypeEvent at once; unregistering in
        // onDestroyView pairs with this per view.
        EventBus.getDefault().register(this);
        reloadMeasurements();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_history, menu);
        MenuTinter.tintMenu(menu, getResources().getColor(R.color.white));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Every filter item goes through setFilterType, which ignores the current filter and gates on
     * pro; handled items return true.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_history_sync:
                // Sync is only available when the host is MainActivity; under any other host the
                // item is consumed and does nothing.
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).loadSessionData();
                }
                break;
            case R.id.menu_history_filter_all:
                setFilterType(MainActivity.FilterType.ALL);
                break;
            case R.id.menu_history_filter_after_sport:
                setFilterType(MainActivity.FilterType.AFTER_SPORT);
                break;
            case R.id.menu_main_history_before_sport:
                setFilterType(MainActivity.FilterType.BEFORE_SPORT);
                break;
            case R.id.menu_history_filter_rest:
                setFilterType(MainActivity.FilterType.REST);
                break;
            case R.id.menu_history_filter_max:
                setFilterType(MainActivity.FilterType.MAX);
                break;
            case R.id.menu_history_filter_custom:
                setFilterType(MainActivity.FilterType.CUSTOM);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (afterActivity) {
                ((HrConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().reportScreenView(getActivity(), "history_after_activity");
                afterActivity = false;
            } else {
                ((HrConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().reportScreenView(getActivity(), "history");
            }
        }
    }

    /**
     * Called with the Bundle that reloadMeasurements always passes, so args is never null from
     * that path.
     */
    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        HeartRateTypes.MeasurementType type = null;
        if (args.containsKey("sessionType")) {
            type = HeartRateMapper.toMeasurementType(args.getInt("sessionType", 0));
        }

        // For example, type id 3 gives the selection "type=3". The string has no placeholder, so
        // "measurementsSumPerMonth" reaches the provider as a plain argument rather than a bound
        // value.
        final String selection = type == null ? null : "type=" + HeartRateMapper.toTypeId(type);
        final HeartRateTypes.MeasurementType dataType = type;

        return new CursorLoader(getActivity(), HrContentProvider.CONTENT_URI, null, selection, new String[]{"measurementsSumPerMonth"}, null) {
            @Override
            public Cursor loadInBackground() {

                // Runs on the loader's background thread, so both queries and the statistics stay
                // off the main thread.
                final Cursor src = super.loadInBackground();
                final StatsCursor sc = new StatsCursor(src);

                int[] bpmScale = HeartRateDataManager.getInstance(getContext()).getBpmScale(dataType);

                sc.sessionType = dataType;
                sc.firstValue = bpmScale[0];
                // Index 3 of the scale is used as the last value, so the returned array needs at
                // least four entries.
                sc.lastValue = bpmScale[3];
                // Reading the count forces the wrapped query to run here on the loader thread
                // instead of on first use in the UI.
                sc.getCount();

                // If the host is gone, the cursor is closed and null is returned. onLoadFinished
                // only acts on a StatsCursor, so a null result does nothing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    sc.close();
                    return null;
                }

                final Stats s = new Stats();

                // The second query keeps the same type selection and supplies only the values for
                // the graph.
                final String[] selectionArgs = new String[]{"measurementsLastAmount", "10"};

                final Cursor c = getActivity().getContentResolver().query(HrContentProvider.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        null);

                final List<HrMeasurementViewModel> sessions = HeartRateMapper.parseSessions(c);

                if (!sessions.isEmpty()) {
                    Collections.reverse(sessions);

                    s.values = new float[sessions.size()];

                    for (int i = 0; i < sessions.size(); i++) {
                        HrMeasurementViewModel sessionViewModel = sessions.get(i);
                        s.values[i] = sessionViewModel.bpm.get().intValue();
                    }
                    // max and min scan every value, including zeros. The sum and count skip values
                    // that are not positive, except the first value, which is always counted. For
                    // 60, 0, 80 this gives max 80, min 0 and average 140 / 2 = 70.
                    float max = s.values[0];
                    float min = s.values[0];
                    float sum = s.values[0];
                    float count = 1;
                    for (int i = 1; i < s.values.length; i++) {
                        if (s.values[i] > 0) {
                            sum += s.values[i];
                            count++;
                        }
                        if (s.values[i] > max) {
                            max = s.values[i];
                        }
                        if (s.values[i] < min) {
                            min = s.values[i];
                        }
                    }
                    // count starts at 1, so this is always true here.
                    if (count > 0) {
                        s.average = sum / count;
                    }
                    // min is lowered by 3 and clamped at 0, and a narrow range is widened. For 70,
                    // 71: min 67, max 71, a range of 4, so max becomes 76. For 70, 72 the range is
                    // 5 and stays.
                    s.min = Math.max(min - 3, 0);
                    s.max = max;
                    if (s.max - s.min < 5) {
                        s.max += 5;
                    }
                }
                sc.stats = s;
                return sc;
            }
        };
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        Cursor cursor = (Cursor) data;
        if (cursor instanceof StatsCursor) {
            StatsCursor sc = (StatsCursor) cursor;

            final Stats s = sc.stats;

            // Empty result: fade out the list and graph and slide the empty view up from a
            // keyline_1 offset. The filter notice shows only while a filter is active.
            if (cursor.getCount() == 0) {
                measurementList.animate().alpha(0);
                historyGraph.animate().alpha(0);
                noMeasurementView.setVisibility(View.VISIBLE);
                historyNoMeasurementFilterActive.setVisibility(filterType == MainActivity.FilterType.ALL ? View.GONE : View.VISIBLE);
                noMeasurementView.setAlpha(0);
                noMeasurementView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.keyline_1));
                noMeasurementView.animate().translationY(0).alpha(1).withEndAction(null);
            } else {
                measurementList.animate().alpha(1);
                historyGraph.animate().alpha(1);

                measurementList.setVisibility(View.VISIBLE);
                // The empty view is made visible at alpha 0 only so its fade-out can run.
                // HideViewTask then makes it invisible at the end.
                noMeasurementView.setVisibility(View.VISIBLE);

                noMeasurementView.setAlpha(0);
                noMeasurementView.animate().translationY(getResources().getDimensionPixelSize(R.dimen.keyline_1)).alpha(0).withEndAction(new HideViewTask(noMeasurementView));

                // A delivery not triggered by reloadMeasurements swaps the raw cursor into the
                // existing adapter. A stale cursor is logged and the old data kept.
                if (adapter != null && !reloading) {
                    adapter.sessionType = sc.sessionType;
                    adapter.firstValue = sc.firstValue;
                    adapter.lastValue = sc.lastValue;
                    try {
                        adapter.setGroupCursor(sc.getWrappedCursor());
                    } catch (StaleDataException e) {
                        Logger.forTag("MeasurListAdapt").error(e, "Exception in update() of MeasurementListAdapter");
                    }
                } else
                    adapter = new MeasurementListAdapter(getActivity(), sc.getWrappedCursor(), sc.sessionType, sc.firstValue, sc.lastValue);

                // The adapter is attached, and the first group expanded, on the first load or
                // after a reload.
                if (measurementList.getAdapter() == null || reloading) {
                    measurementList.setAdapter(adapter);
                    measurementList.expandGroup(0, false);
                }
                reloading = false;
            }

            // No sessions: the count labels are left as they were and the average line fades out.
            if (s.values == null) {
                avgLine.animate().alpha(0);
                return;
            }

            statisticsView.setValues(s.min, s.max, s.values, true);
            txtMinValue.setText(String.format(Locale.US, "%.0f", s.min));
            txtMaxValue.setText(String.format(Locale.US, "%.0f", s.max));

            // With a single value the min and max labels still update, but there is no average
            // line.
            if (s.values.length < 2) {
                avgLine.animate().alpha(0);
                return;
            }

            txtAvgValue.setText(getString(R.string.avg) + "\n" + String.format(Locale.US, "%.0f", s.average));
            // Maps the average onto the graph height, line-centred. For example, a 200 px view, a
            // 20 px line, min 60, max 80 and average 70 give 180 * 0.5 + 10 = 100. The heights are
            // 0 before layout.
            float avgY = statisticsView.getHeight() - avgLine.getHeight();
            float percentageY = 1.0f - (s.average - s.min) / (s.max - s.min);
            avgY *= percentageY;
            avgY += avgLine.getHeight() / 2f;

            // A visible line animates from where it is; a hidden one is placed directly and only
            // fades in.
            if (avgLine.getVisibility() == View.VISIBLE) {
                avgLine.animate().setInterpolator(Interpolators.standard()).alpha(1).translationY(avgY);
            } else {
                avgLine.setVisibility(View.VISIBLE);
                avgLine.setTranslationY(avgY);
                avgLine.animate().alpha(1).setInterpolator(Interpolators.standard());
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {

        Intent intent = new Intent(getActivity(), MeasurementDetailActivity.class);
        intent.putExtra("allowEdit", false);
        // The list row id is the measurement id, narrowed to int; the detail screen opens
        // read-only.
        intent.putExtra("measurementId", (int) id);

        startActivity(intent);

        return true;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    /**
     * Parallax for the graph, based on the list child that follows it. Hides the graph once that
     * row scrolls above the first visible position, otherwise shifts it up by (1 - bottom /
     * (height + paddingTop)) * paddingTop.
     */
    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (measurementList.getCount() <= 0) {
            return;
        }

        if (visibleItemCount < 2) {
            return;
        }

        // With ALL the child at index 1 is tracked, or child 0 when the first visible item is 1.
        // Other filters track child 0. getChildAt counts from the first visible child.
        int itemIndexToBeShowing = 0;
        if (filterType == MainActivity.FilterType.ALL) {
            itemIndexToBeShowing = 1;
            if (firstVisibleItem == 1) {
                firstVisibleItem = 0;
                itemIndexToBeShowing = 0;
            }
        }

        if (itemIndexToBeShowing < firstVisibleItem) {
            historyGraph.setVisibility(View.INVISIBLE);
            return;
        }

        historyGraph.setVisibility(View.VISIBLE);

        View itemBelowGraph = measurementList.getChildAt(itemIndexToBeShowing);
        int paddingTop = measurementList.getPaddingTop();
        int headerHeight = itemBelowGraph.getHeight() + paddingTop;

        int firstItemBottomY = itemBelowGraph.getTop() + itemBelowGraph.getHeight();
        float totalTranslation = paddingTop;

        // For example, paddingTop 100, row height 50 and row bottom 75 give 1 - 75/150 = 0.5, so
        // the graph moves up 50 px. With the bottom at 150 it does not move.
        float f = ((float) firstItemBottomY) / ((float) headerHeight);
        f = 1f - f;
        f *= totalTranslation;
        historyGraph.setTranslationY(-f);
    }

    @Override
    public void onClick(final View v) {
        setFilterType(MainActivity.FilterType.ALL);
    }

    // Event Handlers


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ChangeFilterTypeEvent event) {
        // Removed at once so a later registration does not apply the same filter again.
        EventBus.getDefault().removeStickyEvent(event);

        // Non-pro builds drop the event silently, unlike setFilterType, which shows the pro
        // dialog.
        if (!ProjectConfiguration.getInstance().isPro()) {
            return;
        }
        setFilterType(event.filterType);
    }

    private void setFilterType(MainActivity.FilterType filter) {
        // Choosing the current filter does nothing: no dialog and no reload.
        if (filter == filterType) {
            return;
        }

        if (!ProjectConfiguration.getInstance().isPro()) {
            HeartRateHelper.showProFeatureDialog(getActivity());
            return;
        }

        filterType = filter;
        filterLayout.setVisibility(filterType == MainActivity.FilterType.ALL ? View.GONE : View.VISIBLE);
        filterTypeIcon.setImageResource(FilterIcons.iconFor(filter));
        reloadMeasurements();
    }

    /**
     * For ALL the Bundle stays empty, so the loader runs without a type selection. The loader is
     * created the first time and restarted afterwards, and forceLoad starts it immediately.
     */
    private void reloadMeasurements() {
        reloading = true;

        Bundle args = new Bundle();

        if (filterType != MainActivity.FilterType.ALL) {
            args.putInt("sessionType", HeartRateMapper.toTypeId(HeartRateHelper.toSportTypeFilter(filterType)));
        }
        LoaderManager lm = getLoaderManager();
        Loader loader = lm.getLoader(8402);
        if (loader == null)
            lm.initLoader(8402, args, this).forceLoad();
        else
            lm.restartLoader(8402, args, this).forceLoad();
    }

    /**
     * Used as an animation end action, so the view becomes invisible only after its fade-out
     * completes.
     */
    final class HideViewTask implements Runnable {

        private View hideTarget;

        public HideViewTask(View hide) {
            hideTarget = hide;
        }

        @Override
        public void run() {
            hideTarget.setVisibility(View.INVISIBLE);
        }
    }
}
