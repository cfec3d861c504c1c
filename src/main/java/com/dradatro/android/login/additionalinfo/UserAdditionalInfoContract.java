/*
 * Defines the contract for the additional-info screen. The presenter receives slider, value and
 * progress changes, next, done and back events, and resume, start and stop calls. It drives the
 * screen through the View methods, which UserAdditionalInfoContract$ViewViewProxy implements by
 * wrapping each call in an action.
 */
package com.dradatro.android.login.additionalinfo;

import app.ui.BasePresenter;
import app.BaseView;

public interface UserAdditionalInfoContract {
   interface AdditionalInfoCallbacks {
      void onNextClicked();

      void onSkipClicked();
   }

   interface View extends BaseView {
      void animateProgress(float progress, boolean animated);

      void finish();

      void hideKeyboard();

      void setButtonEnabled(boolean enabled);

      void setProgressVisible(boolean visible);

      void setSliderValue(float value, boolean animated);

      void setValue(float value, boolean animated);

      void showContent();

      void showError(String message);

      void showProgress(float progress, boolean animated);
   }

   /**
    * Passes View.class to the BasePresenter constructor, so concrete presenters need no
    * constructor arguments of their own.
    */
   abstract class AdditionalInfoPresenter extends BasePresenter<View> {
      public AdditionalInfoPresenter() {
         super(UserAdditionalInfoContract.View.class);
      }

      public abstract void onBackPressed();

      public abstract void onDone();

      public abstract void onNext();

      public abstract void onProgressChanged(float progress);

      public abstract void onResume();

      public abstract void onSliderChanged(float value);

      public abstract void onStart();

      public abstract void onStop();

      public abstract void onValueChanged(float value);
   }
}
