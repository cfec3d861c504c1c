/*
 * Holds the headline and description text views of a What's New page for callers to fill in; it
 * declares no binding variables.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class WhatsNewTextBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView description;
    @NonNull
    public final TextView headline;

    /**
     * Passes 0 observed fields, since nothing here is observed.
     */
    protected WhatsNewTextBindingBase(DataBindingComponent bindingComponent, View root, TextView description, TextView headline) {
        super(bindingComponent, root, 0);
        this.description = description;
        this.headline = headline;
    }

}
