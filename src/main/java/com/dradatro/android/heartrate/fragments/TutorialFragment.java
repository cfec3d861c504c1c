/*
 * A single tutorial page that shows an image, a title and a description taken from a
 * WhatsNewViewModel. The model travels in the fragment's arguments, is read back in onCreate and
 * is used in onCreateView.
 */
package com.dradatro.android.heartrate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.viewmodel.WhatsNewViewModel;
import com.dradatro.android.heartrate.lite.R;

public class TutorialFragment extends Fragment {

    private WhatsNewViewModel whatsNewModel;

    public static TutorialFragment newInstance(WhatsNewViewModel model) {
        Bundle args = new Bundle();
        // Putting the model in the arguments as a Parcelable lets the fragment be rebuilt with the
        // same page after recreation.
        args.putParcelable("model", model);

        TutorialFragment fragment = new TutorialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, which reads the model's resource ids.
        whatsNewModel = getArguments().getParcelable("model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ((ImageView) view.findViewById(R.id.fragment_tutorial_image)).setImageResource(whatsNewModel.img);
        ((TextView) view.findViewById(R.id.fragment_tutorial_title)).setText(whatsNewModel.titleResId);
        ((TextView) view.findViewById(R.id.fragment_tutorial_description)).setText(whatsNewModel.descriptionResId);
        return view;
    }

}
