/*
 * Binds a terms-of-service screen built from two included layouts, a toolbar and the terms
 * content, under a root LinearLayout. Invalidation and pending-work checks cascade to both child
 * bindings. The binding pass gives the activity to the toolbar binding, then flushes both children
 * in the same pass.
 */
package app.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.android.databinding.library.R;

public final class TermsOfServiceBinding extends TermsOfServiceBindingBase  {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_VIEWS_WITH_IDS;
    static {
        // Both includes sit under the root in slot 0, and their bindings fill slots 1 and 2 in
        // this order.
        String[] includeFileNames = { "include_toolbar_binding", "include_terms_of_service_content"};
        int[] includeLayoutIds = { ResourceIds.LayoutIds.include_toolbar_binding, ResourceIds.LayoutIds.include_terms_of_service_content};
        INCLUDES = new IncludedLayouts(3);
        INCLUDES.layouts[0] = includeFileNames;
        INCLUDES.indexes[0] = new int[] { 1, 2};
        INCLUDES.layoutIds[0] = includeLayoutIds;
        // No views are looked up by ID; every needed view is the root or an include.
        SPARSE_VIEWS_WITH_IDS = null;
    }
    // 0x4: activity changed, 0x8: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TermsOfServiceBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, SPARSE_VIEWS_WITH_IDS));
    }
    private TermsOfServiceBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (app.ui.AcceptBinding) bindings[2]
            , (app.ui.ToolbarBinding) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so a full rebind also redoes their bindings.
        this.contentBinding.invalidateAll();
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts even when this binding's own flags are clear.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradatro.android.login.termsofservice.TermsOfServiceActivity activity = mActivity;
        // 0xc means activity changed or full rebind; the first pass sees 0x8, 0x8 & 0xc is 8, so
        // the toolbar gets the activity even if it is null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.toolbarBinding.setActivity(activity);
        }
        // Runs the children's pending bindings now, so the activity just given to the toolbar
        // shows in this pass.
        executeBindingsOn(contentBinding);
        executeBindingsOn(toolbarBinding);
    }
}
