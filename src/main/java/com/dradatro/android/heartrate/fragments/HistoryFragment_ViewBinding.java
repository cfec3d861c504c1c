/*
 * Binds nine required views of HistoryFragment by id, and each lookup throws if its view is
 * missing from the layout. unbind clears those fields and fails on a second call. rootView,
 * filterLayout and filterTypeIcon are not bound here; the fragment assigns them itself.
 */
package com.dradatro.android.heartrate.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.view.StatisticsView;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // The view-as-type lookups also check the view's class and throw on a mismatch. The plain
    // lookups return a View.
    target.statisticsView = Utils.findRequiredViewAsType(source, R.id.fragment_history_statistics, "field 'statisticsView'", StatisticsView.class);
    target.noMeasurementView = Utils.findRequiredView(source, R.id.fragment_history_no_measurement, "field 'noMeasurementView'");
    target.measurementList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'measurementList'", ExpandableListView.class);
    target.historyGraph = Utils.findRequiredView(source, R.id.history_graph, "field 'historyGraph'");
    target.avgLine = Utils.findRequiredView(source, R.id.fragment_history_statistics_avg_line, "field 'avgLine'");
    target.txtAvgValue = Utils.findRequiredViewAsType(source, R.id.fragment_history_statistics_avg_value, "field 'txtAvgValue'", TextView.class);
    target.txtMinValue = Utils.findRequiredViewAsType(source, R.id.fragment_history_statistics_min_value, "field 'txtMinValue'", TextView.class);
    target.txtMaxValue = Utils.findRequiredViewAsType(source, R.id.fragment_history_statistics_max_value, "field 'txtMaxValue'", TextView.class);
    target.historyNoMeasurementFilterActive = Utils.findRequiredView(source, R.id.fragment_history_no_measurement_filter, "field 'historyNoMeasurementFilterActive'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable after the field is cleared, so its view fields can
    // still be nulled below.
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views.
    target.statisticsView = null;
    target.noMeasurementView = null;
    target.measurementList = null;
    target.historyGraph = null;
    target.avgLine = null;
    target.txtAvgValue = null;
    target.txtMinValue = null;
    target.txtMaxValue = null;
    target.historyNoMeasurementFilterActive = null;
  }
}
