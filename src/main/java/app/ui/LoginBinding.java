/*
 * Binds the login screen layout to a LoginActivity and a showProgress flag. The public constructor
 * has mapBindings collect 18 view slots, which the private constructor casts and passes to
 * LoginBindingBase in its parameter order. Each setter stores its value, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later copies and clears the flags under the
 * lock and updates only the views whose bits are set. The login_buttons include receives the same
 * activity and is invalidated, checked and executed together with this binding.
 */
package app.ui;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.databinding.library.R;
import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.ui.RevealColorView;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.video.TextureVideoView;

public final class LoginBinding extends LoginBindingBase {
    /**
     * One include entry per view slot. Only slot 1, the PercentRelativeLayout, holds an include,
     * so every other entry keeps its default.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    /**
     * Maps view IDs to slots 7 to 17 of the array mapBindings returns. The lower slots hold the
     * root views, the bound views and the include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final PercentRelativeLayout mRoot;
    @NonNull
    private final FrameLayout mRootFrame;
    /**
     * Each listener is created on the first bind with a non-null activity. After that it is
     * reused, and only its activity field is replaced.
     */
    private LoginClickListener mLoginClickListener;
    private RemindMeLaterClickListener mRemindMeLaterClickListener;
    // 0x2: activity changed, 0x4: showProgress changed, 0x8: full rebind
    private long mDirtyFlags = -1L;

    static {
        // Slot 1 includes login_buttons, and its binding is placed in slot 6. The name, index and
        // layout ID arrays line up by position.
        String[] layoutNames = {"login_buttons"};
        int[] layoutIds = {ResourceIds.LayoutIds.login_buttons};
        sIncludes.layouts[1] = layoutNames;
        sIncludes.indexes[1] = new int[]{6};
        sIncludes.layoutIds[1] = layoutIds;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.ViewIds.background_image, 7);
        sViewsWithIds.put(ResourceIds.ViewIds.background_video, 8);
        sViewsWithIds.put(ResourceIds.ViewIds.login_mandatory_title, 9);
        sViewsWithIds.put(ResourceIds.ViewIds.login_mandatory_description, 10);
        sViewsWithIds.put(ResourceIds.ViewIds.rt_login_button_container, 11);
        sViewsWithIds.put(ResourceIds.ViewIds.rt_login_have_an_account_container, 12);
        sViewsWithIds.put(ResourceIds.ViewIds.rt_login_remind_me_later_container, 13);
        sViewsWithIds.put(ResourceIds.ViewIds.logo, 14);
        sViewsWithIds.put(ResourceIds.ViewIds.reveal, 15);
        sViewsWithIds.put(ResourceIds.ViewIds.login_fragment_container, 16);
        sViewsWithIds.put(ResourceIds.ViewIds.progress, 17);
    }

    /**
     * The 18 must match the slot count of sIncludes and cover the highest slot index, 17.
     */
    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Argument order must follow LoginBindingBase's parameter list. Several parameters share a
     * type (three RtButtons, two TextViews, several FrameLayouts and LinearLayouts), so a swapped
     * index compiles but binds the wrong view.
     */
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, (RtImageView) views[7],
                (TextureVideoView) views[8],
                (LoginButtonsBindingBase) views[6],
                (FrameLayout) views[16],
                (LinearLayout) views[2],
                (TextView) views[10],
                (TextView) views[9],
                (ImageView) views[14],
                (FrameLayout) views[17],
                (RtButton) views[4],
                (RevealColorView) views[15],
                (RtButton) views[3],
                (RtButton) views[5],
                (FrameLayout) views[11],
                (LinearLayout) views[12],
                (RelativeLayout) views[13]);
        // The tags on slots 0 to 5 are reset to null once mapping is done.
        this.headerContainer.setTag(null);
        this.mRootFrame = (FrameLayout) views[0];
        this.mRootFrame.setTag(null);
        this.mRoot = (PercentRelativeLayout) views[1];
        this.mRoot.setTag(null);
        this.loginButton.setTag(null);
        this.haveAnAccountButton.setTag(null);
        this.remindMeLaterButton.setTag(null);
        // Stores this binding on the root view under the dataBinding key, then forces a first full
        // bind.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so the full-rebind bit 8 replaces any pending bits and reaches
     * every branch of executeBindings. The include is invalidated first, so its bindings also run
     * when executeBindingsOn reaches it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.loginButtonsInclude.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true if this binding or the login_buttons include still has work. The include is
     * checked outside the lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.loginButtonsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The field is written before the flag, so a bind that picks up bit 2 reads the new activity.
     */
    @Override
    public final void setActivity(@Nullable LoginActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Sets bit 4, which only the header visibility branch in executeBindings tests.
     */
    @Override
    public final void setShowProgress(boolean showProgress) {
        this.mShowProgress = showProgress;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(BR.showProgress);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock, so a setter that runs later marks new work
     * instead of being lost.
     */
    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoginActivity activity = this.mActivity;
        boolean showProgress = this.mShowProgress;
        RemindMeLaterClickListener remindMeLaterListener = null;
        LoginClickListener loginListener = null;
        // 0xA is bit 2 or the full-rebind bit 8. With a null activity both listeners stay null, so
        // the buttons get null listeners.
        if ((flags & 0xAL) != 0L) {
            if (activity != null) {
                RemindMeLaterClickListener remindMeLater;
                if (this.mRemindMeLaterClickListener == null) {
                    remindMeLater = new RemindMeLaterClickListener();
                    this.mRemindMeLaterClickListener = remindMeLater;
                } else {
                    remindMeLater = this.mRemindMeLaterClickListener;
                }
                // The assigned activity is non-null in this branch, so the listener itself is
                // always chosen.
                remindMeLaterListener = (remindMeLater.activity = activity) == null ? null : remindMeLater;
                LoginClickListener login;
                if (this.mLoginClickListener == null) {
                    login = new LoginClickListener();
                    this.mLoginClickListener = login;
                } else {
                    login = this.mLoginClickListener;
                }
                loginListener = (login.activity = activity) == null ? null : login;
            }
        }
        // The include gets the same activity, and loginButton and haveAnAccountButton share one
        // LoginClickListener.
        if ((flags & 0xAL) != 0L) {
            this.loginButtonsInclude.setActivity(activity);
            this.loginButton.setOnClickListener(loginListener);
            this.haveAnAccountButton.setOnClickListener(loginListener);
            this.remindMeLaterButton.setOnClickListener(remindMeLaterListener);
        }

        // 0xC is bit 4 or 8. For example, flags 4 from setShowProgress alone skips the listener
        // block (4 & 0xA is 0) but reaches this line (4 & 0xC is 4).
        if ((flags & 0xCL) != 0L) ViewBindingAdapter.setVisibility(this.headerContainer, showProgress);
        // Runs the include's pending bindings after this binding's views are set, including the
        // activity just given to it.
        executeBindingsOn(this.loginButtonsInclude);
    }

    /**
     * Forwards clicks to activity.onRemindMeLaterClicked. executeBindings assigns activity before
     * attaching the listener.
     */
    public static final class RemindMeLaterClickListener implements View.OnClickListener {
        LoginActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onRemindMeLaterClicked(view);
        }
    }

    /**
     * Forwards clicks from both the login and have-an-account buttons to activity.onLoginClicked.
     */
    public static final class LoginClickListener implements View.OnClickListener {
        LoginActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onLoginClicked(view);
        }
    }
}
