/*
 * Concrete binding for a layout whose root frame holds a container frame and an included toolbar
 * layout. The static tables tell mapBindings where the include and the container sit, and the
 * constructor triggers a full invalidation. invalidateAll, hasPendingBindings and executeBindings
 * each also reach the nested toolbar binding, because this binding binds nothing itself and only
 * forwards work to the include.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.ResourceIds.LayoutIds;
import app.ui.ResourceIds.ViewIds;

import com.android.databinding.library.R;

public final class ToolbarContainerBinding extends BaseToolbarContainerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final FrameLayout rootFrame;

    static {
        // Sized for the three bound views. The entry at index 0, the root, records that the view
        // at binding index 1 is inflated from include_toolbar_binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        String[] includeFileNames = new String[1];
        includeFileNames[0] = "include_toolbar_binding";
        int[] includeIndexes = new int[]{1};
        int[] includeLayoutIds = new int[1];
        includeLayoutIds[0] = LayoutIds.include_toolbar_binding;
        sIncludes.layouts[0] = includeFileNames;
        sIncludes.indexes[0] = includeIndexes;
        sIncludes.layoutIds[0] = includeLayoutIds;
        sViewsWithIds = new SparseIntArray();
        // The container is found by its view id and placed at binding index 2.
        sViewsWithIds.put(ViewIds.container, 2);
    }

    public ToolbarContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Binding indexes: 0 is the root frame, 1 the toolbar binding and 2 the container.
        super(bindingComponent, root, (FrameLayout) bindings[2], (ToolbarBinding) bindings[1]);
        this.dirtyFlags = -1;
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flags to 2 and invalidates the toolbar before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Invalidating the include as well makes a full rebind refresh the toolbar too.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // The flags only record that a pass is needed; nothing is bound from them.
            this.dirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings in the same pass.
        executeBindingsOn(this.toolbar);
    }
}
