/*
 * Finds the What's New button views in an inflated layout and fills the base class's fields with
 * them. The layout has no binding variables, so the dirty-flag cycle uses one bit. invalidateAll
 * sets that bit, and executeBindings clears it without touching any view.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.android.databinding.library.R;
import com.dradatro.android.ui.components.button.RtButton;

public final class WhatsNewButtonsBindingImpl extends WhatsNewButtonsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // All four child views are found by id in slots 1 to 4. Slot 0 is the root, found through
        // its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.ViewIds.fragment_whats_new_got_it_button, 1);
        sViewsWithIds.put(ResourceIds.ViewIds.fragment_whats_new_left_right_button_container, 2);
        sViewsWithIds.put(ResourceIds.ViewIds.fragment_whats_new_left_button, 3);
        sViewsWithIds.put(ResourceIds.ViewIds.fragment_whats_new_right_button, 4);
    }
    @NonNull
    private final LinearLayout root;
    /**
     * Starts at -1, so hasPendingBindings is true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public WhatsNewButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WhatsNewButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RtButton) bindings[1]
            , (RtButton) bindings[3]
            , (LinearLayout) bindings[2]
            , (RtButton) bindings[4]
            );
        // The root LinearLayout in slot 0 is kept privately, and its tag is cleared after mapping.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the flags, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
