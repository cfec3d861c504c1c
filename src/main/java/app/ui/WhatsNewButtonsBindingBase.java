/*
 * Holds the references to a What's New screen's got-it button, its left and right buttons, and
 * their container. It declares no binding variable and no setter, so callers only read these
 * views.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class WhatsNewButtonsBindingBase extends ViewDataBinding {

    @NonNull
    public final RtButton gotItButton;
    @NonNull
    public final RtButton leftButton;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final RtButton rightButton;

    /**
     * Passes 0 observed fields to the superclass, as nothing in this layout is observed.
     */
    protected WhatsNewButtonsBindingBase(DataBindingComponent bindingComponent, View root, RtButton gotItButton, RtButton leftButton, LinearLayout buttonContainer, RtButton rightButton) {
        super(bindingComponent, root, 0);
        this.gotItButton = gotItButton;
        this.leftButton = leftButton;
        this.buttonContainer = buttonContainer;
        this.rightButton = rightButton;
    }

}
