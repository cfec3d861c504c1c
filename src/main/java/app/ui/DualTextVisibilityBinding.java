/*
 * Concrete binding for the dual-text layout that shows or hides only the value text view,
 * following the visible flag. setVisible records the flag, sets dirty bit 0 and schedules a
 * rebind, while construction and invalidateAll set bit 1 instead. executeBindings takes and clears
 * the flags under the lock, then gives the value view VISIBLE or GONE. The label and separator are
 * never changed.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.android.databinding.library.R;

public final class DualTextVisibilityBinding extends BaseDualTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bit 0: visibility changed, bit 1: full rebind requested
    private long dirtyFlags;

    public DualTextVisibilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        this(bindingComponent, views, mapBindings(bindingComponent, views, 3, sIncludes, sViewsWithIds));
    }

    private DualTextVisibilityBinding(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // mapBindings returns the views by binding index: 0 is the value, 1 the separator and 2
        // the label.
        super(bindingComponent, views[0], (TextView) bindings[2], (View) bindings[1], (TextView) bindings[0]);
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to locate these views, so no leftover layout tag
        // stays on them.
        this.label.setTag(null);
        this.separator.setTag(null);
        this.value.setTag(null);
        // Every root view gets this binding as its dataBinding tag, so the binding can be found
        // from any of them.
        for (View v : views) {
            v.setTag(R.id.dataBinding, this);
        }
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BrKeys.topTextVisibleId);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setVisible that arrives during this pass
            // sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean visible = this.visible;
        // Mask 3 covers both bits. After construction the flags are 2, so the value view is hidden
        // even if setVisible was never called, because visible starts false.
        if ((dirtyFlags & 3) != 0) {
            int visibility;
            TextView textView = this.value;
            if (visible) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            textView.setVisibility(visibility);
        }
    }
}
