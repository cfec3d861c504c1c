/*
 * Binds the additional-info layout to a UserAdditionalInfoActivity and a display name. The
 * constructor locates the views through mapBindings and calls invalidateAll so the first pass
 * binds everything. setActivity and setName each store their value, set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * redoes only the work they cover: an activity change rewires four click listeners that forward to
 * the activity, and a name change reformats the title.
 */
package app.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.android.databinding.library.R;
import com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity;

public final class AdditionalInfoBinding extends AdditionalInfoBaseBinding  {

    @Nullable
    private static final IncludedLayouts NULL_INCLUDES = null;

    /**
     * Slots 6 to 9 of the bindings array are filled by looking these views up by ID.
     */
    @Nullable
    private static final SparseIntArray SPARSE_VIEWS_WITH_IDS;
    static {
        SPARSE_VIEWS_WITH_IDS = new SparseIntArray();
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.avatar_container, 6);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.avatar_image, 7);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.subtitle, 8);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.message, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final com.dradatro.android.ui.components.imageview.RtImageView avatarView;
    @NonNull
    private final android.widget.TextView titleView;
    /**
     * Each listener is built on first use and then reused; each activity change only replaces its
     * target.
     */
    private app.ui.AdditionalInfoBinding.HeightClickListener heightListener;
    private app.ui.AdditionalInfoBinding.DoneClickListener doneListener;
    private app.ui.AdditionalInfoBinding.WeightClickListener weightListener;
    private app.ui.AdditionalInfoBinding.AvatarClickListener avatarListener;
    // 0x1: activity changed, 0x2: name changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public AdditionalInfoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 holds the root layout, 1 to 5 the tagged views that get bound values, and 6
        // to 9 the views found by ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, NULL_INCLUDES, SPARSE_VIEWS_WITH_IDS));
    }
    private AdditionalInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.dradatro.android.ui.components.button.RtButton) bindings[5]
            , (com.dradatro.android.ui.components.valuepicker.RtValuePicker) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.dradatro.android.ui.components.valuepicker.RtValuePicker) bindings[4]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.doneButton.setTag(null);
        this.weightPicker.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (com.dradatro.android.ui.components.imageview.RtImageView) bindings[1];
        this.avatarView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.heightPicker.setTag(null);
        // Registers this binding on the root view so library lookups on that view return it.
        root.setTag(R.id.dataBinding, this);
        // Leaves only the full-rebind bit set, so the first pass sets the title and all listeners
        // before either setter is called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the -1 from the field initializer. Dropping earlier activity or name
                // bits loses nothing, because 0x4 is in both masks that executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setActivity(@Nullable UserAdditionalInfoActivity activity) {
        // The field is written before the lock is taken, so the pass that consumes bit 0x1 reads
        // this activity.
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property ResultCodes.CODE_1 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(ResultCodes.CODE_1);
        super.requestRebind();
    }

    @Override
    public final void setName(@Nullable String name) {
        this.mName = name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ResultCodes.CODE_5);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        String title = null;
        String name = null;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step, so a setter called during this pass
            // marks a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.login.additionalinfo.UserAdditionalInfoActivity activity = mActivity;
        name = mName;
        app.ui.AdditionalInfoBinding.DoneClickListener activityOnDoneClickedAndroidViewViewOnClickListener = null;
        app.ui.AdditionalInfoBinding.WeightClickListener activityOnWeightClickedAndroidViewViewOnClickListener = null;
        app.ui.AdditionalInfoBinding.HeightClickListener activityOnHeightClickedAndroidViewViewOnClickListener = null;
        app.ui.AdditionalInfoBinding.AvatarClickListener activityOnAvatarClickedAndroidViewViewOnClickListener = null;

        // 0x5 means activity changed or full rebind. Example: after only setName the flags are
        // 0x2, 0x2 & 0x5 is 0, and the listeners are left alone.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null activity all four locals stay null, and applying them below removes
                // the earlier handlers.
                if (activity != null) {
                    // read activity::onDoneClicked
                    DoneClickListener doneClick = (doneListener == null) ? (doneListener = new DoneClickListener()) : doneListener;
                    // activity is non-null here, so the conditional always yields the cached
                    // listener, now aimed at the new activity.
                    activityOnDoneClickedAndroidViewViewOnClickListener = (doneClick.value = activity) == null ? null : doneClick;
                    // read activity::onHeightClicked
                    HeightClickListener heightClick = (heightListener == null) ? (heightListener = new HeightClickListener()) : heightListener;
                    activityOnHeightClickedAndroidViewViewOnClickListener = (heightClick.value = activity) == null ? null : heightClick;
                    // read activity::onWeightClicked
                    WeightClickListener weightClick = (weightListener == null) ? (weightListener = new WeightClickListener()) : weightListener;
                    activityOnWeightClickedAndroidViewViewOnClickListener = (weightClick.value = activity) == null ? null : weightClick;
                    // read activity::onAvatarClicked
                    AvatarClickListener avatarClick = (avatarListener == null) ? (avatarListener = new AvatarClickListener()) : avatarListener;
                    activityOnAvatarClickedAndroidViewViewOnClickListener = (avatarClick.value = activity) == null ? null : avatarClick;
                }
        }
        // 0x6 means name changed or full rebind; after only setName, 0x2 & 0x6 is 2, so the title
        // is rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {
                    // Formats the title string resource with the name; a null name goes to
                    // String.format unchanged.
                    title = String.format(this.titleView.getResources().getString(ResourceIds.StringIds.additional_info_title_name), name);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.doneButton.setOnClickListener(activityOnDoneClickedAndroidViewViewOnClickListener);
            this.weightPicker.setOnClickListener(activityOnWeightClickedAndroidViewViewOnClickListener);
            this.avatarView.setOnClickListener(activityOnAvatarClickedAndroidViewViewOnClickListener);
            this.heightPicker.setOnClickListener(activityOnHeightClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Guarded by the same mask that computed title; under any other flags, title would
            // still be null here.
            TextViewBindings.setText(this.titleView, title);
        }
    }
    /**
     * Forwards a done-button click and its view to value, which executeBindings sets before
     * attaching this listener.
     */
    public static final class DoneClickListener implements android.view.View.OnClickListener{
        UserAdditionalInfoActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onDoneClicked(arg0); 
        }
    }
    /**
     * Forwards a weight-picker click to value.onWeightClicked.
     */
    public static final class WeightClickListener implements android.view.View.OnClickListener{
        UserAdditionalInfoActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onWeightClicked(arg0); 
        }
    }
    /**
     * Forwards a height-picker click to value.onHeightClicked.
     */
    public static final class HeightClickListener implements android.view.View.OnClickListener{
        UserAdditionalInfoActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onHeightClicked(arg0); 
        }
    }
    /**
     * Forwards an avatar click to value.onAvatarClicked.
     */
    public static final class AvatarClickListener implements android.view.View.OnClickListener{
        UserAdditionalInfoActivity value;
        @Override
        public final void onClick(android.view.View arg0) {
            this.value.onAvatarClicked(arg0); 
        }
    }
}
