/*
 * Abstract data-binding base exposing a label text view, a separator view and a value text view,
 * plus a visible flag that concrete subclasses set through setVisible and read when they bind.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class BaseDualTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView value;
    protected boolean visible;

    public abstract void setVisible(boolean visible);

    protected BaseDualTextBinding(DataBindingComponent bindingComponent, View root, TextView label, View separator, TextView value) {
        // Local field count 0 means this binding observes no observable fields; it only stores the
        // three view references.
        super(bindingComponent, root, 0);
        this.label = label;
        this.separator = separator;
        this.value = value;
    }
}
