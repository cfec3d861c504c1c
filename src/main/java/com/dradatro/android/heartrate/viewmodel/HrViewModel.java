package com.dradatro.android.heartrate.viewmodel;

import com.dradatro.android.common.viewmodel.ViewModel;

/**
 * The heart-rate app's view model; ViewModel.getInstance() hands out this one.
 */
public class HrViewModel extends ViewModel {
    public static HrViewModel getInstance() {
        return (HrViewModel) ViewModel.getInstance();
    }
}
