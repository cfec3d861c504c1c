/*
 * Inflates the pro-offer layout and binds it with ButterKnife; onDownloadClicked hands the host
 * activity to the helper that opens the pro page.
 */
package com.dradatro.android.heartrate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dradatro.android.heartrate.lite.R;

import app.ui.HeartRateHelper;

/**
 * What the pro app offers, and the button that opens its store page.
 */
public class GoProFragment extends Fragment {

    public static GoProFragment newInstance() {
        return new GoProFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_go_pro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * getActivity() returns null once the fragment is detached, so this must run only while the
     * fragment is attached.
     */
    void onDownloadClicked() {
        HeartRateHelper.openProPage(getActivity());
    }
}
