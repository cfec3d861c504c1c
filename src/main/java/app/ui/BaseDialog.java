package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * A dialog of an activity with a content view that the subclass makes. The view is made at once,
 * so it can be used before the dialog is shown.
 */
public abstract class BaseDialog extends Dialog {
    protected final Activity activity;
    protected final View contentView;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = createContentView();
        setContentView(contentView);
    }

    protected abstract View createContentView();
}
