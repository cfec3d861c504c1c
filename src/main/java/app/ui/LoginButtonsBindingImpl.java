/*
 * Binds a LoginActivity to the login buttons layout. setActivity marks a dirty bit and requests a
 * rebind. executeBindings then points four reused click listeners at that activity and attaches
 * them to the Google, signup, docomoButton and Facebook buttons. Each listener forwards its click,
 * with the clicked view, to its own method on the activity. mDirtyFlags is shared between the
 * setter and the binding pass under synchronized(this).
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.android.databinding.library.R;
import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.ui.components.button.RtButton;

public final class LoginButtonsBindingImpl extends LoginButtonsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the spacer is found by view id, in slot 5. Slots 0 to 4, the root and the four
        // buttons, are found by their binding tags.
        sViewsWithIds.put(ResourceIds.ViewIds.docomo_spacing, 5);
    }
    private FacebookClickListener facebookClickListener;
    private DocomoClickListener docomoClickListener;
    private SignupClickListener signupClickListener;
    private GoogleClickListener googleClickListener;
    /**
     * Bit 0x1 marks a new activity and 0x2 a full rebind. The initial -1 sets every bit, so a pass
     * is pending before the first one runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the view tree under root into the slot array, then hands the array to the private
     * constructor.
     */
    public LoginButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RtButton) bindings[2]
            , (Space) bindings[5]
            , (RtButton) bindings[3]
            , (RtButton) bindings[1]
            , (LinearLayout) bindings[0]
            , (RtButton) bindings[4]
            );
        this.docomoButton.setTag(null);
        this.facebookButton.setTag(null);
        this.googleButton.setTag(null);
        // Here this.root is the LinearLayout field. The plain root on the next line is the
        // constructor parameter, which shadows that field.
        this.root.setTag(null);
        this.signupButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        root.setTag(R.id.dataBinding, this);
        // Queues the first pass, which sets every button's listener state even if setActivity is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which alone makes executeBindings reapply every
                // listener.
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
    public void setActivity(@Nullable LoginActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // The lock keeps this bit from being lost while executeBindings clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together leaves any bit set during this pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        LoginActivity activity = this.activity;
        DocomoClickListener docomoListener = null;
        FacebookClickListener facebookListener = null;
        GoogleClickListener googleListener = null;
        SignupClickListener signupListener = null;

        // When there is an activity, each listener is created on the first pass and then kept.
        // Later passes only retarget it, so switching to a different activity reuses the same four
        // objects.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {

                if (googleClickListener == null) {
                    googleClickListener = new GoogleClickListener();
                }
                googleClickListener.activity = activity;

                // The target was just set to a non-null activity, so each of these assignments
                // yields the listener itself.
                googleListener = (((googleClickListener.activity    == null) ? null : googleClickListener));
                if (signupClickListener == null) {
                    signupClickListener = new SignupClickListener();
                }
                signupClickListener.activity = activity;

                signupListener = (((signupClickListener.activity    == null) ? null : signupClickListener));
                if (docomoClickListener == null) {
                    docomoClickListener = new DocomoClickListener();
                }
                docomoClickListener.activity = activity;

                docomoListener = (((docomoClickListener.activity    == null) ? null : docomoClickListener));
                if (facebookClickListener == null) {
                    facebookClickListener = new FacebookClickListener();
                }
                facebookClickListener.activity = activity;

                facebookListener = (((facebookClickListener.activity    == null) ? null : facebookClickListener));
        }
        // With a null activity, all four locals are still null here, which removes every button's
        // click listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.docomoButton.setOnClickListener(docomoListener);

            this.facebookButton.setOnClickListener(facebookListener);

            this.googleButton.setOnClickListener(googleListener);

            this.signupButton.setOnClickListener(signupListener);
        }
    }
    /**
     * Calls onFacebookClicked, passing the clicked view, on the activity that executeBindings
     * assigned most recently. The other three listeners follow the same pattern for their own
     * buttons.
     */
    public static final class FacebookClickListener implements android.view.View.OnClickListener{
        private LoginActivity activity;
        @Override
        public void onClick(android.view.View view) {
            this.activity.onFacebookClicked(view);
        }
    }
    public static final class DocomoClickListener implements android.view.View.OnClickListener{
        private LoginActivity activity;
        @Override
        public void onClick(android.view.View view) {
            this.activity.onDocomoClicked(view);
        }
    }
    public static final class SignupClickListener implements android.view.View.OnClickListener{
        private LoginActivity activity;
        @Override
        public void onClick(android.view.View view) {
            this.activity.onSignupClicked(view);
        }
    }
    public static final class GoogleClickListener implements android.view.View.OnClickListener{
        private LoginActivity activity;
        @Override
        public void onClick(android.view.View view) {
            this.activity.onGoogleClicked(view);
        }
    }
}
