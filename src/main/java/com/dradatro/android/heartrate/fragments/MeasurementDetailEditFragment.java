/*
 * An editable measurement detail screen where the user picks a measurement type and a feeling and
 * types a note. onCreate restores the saved choices, and onCreateView binds the views and
 * reselects those choices by calling the click listeners directly. onActivityCreated reads the bpm
 * from the host, draws the scale and prepares the indicator. It may also start the cling hint the
 * first time. The host activity must implement MeasurementDetailViewFragment.MeasurementProvider,
 * which gives the measurement and calls back onSave. onSave copies the note, type and feeling into
 * the host's model.
 */
package com.dradatro.android.heartrate.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;

import app.ui.HeartRateMapper;
import app.ui.HeartRateTypes.MeasurementType;
import app.ui.HrMeasurementViewModel;
import app.ui.PreferencesHolder;
import app.ui.SessionPreferences;

public class MeasurementDetailEditFragment extends MeasurementDetailFragment implements MeasurementDetailViewFragment.FragmentListener {

    /**
     * Feeling buttons carry numeric tags, and the tag of the chosen one is kept in feeling.
     */
    CheckedTextView awesomeFeeling;
    CheckedTextView goodFeeling;
    CheckedTextView sosoFeeling;
    CheckedTextView sluggishFeeling;
    CheckedTextView injuredFeeling;
    /**
     * Type buttons carry their MeasurementType as the tag.
     */
    CheckedTextView anytimeType;
    CheckedTextView restingType;
    CheckedTextView beforeSportType;
    CheckedTextView afterSportType;
    CheckedTextView maxType;

    /**
     * Stays CUSTOM when there is no saved state.
     */
    MeasurementType measurementType = MeasurementType.CUSTOM;
    /**
     * 0 means no feeling chosen. No case in onCreateView matches it, so nothing is preselected.
     */
    int feeling = 0;

    /**
     * Copied from the host's model in onActivityCreated. It is used to pick the scale and the
     * indicator fraction.
     */
    int bpmValue;

    private TextView noteView;
    ScrollView scrollView;
    /**
     * Only onSave and restoration set this, so it holds the note as last captured rather than live
     * text.
     */
    private String note;

