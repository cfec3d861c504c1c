/*
 * Each dialog is built through DialogUtils with listeners that record "yes" or "no" and dismiss
 * it. The test clicks one button per dialog and checks that the dialog closed and that the answers
 * came in click order.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Each button of a yes/no dialog reaches its own listener. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private final List<String> answers = new ArrayList<>();

    private Dialog yesNoDialog(Activity activity) {
        // The same string resource serves as title and message, since only the buttons matter
        // here.
        return DialogUtils.createYesNoDialog(activity, R.string.app_name, R.string.app_name, new ConfirmDialog.OnPositiveListener() {
            @Override
            public void onPositive(ConfirmDialog confirm) {
                answers.add("yes");
                confirm.dialog.dismiss();
            }
        }, new ConfirmDialog.OnNegativeListener() {
            @Override
            public void onNegative(ConfirmDialog confirm) {
                answers.add("no");
                confirm.dialog.dismiss();
            }
        });
    }

    @Test
    public void yesAndNoReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh dialog is made for each button. The negative one is clicked first, so the
        // expected order is [no, yes].
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            AlertDialog dialog = (AlertDialog) yesNoDialog(activity);
            dialog.show();
            dialog.getButton(button).performClick();
            // Runs any work posted to the main thread by the click before the dialog's state is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals("[no, yes]", answers.toString());
    }
}
