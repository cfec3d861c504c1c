/*
 * Records a reminder opt-out on any button press in the dialog, first creating the shared
 * ReminderSettings if no instance exists yet. Which button was pressed is ignored.
 */
package app.ui;

import android.content.DialogInterface;

public final class OptOutClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (ReminderSettingsHolder.instance == null) {
            ReminderSettingsHolder.instance = new ReminderSettings();
        }
        ReminderSettingsHolder.instance.optedOut.set(Boolean.TRUE);
    }
}
