/*
 * Binds a LoginViewModel to an email login form. Setting the presenter marks a dirty bit and
 * requests a rebind, and executeBindings then gives the two form buttons reused click listeners.
 * One listener calls the presenter's callback action. The other reads the email and password
 * fields through the presenter's binding at click time and passes both to callback.login.
 * mDirtyFlags is shared under synchronized(this) between the setter and the binding pass.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.android.databinding.library.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;

public final class EmailLoginBindingImpl extends FormBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 7 are found by view id. Slots 0 to 2, the root and the two buttons, are found
        // by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.ViewIds.email_layout, 3);
        sViewsWithIds.put(ResourceIds.ViewIds.email, 4);
        sViewsWithIds.put(ResourceIds.ViewIds.password_layout, 5);
        sViewsWithIds.put(ResourceIds.ViewIds.password, 6);
        sViewsWithIds.put(ResourceIds.ViewIds.progress, 7);
    }
    @NonNull
    private final FrameLayout mRoot;
    private LoginClickListener emailClickListener;
    private ActionClickListener actionClickListener;
    /**
     * Bit 0x1 marks a new presenter and 0x2 a full rebind. The initial -1 sets every bit, so a
     * pass is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public EmailLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7, are filled from the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EmailLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AutoCompleteTextView) bindings[4]
            , (RtTextInputLayout) bindings[3]
            , (RtButton) bindings[2]
            , (RtButton) bindings[1]
            , (TextInputEditText) bindings[6]
            , (RtTextInputLayout) bindings[5]
            , (FrameLayout) bindings[7]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        // The root FrameLayout in slot 0 is kept in this class, and its tag is cleared like the
        // buttons' tags.
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, since executeBindings reapplies everything when any bit in
                // 0x3 is set.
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
    public void setPresenter(@Nullable LoginViewModel presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Locked so that a concurrent executeBindings, which clears the flags, cannot drop
            // this bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so a setter call during this pass
            // sets a new bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel presenter = this.presenter;
        ActionClickListener presenterActionListener = null;
        LoginClickListener presenterLoginListener = null;

        // When there is a presenter, both listener objects are created once and reused. Each pass
        // only points them at the current presenter.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {

                if (actionClickListener == null) {
                    actionClickListener = new ActionClickListener();
                }
                actionClickListener.viewModel = presenter;

                // viewModel was just set to a non-null presenter, so this yields the listener
                // itself; the same holds for the login listener below.
                presenterActionListener = (((actionClickListener.viewModel    == null) ? null : actionClickListener));
                if (emailClickListener == null) {
                    emailClickListener = new LoginClickListener();
                }
                emailClickListener.viewModel = presenter;

                presenterLoginListener = (((emailClickListener.viewModel    == null) ? null : emailClickListener));
        }
        // When the presenter is null, both locals are still null here, so both buttons lose their
        // click listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstButton.setOnClickListener(presenterActionListener);

            this.secondButton.setOnClickListener(presenterLoginListener);
        }
    }
    /**
     * Runs the presenter's callback action on click; the clicked view is not used.
     */
    public static final class ActionClickListener implements android.view.View.OnClickListener{
        private LoginViewModel viewModel;
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.callback.onActionClicked();
        }
    }
    public static final class LoginClickListener implements android.view.View.OnClickListener{
        private LoginViewModel viewModel;
        @Override
        public void onClick(android.view.View arg0) {
            // The text is read at click time from the presenter's binding, not from this one. That
            // binding's email and password fields must therefore exist on the presenter before any
            // click.
            this.viewModel.callback.login(this.viewModel.binding.email.getText().toString(), this.viewModel.binding.password.getText().toString());
        }
    }
}
