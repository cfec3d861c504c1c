package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and one or two buttons. Each button hands this holder to its
 * listener, which dismisses {@link #dialog} when it is done.
 */
public class ConfirmDialog {
    public interface OnPositiveListener {
        void onPositive(ConfirmDialog confirm);
    }

    public interface OnNegativeListener {
        void onNegative(ConfirmDialog confirm);
    }

    private final Activity activity;
    public Dialog dialog;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    /** A null negative text gives a dialog with one button; a null listener leaves its button to close the dialog. */
    public void configure(String title, String message, String positiveText, String negativeText,
                          final OnPositiveListener positiveListener, final OnNegativeListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (positiveListener != null) {
                    positiveListener.onPositive(ConfirmDialog.this);
                }
            }
        });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (negativeListener != null) {
                        negativeListener.onNegative(ConfirmDialog.this);
                    }
                }
            });
        }
        dialog = builder.create();
    }
}
