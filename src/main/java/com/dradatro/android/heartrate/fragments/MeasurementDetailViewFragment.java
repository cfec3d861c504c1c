package com.dradatro.android.heartrate.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.view.MeasurementViewHolder;

import java.text.DateFormat;
import java.util.Date;

import app.ui.HeartRateTypes.MeasurementType;
import app.ui.HrMeasurementViewModel;

/**
 * Read-only page of a stored measurement: the bpm on the scale of its type, the type, the
 * feeling, the note and the date.
 */
public class MeasurementDetailViewFragment extends MeasurementDetailFragment {

    /** The host of the detail pages: it holds the measurement and stores it. */
    public interface MeasurementProvider {
        HrMeasurementViewModel getMeasurement();

        void setFragmentListener(FragmentListener fragmentListener);

        void saveMeasurement();

        /** Readies the screen for the one-time hint of the edit page. */
        void prepareCling();
    }

    /** Told before the host stores the measurement, to write the page's choices into it. */
    public interface FragmentListener {
        void onSave();
    }

    /** Feeling names by feeling code (1 awesome, 2 so-so, 3 sluggish, 4 injured, 5 good). */
    private static final int[] FEELINGS = {0, R.string.feeling_awesome, R.string.feeling_soso, R.string.feeling_sluggish,
        R.string.feeling_injured, R.string.feeling_good};

    public static MeasurementDetailViewFragment newInstance() {
        return new MeasurementDetailViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_measurement_detail_view, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a measurement the host closes itself.
        HrMeasurementViewModel model = ((MeasurementProvider) getActivity()).getMeasurement();
        if (model == null) {
            return;
        }
        View root = getView();
        int bpmValue = model.bpm.get();
        int[] scaleRanges = getScaleRanges(model.measurementType.get(), bpmValue);
        updateScale(scaleRanges);
        bpmView.setValue(bpmValue);
        bpmIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this, computeFraction(bpmValue, scaleRanges)));

        MeasurementType type = model.measurementType.get();
        ((TextView) root.findViewById(R.id.measurement_type)).setText(type == null ? "" : getString(MeasurementViewHolder.typeName(type)));
        int feeling = model.feelingId.get();
        ((TextView) root.findViewById(R.id.measurement_feeling)).setText(feeling > 0 && feeling < FEELINGS.length ? getString(FEELINGS[feeling]) : "");
        ((TextView) root.findViewById(R.id.measurement_note)).setText(model.note.get());
        ((TextView) root.findViewById(R.id.measurement_date)).setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(model.timestamp.get())));
    }
}
