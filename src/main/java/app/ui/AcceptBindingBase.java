/*
 * Declares the view references and the model slot for an accept screen whose button click goes to
 * an AcceptHandler. A concrete subclass finds the views in an inflated layout and passes them to
 * the constructor. It also implements the model setter so that the button's click listener is
 * rebound.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout;

public abstract class AcceptBindingBase extends ViewDataBinding {

    /**
     * The handler whose onAcceptClicked the button calls. It stays null until setAcceptModel runs,
     * and while it is null the button has no click listener.
     */
    protected AcceptHandler acceptModel;
    @NonNull
    public final RtButton acceptButton;
    @NonNull
    public final ConstraintLayout acceptContainer;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final DynamicChildMarginLinearLayout contentLayout;
    @NonNull
    public final TextView disclaimer;
    @NonNull
    public final View divider;
    @NonNull
    public final Guideline leftGuideline;
    @NonNull
    public final Guideline rightGuideline;

    /**
     * Passes 0 as the count of observed fields to the superclass, because nothing in this layout
     * is observed for changes. The views are stored as given.
     */
    protected AcceptBindingBase(DataBindingComponent bindingComponent, View root, RtButton acceptButton, ConstraintLayout acceptContainer, FrameLayout container, DynamicChildMarginLinearLayout contentLayout, TextView disclaimer, View divider, Guideline leftGuideline, Guideline rightGuideline) {
        super(bindingComponent, root, 0);
        this.acceptButton = acceptButton;
        this.acceptContainer = acceptContainer;
        this.container = container;
        this.contentLayout = contentLayout;
        this.disclaimer = disclaimer;
        this.divider = divider;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
    }

    /**
     * Implementations store the handler, mark it dirty and request a rebind. Null is allowed and
     * removes the button's click listener.
     */
    public abstract void setAcceptModel(@Nullable AcceptHandler acceptModel);

}
