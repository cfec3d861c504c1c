/*
 * Built with the fragment and its inflated root. Each required view is looked up by id, cast and
 * written into a fragment field, and the last-measurement view is also kept here so unbind can
 * detach its listener. unbind works once; a second call throws because target is then null.
 */
package com.dradatro.android.heartrate.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.view.BeatGraphView;
import com.dradatro.android.heartrate.view.BeatValueView;
import com.dradatro.android.heartrate.view.ProgressView;

/**
 * Binds the measure screen's views and routes clicks on the last measurement to
 * onLastMeasurementClicked. unbind clears the fields and the listener.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this also marks that the bindings were cleared.
   */
  private MainFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach the view after that field is
   * nulled.
   */
  private View lastMeasurementView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.beatGraphView = Utils.findRequiredViewAsType(source, R.id.fragment_main_graph, "field 'beatGraphView'", BeatGraphView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.fragment_main_progress, "field 'progressView'", ProgressView.class);
    target.beatValueView = Utils.findRequiredViewAsType(source, R.id.fragment_main_bpm_value_new, "field 'beatValueView'", BeatValueView.class);
    target.beatHint = Utils.findRequiredViewAsType(source, R.id.fragment_main_bpm_hint, "field 'beatHint'", TextView.class);
    target.beatHeartView = Utils.findRequiredViewAsType(source, R.id.fragment_main_bpm_heart, "field 'beatHeartView'", ImageView.class);
    target.footerContainer = Utils.findRequiredViewAsType(source, R.id.fragment_main_footer, "field 'footerContainer'", LinearLayout.class);
    // The click method is optional, the field is not: the view must be in the layout.
    view = Utils.findRequiredView(source, R.id.fragment_main_last_measurement, "field 'lastMeasurementView' and method 'onLastMeasurementClicked'");
    target.lastMeasurementView = view;
    lastMeasurementView = view;
    // The debouncing listener drops a click that follows another before the main loop runs again,
    // so a quick double tap calls onLastMeasurementClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLastMeasurementClicked();
      }
    });
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.fragment_main_progress_container, "field 'progressContainer'", FrameLayout.class);
    target.beatGraphContainer = Utils.findRequiredViewAsType(source, R.id.fragment_main_fl_graph, "field 'beatGraphContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the check above instead of nulling the fields
    // twice.
    this.target = null;

    target.beatGraphView = null;
    target.progressView = null;
    target.beatValueView = null;
    target.beatHint = null;
    target.beatHeartView = null;
    target.footerContainer = null;
    target.lastMeasurementView = null;
    target.progressContainer = null;
    target.beatGraphContainer = null;

    // Uses the kept reference because the fragment's field was nulled just above; removing the
    // listener drops its hold on the fragment.
    lastMeasurementView.setOnClickListener(null);
    lastMeasurementView = null;
  }
}
