/*
 * Builds and shows confirm dialogs on top of ConfirmDialog, several of them for Facebook login
 * prompts. The create methods resolve string resources, configure a new ConfirmDialog and return
 * its underlying Dialog, or null when the activity is null. show then displays a dialog only while
 * the activity is not finishing. showWithListener and showLoginError chain a create call straight
 * into show.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;

import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginListener;
import com.dradatro.android.heartrate.lite.R;

public final class DialogUtils {

    /**
     * Creates a dialog with a title, a message and a single confirm button.
     */
    public static final Dialog createDialog(final Activity activity, final String title, final String message, final String confirmText, final ConfirmDialog.OnPositiveListener positiveListener) {
        // A null activity yields null, which show skips because it checks the dialog for null.
        if (activity == null) {
            return null;
        }
        ConfirmDialog confirm = new ConfirmDialog(activity);
        // Null is passed for the negative text and negative listener, so only the positive side is
        // set.
        confirm.configure(title, message, confirmText, null, positiveListener, null);
        return confirm.dialog;
    }

    public static final Dialog createSimpleDialog(final Activity activity, final int titleId, final int messageId, final int confirmId) {
        if (activity == null) {
            return null;
        }

        // Resource ids are resolved here so the dialog receives plain strings; the confirm
        // button's handler only dismisses the dialog.
        String title = activity.getString(titleId);
        String message = activity.getString(messageId);
        String confirm = activity.getString(confirmId);

        if (activity == null) {
            return null;
        }
        return DialogUtils.createDialog(activity, title, message, confirm, new ConfirmDialog.OnPositiveListener() {

            @Override
            public void onPositive(ConfirmDialog confirm) {
                confirm.dialog.dismiss();
            }
        });
    }

    public static final Dialog createYesNoDialog(final Activity activity, final int titleId, final int messageId, final ConfirmDialog.OnPositiveListener positiveListener, final ConfirmDialog.OnNegativeListener negativeListener) {
        if (activity == null) {
            return null;
        }

        String title = activity.getString(titleId);
        String message = activity.getString(messageId);
        // Button labels come from the yes and no resources rather than from caller ids; both
        // listeners are handed to configure unchanged.
        String positive = activity.getString(R.string.yes);
        String negative = activity.getString(R.string.no);

        if (activity == null) {
            return null;
        }

        ConfirmDialog confirm = new ConfirmDialog(activity);
        confirm.configure(title, message, positive, negative, positiveListener, negativeListener);
        return confirm.dialog;
    }

    /** Shows the dialog unless the activity is finishing. */
    public static final void show(final Activity activity, final Dialog dialog) {
        // Skipping a finishing activity avoids showing a dialog on a window that is being torn
        // down; activity itself must not be null here.
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /** The message under the title; OK logs in to Facebook again, telling the listener. */
    public static final void showWithListener(final Activity activity, final String message, final int titleId, final FacebookLoginListener listener) {
        show(activity, createDialog(activity, activity.getString(titleId), message, activity.getString(R.string.ok), new ConfirmDialog.OnPositiveListener() {

            @Override
            public void onPositive(ConfirmDialog confirm) {
                // The positive handler starts a Facebook login that reports to the caller's
                // listener.
                FacebookHelper.login(activity, listener);
            }
        }));
    }

    /** Tells that the Facebook login failed. */
    public static final void showLoginError(final Activity activity) {
        // Uses createSimpleDialog, so the OK button just dismisses the dialog.
        show(activity, createSimpleDialog(activity, R.string.login_error_title, R.string.login_error_facebook, R.string.ok));
    }

}
