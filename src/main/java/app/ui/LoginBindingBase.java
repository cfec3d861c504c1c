/*
 * Declares the login screen's view references and its two bound values, the activity and
 * showProgress, and leaves the setters to the concrete binding. The constructor stores each view
 * it is passed by position and links the login_buttons include back to this binding. mActivity and
 * mShowProgress are written by the subclass setters and read when bindings execute.
 */
package app.ui;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.ui.RevealColorView;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.video.TextureVideoView;

/**
 * The views are public final, so screen code reads them directly. The bound values are protected,
 * so only bindings change them.
 */
public abstract class LoginBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView logo;
    @NonNull
    public final FrameLayout progressContainer;
    /**
     * Set by setActivity and read in executeBindings. Null is allowed, and in LoginBinding it
     * detaches the button click listeners.
     */
    protected LoginActivity mActivity;
    @NonNull
    public final RtImageView backgroundImage;
    @NonNull
    public final TextureVideoView backgroundVideo;
    /**
     * Stays false until setShowProgress is called.
     */
    protected boolean mShowProgress;
    @NonNull
    public final LoginButtonsBindingBase loginButtonsInclude;
    @NonNull
    public final FrameLayout loginFragmentContainer;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final TextView mandatoryDescription;
    @NonNull
    public final TextView mandatoryTitle;
    @NonNull
    public final RtButton loginButton;
    @NonNull
    public final RevealColorView revealView;
    @NonNull
    public final RtButton haveAnAccountButton;
    @NonNull
    public final RtButton remindMeLaterButton;
    @NonNull
    public final FrameLayout loginButtonContainer;
    @NonNull
    public final LinearLayout haveAnAccountContainer;
    @NonNull
    public final RelativeLayout remindMeLaterContainer;

    /**
     * Parameters are positional and must match the subclass's views array. Parameters of the same
     * type can be swapped without a compile error.
     */
    protected LoginBindingBase(DataBindingComponent bindingComponent, View root,
                               RtImageView backgroundImage,
                               TextureVideoView backgroundVideo,
                               LoginButtonsBindingBase loginButtonsInclude,
                               FrameLayout loginFragmentContainer,
                               LinearLayout headerContainer,
                               TextView mandatoryDescription,
                               TextView mandatoryTitle,
                               ImageView logo,
                               FrameLayout progressContainer,
                               RtButton loginButton,
                               RevealColorView revealView,
                               RtButton haveAnAccountButton,
                               RtButton remindMeLaterButton,
                               FrameLayout loginButtonContainer,
                               LinearLayout haveAnAccountContainer,
                               RelativeLayout remindMeLaterContainer) {
        // The 1 is the count of observable local fields passed to ViewDataBinding.
        super(bindingComponent, root, 1);

        this.backgroundImage = backgroundImage;
        this.backgroundVideo = backgroundVideo;
        this.loginButtonsInclude = loginButtonsInclude;
        // Registers this binding as the include's container, which ViewDataBinding checks when the
        // include requests a rebind. The null check skips the link when no include binding was
        // mapped.
        ViewDataBinding loginButtonsInclude_binding = this.loginButtonsInclude;
        if (loginButtonsInclude_binding != null) {
            loginButtonsInclude_binding.mContainingBinding = this;
        }
        this.loginFragmentContainer = loginFragmentContainer;
        this.headerContainer = headerContainer;
        this.mandatoryDescription = mandatoryDescription;
        this.mandatoryTitle = mandatoryTitle;
        this.logo = logo;
        this.progressContainer = progressContainer;
        this.loginButton = loginButton;
        this.revealView = revealView;
        this.haveAnAccountButton = haveAnAccountButton;
        this.remindMeLaterButton = remindMeLaterButton;
        this.loginButtonContainer = loginButtonContainer;
        this.haveAnAccountContainer = haveAnAccountContainer;
        this.remindMeLaterContainer = remindMeLaterContainer;
    }

    /**
     * Returns the last value passed to setShowProgress, or false if it was never called.
     */
    public final boolean getShowProgress() {
        return this.mShowProgress;
    }

    public abstract void setShowProgress(boolean showProgress);

    public abstract void setActivity(@Nullable LoginActivity activity);
}
