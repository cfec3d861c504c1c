/*
 * Binds an AcceptHandler to the accept screen's layout. Setting a handler marks a dirty bit and
 * requests a rebind. The next executeBindings pass then attaches one reused click listener to the
 * accept button, and that listener forwards clicks to the handler. The long mDirtyFlags, guarded
 * by synchronized(this), is shared between the setters and executeBindings, which reads and clears
 * it in one locked step.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.databinding.library.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout;

public final class AcceptBindingImpl extends AcceptBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that carry no binding expression to their slots in the bindings
        // array. Slots 0 and 1, the content layout and the accept button, are found by their
        // binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.ViewIds.container, 2);
        sViewsWithIds.put(ResourceIds.ViewIds.divider, 3);
        sViewsWithIds.put(ResourceIds.ViewIds.acceptContainer, 4);
        sViewsWithIds.put(ResourceIds.ViewIds.left_guideline, 5);
        sViewsWithIds.put(ResourceIds.ViewIds.right_guideline, 6);
        sViewsWithIds.put(ResourceIds.ViewIds.disclaimer, 7);
    }
    private AcceptClickListener acceptClickListener;
    /**
     * Bit 0x1 means the handler changed and bit 0x2 means a full rebind. Starting at -1 sets every
     * bit, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public AcceptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7, are filled by walking the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AcceptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RtButton) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (FrameLayout) bindings[2]
            , (DynamicChildMarginLinearLayout) bindings[0]
            , (TextView) bindings[7]
            , (View) bindings[3]
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            );
        // Clears the binding tags on the two tagged views now that they sit in the array.
        this.acceptButton.setTag(null);
        this.contentLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass, so the button's listener state is set even if no handler is
        // ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, because 0x2 alone already falls
                // inside the 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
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
    public void setAcceptModel(@Nullable AcceptHandler acceptModel) {
        this.acceptModel = acceptModel;
        synchronized(this) {
            // The lock keeps this bit from being lost if executeBindings is clearing the flags at
            // the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.acceptModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together means a setter call during this pass sets a
            // fresh bit and gets its own later pass.
            mDirtyFlags = 0;
        }
        AcceptHandler acceptModel = this.acceptModel;
        AcceptClickListener clickListener = null;

        // Either bit triggers the work; for example, flags of 0x1 after setAcceptModel mask to
        // 0x1. The single listener instance is kept across passes, and only its target is swapped.
        if ((dirtyFlags & 0x3L) != 0 && acceptModel != null) {

                if (acceptClickListener == null) {
                    acceptClickListener = new AcceptClickListener();
                }
                acceptClickListener.model = acceptModel;

                // The handler is known to be non-null here, so this yields the shared listener.
                clickListener = (((acceptModel    == null) ? null : acceptClickListener));
        }
        // With a null handler, clickListener is still null here, so the button's existing listener
        // is removed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.acceptButton.setOnClickListener(clickListener);
        }
    }
    /**
     * Forwards each click, with the clicked view, to the handler that executeBindings assigned
     * most recently.
     */
    public static final class AcceptClickListener implements android.view.View.OnClickListener{
        private AcceptHandler model;
        @Override
        public void onClick(android.view.View arg0) {
            this.model.onAcceptClicked(arg0);
        }
    }
}
