/*
 * Finds the headline and description views under an inflated root and hands them to the base
 * class. With no binding variables, invalidateAll sets a single dirty bit and executeBindings only
 * clears it, so no pass changes either text view.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.databinding.library.R;

public final class WhatsNewTextBindingImpl extends WhatsNewTextBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The headline goes to slot 1 and the description to slot 2 by view id. Slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.ViewIds.fragment_whats_new_headline, 1);
        sViewsWithIds.put(ResourceIds.ViewIds.fragment_whats_new_description, 2);
    }
    @NonNull
    private final LinearLayout mRoot;
    /**
     * Starts with every bit set, so a pass is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public WhatsNewTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WhatsNewTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the description first, so slot 2 is passed before slot 1.
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // The root LinearLayout in slot 0 is kept privately, and its tag is cleared after mapping.
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            // Clearing the flags is the whole pass; the text views keep whatever callers set.
            mDirtyFlags = 0;
        }
    }
}
