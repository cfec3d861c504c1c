/*
 * Binds the updated terms-of-service screen, which is a root LinearLayout containing the included
 * terms content, plus a headline and subline found by ID. The constructor maps four slots, passes
 * the views and the included binding to the base class and calls invalidateAll. setActivity stores
 * the activity, sets bit 0x2 and schedules a rebind. executeBindings then gives that activity to
 * the content binding through setAcceptModel before running the content's own pending bindings.
 */
package app.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.android.databinding.library.R;
import com.dradatro.android.login.termsofservice.updatedtermsofservice.UpdatedTermsOfServiceActivity;

public final class UpdatedTermsOfServiceBinding extends UpdatedTermsOfServiceBaseBinding  {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_VIEWS_WITH_IDS;
    static {
        String[] includeFileNames = { "include_terms_of_service_content"};
        int[] includeLayoutIds = { ResourceIds.LayoutIds.include_terms_of_service_content};
        // Four slots: 0 is the root, 1 the included content, and 2 and 3 the headline and subline.
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.layouts[0] = includeFileNames;
        INCLUDES.indexes[0] = new int[] { 1};
        INCLUDES.layoutIds[0] = includeLayoutIds;
        SPARSE_VIEWS_WITH_IDS = new SparseIntArray();
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.headline, 2);
        SPARSE_VIEWS_WITH_IDS.put(ResourceIds.ViewIds.subline, 3);
    }
    // 0x2: activity changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public UpdatedTermsOfServiceBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_VIEWS_WITH_IDS));
    }
    private UpdatedTermsOfServiceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (app.ui.AcceptBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included content as well, so a full rebind redoes its bindings too.
        this.content.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the content counts as pending here.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setActivity(@Nullable UpdatedTermsOfServiceActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ResultCodes.CODE_1);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.login.termsofservice.updatedtermsofservice.UpdatedTermsOfServiceActivity activity = mActivity;
        // 0x6 means activity changed or full rebind; the first pass sees 0x4, 0x4 & 0x6 is 4, so
        // the content gets the activity even if it is still null.
        if ((dirtyFlags & 0x6L) != 0) {
                content.setAcceptModel(activity);
        }
        // Runs the content's pending bindings now, so the new accept model takes effect in this
        // pass.
        executeBindingsOn(content);
    }
}
