/*
 * For each picker, parses the text typed into its input field and commits it with setValue when it
 * differs from the current value. Text that is not an integer leaves that picker unchanged, and
 * the loop goes on to the next.
 */
package app.ui;

import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

public final class NumberPickerHelper {
    public static void syncPickerValues(NumberPicker... pickers) {
        for (NumberPicker picker : pickers) {
            try {
                int value = Integer.parseInt(picker.inputText.getText().toString());
                if (picker.value != value) {
                    picker.setValue(value);
                }
            } catch (NumberFormatException e) {
            }
        }
    }
}
