/*
 * Holds the login screen's provider and signup buttons, a spacer and the root row, plus the
 * LoginActivity that receives their clicks. A subclass finds the views and passes them to the
 * constructor. It also rebinds the button listeners whenever setActivity is called.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.ui.components.button.RtButton;

public abstract class LoginButtonsBindingBase extends ViewDataBinding {

    /**
     * Receives every button click; while it is null, no button has a listener.
     */
    protected LoginActivity activity;
    @NonNull
    public final RtButton docomoButton;
    @NonNull
    public final Space docomoSpacing;
    @NonNull
    public final RtButton facebookButton;
    @NonNull
    public final RtButton googleButton;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RtButton signupButton;

    protected LoginButtonsBindingBase(DataBindingComponent bindingComponent, View root, RtButton docomoButton, Space docomoSpacing, RtButton facebookButton, RtButton googleButton, LinearLayout rootLayout, RtButton signupButton) {
        super(bindingComponent, root, 0);
        this.docomoButton = docomoButton;
        this.docomoSpacing = docomoSpacing;
        this.facebookButton = facebookButton;
        this.googleButton = googleButton;
        // The layout's root, held here typed as LinearLayout in a field that shares its name with
        // the View parameter given to the superclass.
        this.root = rootLayout;
        this.signupButton = signupButton;
    }

    public abstract void setActivity(@Nullable LoginActivity activity);

}
