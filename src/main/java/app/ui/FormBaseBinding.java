/*
 * Holds a sign-in form's views, made up of an email field and a password field, each with its
 * input layout, plus two buttons and a loading overlay, together with a presenter that a subclass
 * binds. The constructor stores each view it receives, already located in the inflated layout, in
 * a public final field. Callers therefore reach the views directly, and the references never
 * change. How the presenter reaches the views is left to the subclass through setPresenter.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class FormBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.AutoCompleteTextView email;
    @NonNull
    public final com.dradatro.android.ui.components.layout.RtTextInputLayout emailLayout;
    @NonNull
    public final com.dradatro.android.ui.components.button.RtButton firstButton;
    protected LoginViewModel presenter;
    @NonNull
    public final com.dradatro.android.ui.components.button.RtButton secondButton;
    @NonNull
    public final android.support.design.widget.TextInputEditText password;
    @NonNull
    public final com.dradatro.android.ui.components.layout.RtTextInputLayout passwordLayout;
    @NonNull
    public final android.widget.FrameLayout loadingCurtain;

    protected FormBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root
        , android.widget.AutoCompleteTextView email
        , com.dradatro.android.ui.components.layout.RtTextInputLayout emailLayout
        , com.dradatro.android.ui.components.button.RtButton firstButton
        , com.dradatro.android.ui.components.button.RtButton secondButton
        , android.support.design.widget.TextInputEditText password
        , com.dradatro.android.ui.components.layout.RtTextInputLayout passwordLayout
        , android.widget.FrameLayout loadingCurtain
        ) {
        // The 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.email = email;
        this.emailLayout = emailLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.password = password;
        this.passwordLayout = passwordLayout;
        this.loadingCurtain = loadingCurtain;
    }
    public abstract void setPresenter(@Nullable LoginViewModel presenter);
}
