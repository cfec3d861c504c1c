/*
 * Defines the email login screen contract. View lists the calls a presenter can make, and the
 * error methods take string resource ids. EmailLoginPresenter passes View.class to BasePresenter,
 * so subclasses need no constructor arguments.
 */
package com.dradatro.android.login.email;

import android.support.annotation.StringRes;

import app.ui.BasePresenter;
import app.BaseView;

public interface EmailLoginContract {
   abstract class EmailLoginPresenter extends BasePresenter<View> {
      public EmailLoginPresenter() {
         super(View.class);
      }
   }

   interface View extends BaseView {
      void finishLogin();

      void hideKeyboard();

      void hideLoading();

      void showEmailError();

      void showErrorDialog(@StringRes int title, @StringRes int text);

      void showErrorMessage(@StringRes int message);

      void showLoading();

      void showPasswordError();

      void showPasswordReset();

      void showRegistration();

      void showSocialLogin();

      void showSuccess();
   }
}
