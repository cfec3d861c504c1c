/*
 * Holds the additional-info screen's views for direct access, plus the activity and name that a
 * subclass turns into click handlers and a title. The constructor gets each view already located
 * in the inflated layout and stores it in a final field, so these references never change after
 * construction. The two abstract setters are the only way to supply the bound values;
 * AdditionalInfoBinding implements them by setting a bit in its dirty state and scheduling a
 * rebind.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class AdditionalInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout avatarContainer;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final com.dradatro.android.ui.components.button.RtButton doneButton;
    @NonNull
    public final com.dradatro.android.ui.components.valuepicker.RtValuePicker weightPicker;
    @NonNull
    public final android.widget.TextView messageView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final com.dradatro.android.ui.components.valuepicker.RtValuePicker heightPicker;
    /**
     * Read by the subclass's binding pass; while it is null, the views get no click handlers.
     */
    protected com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity mActivity;
    protected String mName;

    protected AdditionalInfoBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root
        , android.widget.FrameLayout avatarContainer
        , android.widget.ImageView avatarImage
        , com.dradatro.android.ui.components.button.RtButton doneButton
        , com.dradatro.android.ui.components.valuepicker.RtValuePicker weightPicker
        , android.widget.TextView messageView
        , android.widget.TextView subtitleView
        , com.dradatro.android.ui.components.valuepicker.RtValuePicker heightPicker
        ) {
        // The 0 tells ViewDataBinding that this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.avatarContainer = avatarContainer;
        this.avatarImage = avatarImage;
        this.doneButton = doneButton;
        this.weightPicker = weightPicker;
        this.messageView = messageView;
        this.subtitleView = subtitleView;
        this.heightPicker = heightPicker;
    }
    public abstract void setActivity(@Nullable com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity activity);
    public abstract void setName(@Nullable String name);
}