    public static MeasurementDetailEditFragment newInstance() {
        return new MeasurementDetailEditFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the choices. Type id 0 maps to CUSTOM and any other id goes through
        // HeartRateMapper. The note stays null if none was saved.
        if (savedInstanceState != null) {
            note = savedInstanceState.getString("note");

            feeling = savedInstanceState.getInt("feeling");
            if (feeling == 0) {
                feeling = 0;
            }

            // A bundle without the key yields 0, which also ends up as CUSTOM.
            int typeId = savedInstanceState.getInt("type");
            if (typeId == 0) {
                measurementType = MeasurementType.CUSTOM;
            } else {
                measurementType = HeartRateMapper.toMeasurementType(typeId);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host activity must implement MeasurementProvider, or this cast throws.
        MeasurementDetailViewFragment.MeasurementProvider activity = (MeasurementDetailViewFragment.MeasurementProvider) getActivity();

        HrMeasurementViewModel model = activity.getMeasurement();
        if (model != null) {
            bpmValue = model.bpm.get();

            // onActivityCreated runs after onCreateView, so bindViews has already set the scale
            // views used here.
            int[] scaleRanges = getScaleRanges(measurementType, bpmValue);
            updateScale(scaleRanges);
            bpmView.setValue(bpmValue);

            // Example: a scale from 40 to 200 and 120 bpm give (120-40)/160 = 0.5.
            float fraction = computeFraction(bpmValue, scaleRanges);
            ViewTreeObserver observer = bpmIndicator.getViewTreeObserver();
            // This is registered on the indicator's view tree so the fraction is used once layout
            // has given the views their widths.
            observer.addOnGlobalLayoutListener(new IndicatorLayoutListener(this, fraction));

            // Registering here lets the host call onSave.
            activity.setFragmentListener(this);

            // check settings for flag clingAdditionalInfos.
            // if its already set, continue without cling
            if (PreferencesHolder.sessionPreferences == null) {
                PreferencesHolder.sessionPreferences = new SessionPreferences();
            }
            SessionPreferences appSettings = PreferencesHolder.sessionPreferences;
            // The cling runs only while this flag is still false.
            if (!appSettings.clingAdditionalInfos.get()) {

                FragmentActivity mActivity = getActivity();
                if (mActivity != null) {
                    ((MeasurementDetailViewFragment.MeasurementProvider) mActivity).prepareCling();
                }

                // The cling listener is attached to the resting-type button's view tree.
                observer = restingType.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ClingLayoutListener(this, appSettings));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params are set by hand to fill the container.
        View root = inflater.inflate(R.layout.fragment_measurement_detail_edit, null);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // bindViews must run before the scale and indicator views are used in onActivityCreated.
        bindViews(root);

        noteView = (EditText) root.findViewById(R.id.measurement_note);
        anytimeType = (CheckedTextView) root.findViewById(R.id.measurement_type_anytime);
        anytimeType.setTag(MeasurementType.CUSTOM);
        restingType = (CheckedTextView) root.findViewById(R.id.measurement_type_resting);
        restingType.setTag(MeasurementType.REST);
        beforeSportType = (CheckedTextView) root.findViewById(R.id.measurement_type_before_sport);
        beforeSportType.setTag(MeasurementType.BEFORE_SPORT);
        afterSportType = (CheckedTextView) root.findViewById(R.id.measurement_type_after_sport);
        afterSportType.setTag(MeasurementType.AFTER_SPORT);
        maxType = (CheckedTextView) root.findViewById(R.id.measurement_type_max);
        maxType.setTag(MeasurementType.MAX);

        awesomeFeeling = (CheckedTextView) root.findViewById(R.id.measurement_feeling_awesome);
        // Tags are not in display order: awesome 1, good 5, so-so 2, sluggish 3, injured 4. The
        // switch below and the saved feeling use these same numbers.
        awesomeFeeling.setTag(1);
        goodFeeling = (CheckedTextView) root.findViewById(R.id.measurement_feeling_good);
        goodFeeling.setTag(5);
        sosoFeeling = (CheckedTextView) root.findViewById(R.id.measurement_feeling_soso);
        sosoFeeling.setTag(2);
        sluggishFeeling = (CheckedTextView) root.findViewById(R.id.measurement_feeling_sluggish);
        sluggishFeeling.setTag(3);
        injuredFeeling = (CheckedTextView) root.findViewById(R.id.measurement_feeling_injured);
        injuredFeeling.setTag(4);

        anytimeType.setOnClickListener(typeClickListener);
        restingType.setOnClickListener(typeClickListener);
        beforeSportType.setOnClickListener(typeClickListener);
        afterSportType.setOnClickListener(typeClickListener);
        maxType.setOnClickListener(typeClickListener);

        awesomeFeeling.setOnClickListener(feelingClickListener);
        goodFeeling.setOnClickListener(feelingClickListener);
        sosoFeeling.setOnClickListener(feelingClickListener);
        sluggishFeeling.setOnClickListener(feelingClickListener);
        injuredFeeling.setOnClickListener(feelingClickListener);

        if (note != null) {
            noteView.setText(note);
        }

        // Calls the type listener as if the matching button were tapped, to mark the restored or
        // default type.
        switch (measurementType) {
            case CUSTOM:
                typeClickListener.onClick(anytimeType);
                break;
            case REST:
                typeClickListener.onClick(restingType);
                break;
            case BEFORE_SPORT:
                typeClickListener.onClick(beforeSportType);
                break;
            case AFTER_SPORT:
                typeClickListener.onClick(afterSportType);
                break;
            case MAX:
                typeClickListener.onClick(maxType);
                break;
        }

        // The feeling is replayed the same way. With feeling 0, no button is clicked.
        switch (feeling) {
            case 1:
                feelingClickListener.onClick(awesomeFeeling);
                break;
            case 5:
                feelingClickListener.onClick(goodFeeling);
                break;
            case 2:
                feelingClickListener.onClick(sosoFeeling);
                break;
            case 3:
                feelingClickListener.onClick(sluggishFeeling);
                break;
            case 4:
                feelingClickListener.onClick(injuredFeeling);
                break;
        }

        scrollView = (ScrollView) root.findViewById(R.id.fragment_measurement_scrollview);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // The Handler is created on the thread running onResume, and ResumeTask runs on it 100 ms
        // later.
        handler.postDelayed(new ResumeTask(this), 100);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the note field, so text typed after the last onSave is not included.
        outState.putString("note", note);
        outState.putInt("feeling", feeling);
        // Saved as an id so that onCreate can map it back with HeartRateMapper.toMeasurementType.
        outState.putInt("type", HeartRateMapper.toTypeId(measurementType));
    }

    /**
     * Field initializers run when the fragment is constructed, so both listeners exist before
     * onCreateView uses them.
     */
    View.OnClickListener typeClickListener = new TypeClickListener(this);

    View.OnClickListener feelingClickListener = new FeelingClickListener(this);

    @Override
    public final void onSave() {
        // The note is read even when the host is gone. The model is written only while the host is
        // alive and implements MeasurementProvider.
        note = noteView.getText().toString();

        Activity activity = getActivity();
        // isFinishing and the instanceof test keep a closing or unrelated host from being written
        // to.
        if (null != activity && !activity.isFinishing() && activity instanceof MeasurementDetailViewFragment.MeasurementProvider) {
            HrMeasurementViewModel model = ((MeasurementDetailViewFragment.MeasurementProvider) activity).getMeasurement();
            model.note.set(note);
            model.measurementType.set(measurementType);
            model.feelingId.set(feeling);
        }
    }
}
