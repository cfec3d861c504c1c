/*
 * Binds the registration layout to a RegistrationActivity, which receives clicks on the avatar
 * image, the value picker and the continue button. The constructor finds 21 views through
 * mapBindings, passes them to the base class and calls invalidateAll so the first pass attaches
 * listeners. setActivity stores the activity, sets bit 0x1 and requests a rebind. executeBindings
 * then takes and clears the flags, and when the activity or full-rebind bit is set, it aims three
 * cached listener objects at the activity and attaches them. No text or other view state is bound
 * here.
 */
package app.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.android.databinding.library.R;
import com.dradatro.android.login.registration.RegistrationActivity;

public final class RegistrationBinding extends RegistrationBindingBase  {

    @Nullable
    private static final IncludedLayouts NULL_INCLUDES = null;

    /**
     * Slots 4 to 20 are filled by looking views up by ID. Slots 0 to 3 hold the root and the three
     * tagged views that get click listeners.
     */
    @Nullable
    private static final SparseIntArray SPARSE_VIEWS_WITH_IDS;
    static {
        SPARSE_VIEWS_WITH_IDS = new SparseIntArray();
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.scroll_view, 4);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.content, 5);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.avatar_container, 6);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.first_name_input_layout, 7);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.first_name, 8);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.last_name_input_layout, 9);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.last_name, 10);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.gender_picker, 11);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.divider, 12);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.email_layout, 13);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.email, 14);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.password_layout, 15);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.password, 16);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.spacer, 17);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.bottom_part, 18);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.loading_curtain, 19);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.loading_progress, 20);
    }
    /**
     * Cached listeners, built on first use and then aimed at each new activity rather than
     * rebuilt.
     */
    private app.ui.RegistrationBinding.AvatarClickListener mActivityOnAvatarClickedAndroidViewViewOnClickListener;
    private app.ui.RegistrationBinding.JoinClickListener mActivityOnJoinClickedAndroidViewViewOnClickListener;
    private app.ui.RegistrationBinding.BirthDateClickListener mActivityOnBirthDateContainerClickedAndroidViewViewOnClickListener;
    // 0x1: activity changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public RegistrationBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots is the highest index used below, 20, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, NULL_INCLUDES, SPARSE_VIEWS_WITH_IDS));
    }
    private RegistrationBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the base constructor expects at that position; if the layout
        // has a different view type there, the cast throws ClassCastException.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.dradatro.android.ui.components.valuepicker.RtValuePicker) bindings[2]
            , (com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout) bindings[18]
            , (com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout) bindings[5]
            , (android.view.View) bindings[12]
            , (android.support.design.widget.TextInputEditText) bindings[14]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[13]
            , (android.support.design.widget.TextInputEditText) bindings[8]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[7]
            , (com.dradatro.android.ui.picker.GenderPickerView) bindings[11]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[3]
            , (android.support.design.widget.TextInputEditText) bindings[10]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[9]
            , (android.view.View) bindings[19]
            , (android.widget.ProgressBar) bindings[20]
            , (android.support.design.widget.TextInputEditText) bindings[16]
            , (com.dradatro.android.ui.components.layout.RtTextInputLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[0]
            , (com.dradatro.android.ui.scrollview.ObservableScrollView) bindings[4]
            , (android.view.View) bindings[17]
            );
        // Clears the binding tags from the tagged views once mapBindings has found them.
        this.avatarImage.setTag(null);
        this.valuePicker.setTag(null);
        this.continueButton.setTag(null);
        this.frameContainer.setTag(null);
        // Lets library lookups on the root view return this binding.
        root.setTag(R.id.dataBinding, this);
        // Sets only the full-rebind bit, so the first pass attaches the listeners, or clears them
        // while no activity is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending until executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setActivity(@Nullable RegistrationActivity Activity) {
        // Stored before the bit is set under the lock, so the pass that consumes 0x1 reads this
        // activity.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property ResultCodes.CODE_1, then schedules executeBindings.
        notifyPropertyChanged(ResultCodes.CODE_1);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one step means a setActivity call during the pass leaves 0x1
            // set for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.login.registration.RegistrationActivity activity = mActivity;
        app.ui.RegistrationBinding.AvatarClickListener activityOnAvatarClickedAndroidViewViewOnClickListener = null;
        app.ui.RegistrationBinding.JoinClickListener activityOnJoinClickedAndroidViewViewOnClickListener = null;
        app.ui.RegistrationBinding.BirthDateClickListener activityOnBirthDateContainerClickedAndroidViewViewOnClickListener = null;

        // 0x3 covers activity changed and full rebind. Example: the first pass sees 0x2, 0x2 & 0x3
        // is 2, so listeners are built if an activity is already set.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no activity the three locals stay null.
                if (activity != null) {
                    // read activity::onAvatarClicked
                    AvatarClickListener avatarClick = (mActivityOnAvatarClickedAndroidViewViewOnClickListener == null) ? (mActivityOnAvatarClickedAndroidViewViewOnClickListener = new AvatarClickListener()) : mActivityOnAvatarClickedAndroidViewViewOnClickListener;
                    // activity is non-null inside this block, so the result is always the cached
                    // listener now aimed at the new activity.
                    activityOnAvatarClickedAndroidViewViewOnClickListener = (avatarClick.value = activity) == null ? null : avatarClick;
                    // read activity::onJoinClicked
                    JoinClickListener joinClick = (mActivityOnJoinClickedAndroidViewViewOnClickListener == null) ? (mActivityOnJoinClickedAndroidViewViewOnClickListener = new JoinClickListener()) : mActivityOnJoinClickedAndroidViewViewOnClickListener;
                    activityOnJoinClickedAndroidViewViewOnClickListener = (joinClick.value = activity) == null ? null : joinClick;
                    // read activity::onBirthDateContainerClicked
                    BirthDateClickListener birthDateClick = (mActivityOnBirthDateContainerClickedAndroidViewViewOnClickListener == null) ? (mActivityOnBirthDateContainerClickedAndroidViewViewOnClickListener = new BirthDateClickListener()) : mActivityOnBirthDateContainerClickedAndroidViewViewOnClickListener;
                    activityOnBirthDateContainerClickedAndroidViewViewOnClickListener = (birthDateClick.value = activity) == null ? null : birthDateClick;
                }
        }
        // Uses the same mask as above, so the listeners computed there are always applied; null
        // locals remove earlier handlers from the views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.avatarImage.setOnClickListener(activityOnAvatarClickedAndroidViewViewOnClickListener);
            // Clicks on the value picker go to the birth-date handler.
            this.valuePicker.setOnClickListener(activityOnBirthDateContainerClickedAndroidViewViewOnClickListener);
            this.continueButton.setOnClickListener(activityOnJoinClickedAndroidViewViewOnClickListener);
        }
    }
    /**
     * Passes an avatar click and its view to value.onAvatarClicked; value is assigned before the
     * listener is attached.
     */
    public static final class AvatarClickListener implements android.view.View.OnClickListener{
        RegistrationActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onAvatarClicked(arg0); 
        }
    }
    /**
     * Passes a continue-button click to value.onJoinClicked.
     */
    public static final class JoinClickListener implements android.view.View.OnClickListener{
        RegistrationActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onJoinClicked(arg0); 
        }
    }
    /**
     * Passes a value-picker click to value.onBirthDateContainerClicked.
     */
    public static final class BirthDateClickListener implements android.view.View.OnClickListener{
        RegistrationActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onBirthDateContainerClicked(arg0); 
        }
    }
}
