/*
 * Holds references to the registration screen's views and the RegistrationActivity bound to them.
 * The constructor copies each view argument into a matching public final field in parameter order.
 * setActivity is abstract, so a concrete binding decides how the activity reaches the views.
 */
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
 * Every view is a public final field, so calling code can read each one directly after
 * construction.
 */
public abstract class RegistrationBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout avatarContainer;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final RtValuePicker valuePicker;
    @NonNull
    public final DynamicChildMarginLinearLayout bottomPart;
    @NonNull
    public final DynamicChildMarginLinearLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final RtTextInputLayout emailInputLayout;
    @NonNull
    public final TextInputEditText firstNameEditText;
    @NonNull
    public final RtTextInputLayout firstNameInputLayout;
    /**
     * Protected and mutable, unlike the views. It is the only bound value this base declares, and
     * it starts as null.
     */
    protected RegistrationActivity mActivity;
    @NonNull
    public final GenderPickerView genderPicker;
    @NonNull
    public final RtButton continueButton;
    @NonNull
    public final TextInputEditText lastNameEditText;
    @NonNull
    public final RtTextInputLayout lastNameInputLayout;
    @NonNull
    public final View loadingCurtain;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextInputEditText passwordEditText;
    @NonNull
    public final RtTextInputLayout passwordInputLayout;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ObservableScrollView scrollView;
    @NonNull
    public final View bottomSpacer;

    /**
     * Parameters are positional, and many share a type: four TextInputEditTexts, four
     * RtTextInputLayouts, two DynamicChildMarginLinearLayouts, two FrameLayouts and three plain
     * Views. A swapped argument compiles but binds the wrong view.
     */
    protected RegistrationBindingBase(DataBindingComponent bindingComponent, View root,
                                      FrameLayout avatarContainer,
                                      ImageView avatarImage,
                                      RtValuePicker valuePicker,
                                      DynamicChildMarginLinearLayout bottomPart,
                                      DynamicChildMarginLinearLayout contentLayout,
                                      View divider,
                                      TextInputEditText emailEditText,
                                      RtTextInputLayout emailInputLayout,
                                      TextInputEditText firstNameEditText,
                                      RtTextInputLayout firstNameInputLayout,
                                      GenderPickerView genderPicker,
                                      RtButton continueButton,
                                      TextInputEditText lastNameEditText,
                                      RtTextInputLayout lastNameInputLayout,
                                      View loadingCurtain,
                                      ProgressBar progressBar,
                                      TextInputEditText passwordEditText,
                                      RtTextInputLayout passwordInputLayout,
                                      FrameLayout frameContainer,
                                      ObservableScrollView scrollView,
                                      View bottomSpacer) {
        // Passes 0 as the count of observable local fields to ViewDataBinding.
        super(bindingComponent, root, 0);
        // Each assignment pairs a parameter with the field of the same name. The order of these
        // lines does not matter, but the parameter order does.
        this.avatarContainer = avatarContainer;
        this.avatarImage = avatarImage;
        this.valuePicker = valuePicker;
        this.bottomPart = bottomPart;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.firstNameEditText = firstNameEditText;
        this.firstNameInputLayout = firstNameInputLayout;
        this.genderPicker = genderPicker;
        this.continueButton = continueButton;
        this.lastNameEditText = lastNameEditText;
        this.lastNameInputLayout = lastNameInputLayout;
        this.loadingCurtain = loadingCurtain;
        this.progressBar = progressBar;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
        this.frameContainer = frameContainer;
        this.scrollView = scrollView;
        this.bottomSpacer = bottomSpacer;
    }

    /**
     * Left to the concrete binding, which also decides how a null activity is handled.
     */
    public abstract void setActivity(@Nullable RegistrationActivity activity);
}
