/*
 * Forwards the keyboard's Next action on a text field to the view model's callback. It returns
 * false, so the editor's own handling of the action still runs.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ImeSubmitListener implements TextView.OnEditorActionListener {

    private final LoginViewModel viewModel;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            viewModel.callback.onEditorNext();
        }

        return false;
    }

    ImeSubmitListener(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
