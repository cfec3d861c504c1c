package app.ui;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dradatro.android.login.registration.RegistrationActivity;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;
import com.dradatro.android.ui.components.valuepicker.RtValuePicker;
import com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout;
import com.dradatro.android.ui.picker.GenderPickerView;
import com.dradatro.android.ui.scrollview.ObservableScrollView;

/**
 * Holds 21 view references and the activity variable for the registration layout. It has no
 * included binding and no observed fields.
 */
public abstract class RegistrationBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RtValuePicker valuePicker;
    @NonNull
    public final DynamicChildMarginLinearLayout leftSideLayout;
    @NonNull
    public final DynamicChildMarginLinearLayout rightSideLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final RtTextInputLayout emailInputLayout;
    @NonNull
    public final TextInputEditText passwordEditText;
    @NonNull
    public final RtTextInputLayout passwordInputLayout;
    /**
     * Set by the subclass's setActivity; nothing in this class reads it.
     */
    protected RegistrationActivity mActivity;
    @NonNull
    public final GenderPickerView genderPicker;
    @NonNull
    public final RtButton continueButton;
    @NonNull
    public final TextInputEditText nameEditText;
    @NonNull
    public final RtTextInputLayout nameInputLayout;
    @NonNull
    public final View separator;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextInputEditText birthdayEditText;
    @NonNull
    public final RtTextInputLayout birthdayInputLayout;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ObservableScrollView scrollView;
    @NonNull
    public final View bottomSpacer;

    /**
     * Positional and heavy on repeated types: four TextInputEditTexts, four RtTextInputLayouts,
     * three plain Views, two FrameLayouts and two DynamicChildMarginLinearLayouts. Swapping two of
     * a kind compiles but binds the wrong view.
     */
    protected RegistrationBindingBase(DataBindingComponent bindingComponent, View root,
                                      FrameLayout contentFrame,
                                      ImageView logoImage,
                                      RtValuePicker valuePicker,
                                      DynamicChildMarginLinearLayout leftSideLayout,
                                      DynamicChildMarginLinearLayout rightSideLayout,
                                      View divider,
                                      TextInputEditText emailEditText,
                                      RtTextInputLayout emailInputLayout,
                                      TextInputEditText passwordEditText,
                                      RtTextInputLayout passwordInputLayout,
                                      GenderPickerView genderPicker,
                                      RtButton continueButton,
                                      TextInputEditText nameEditText,
                                      RtTextInputLayout nameInputLayout,
                                      View separator,
                                      ProgressBar progressBar,
                                      TextInputEditText birthdayEditText,
                                      RtTextInputLayout birthdayInputLayout,
                                      FrameLayout frameContainer,
                                      ObservableScrollView scrollView,
                                      View bottomSpacer) {
        // Local field count 0: this binding observes no fields of its own.
        super(bindingComponent, root, 0);
        // Every view field is final and assigned only here, so views cannot be replaced after
        // construction.
        this.contentFrame = contentFrame;
        this.logoImage = logoImage;
        this.valuePicker = valuePicker;
        this.leftSideLayout = leftSideLayout;
        this.rightSideLayout = rightSideLayout;
        this.divider = divider;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
        this.genderPicker = genderPicker;
        this.continueButton = continueButton;
        this.nameEditText = nameEditText;
        this.nameInputLayout = nameInputLayout;
        this.separator = separator;
        this.progressBar = progressBar;
        this.birthdayEditText = birthdayEditText;
        this.birthdayInputLayout = birthdayInputLayout;
        this.frameContainer = frameContainer;
        this.scrollView = scrollView;
        this.bottomSpacer = bottomSpacer;
    }

    /**
     * Implementations store the activity and request a rebind. The annotation allows null.
     */
    public abstract void setActivity(@Nullable RegistrationActivity activity);
}
