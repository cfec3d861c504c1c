/*
 * Consumes every touch: onTouch returns true for each event, so the view it is attached to never
 * handles touches itself.
 */
package com.dradatro.android.login.docomo;

import android.view.MotionEvent;
import android.view.View;

final class DocomoTouchBlocker implements View.OnTouchListener {

    final DocomoAuthActivity activity;

    DocomoTouchBlocker(DocomoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
