/*
 * Binds the marketing consent screen to a MarketingConsentActivity, which handles its two button
 * clicks, and to a MarketingConsentModel, which supplies its image and texts. mapBindings fills 11
 * slots with no includes, and the private constructor casts them and passes them to
 * MarketingConsentBindingBase by position. setActivity and setModel each set their own dirty bit
 * and request a rebind. executeBindings reads and clears the bits under the lock. It reapplies the
 * texts when the model bit or the full bit is set, and the listeners when the activity bit or the
 * full bit is set.
 */
package app.ui;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.databinding.library.R;
import com.dradatro.android.marketingconsent.MarketingConsentActivity;
import com.dradatro.android.marketingconsent.MarketingConsentModel;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

public final class MarketingConsentBinding extends MarketingConsentBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.ViewIds.scrollview, 6);
        sViewsWithIds.put(ResourceIds.ViewIds.topGradient, 7);
        sViewsWithIds.put(ResourceIds.ViewIds.bottomGradient, 8);
        sViewsWithIds.put(ResourceIds.ViewIds.guideline_end, 9);
        sViewsWithIds.put(ResourceIds.ViewIds.guideline_start, 10);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Created on the first bind with a non-null activity, then reused with only its activity field
     * replaced.
     */
    private PrimaryActionClickListener mPrimaryActionListener;
    private SecondaryActionClickListener mSecondaryActionListener;
    // 0x1: activity changed, 0x2: model changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public MarketingConsentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 covers slot indexes 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MarketingConsentBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Positional: views[8] is bottomGradient and views[7] is topGradient. Same-typed pairs
        // must keep this order.
        super(bindingComponent, root, (View) views[8],
                (TextView) views[3],
                (Guideline) views[9],
                (Guideline) views[10],
                (RtImageView) views[1],
                (RtButton) views[4],
                (ScrollView) views[6],
                (RtButton) views[5],
                (TextView) views[2],
                (View) views[7]);
        // Resets the tags on slots 0 to 5 once mapping is done.
        this.titleText.setTag(null);
        this.logoImage.setTag(null);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.descriptionText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Has the same effect as invalidateAll. The full-rebind bit makes the first bind apply
        // both the model and the listeners.
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * With no includes, only this binding's own flags decide the result.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setActivity(@Nullable MarketingConsentActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * The field is written before the flag, so a bind that sees bit 2 reads the new model.
     */
    @Override
    public final void setModel(@Nullable MarketingConsentModel model) {
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Flags are copied and zeroed under the lock, so setter calls made during the bind mark fresh
     * work.
     */
    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // These defaults are used when the model is null, so resource ID 0 and null strings are
        // pushed to the views.
        int logoResId = 0;
        String primaryText = null;
        MarketingConsentActivity activity = this.mActivity;
        PrimaryActionClickListener primaryClickListener = null;
        String titleValue = null;
        String descriptionValue = null;
        MarketingConsentModel model = this.mModel;
        String secondaryText = null;
        SecondaryActionClickListener secondaryClickListener = null;
        // 5 is bit 1 or the full bit 4. A null activity leaves both listeners null, which detaches
        // them from the buttons.
        if ((flags & 5L) != 0L) {
            if (activity != null) {
                PrimaryActionClickListener primary;
                if (this.mPrimaryActionListener == null) {
                    primary = new PrimaryActionClickListener();
                    this.mPrimaryActionListener = primary;
                } else {
                    primary = this.mPrimaryActionListener;
                }
                // Always picks the listener here, because the assigned activity was just checked
                // to be non-null.
                primaryClickListener = (primary.activity = activity) == null ? null : primary;
                SecondaryActionClickListener secondary;
                if (this.mSecondaryActionListener == null) {
                    secondary = new SecondaryActionClickListener();
                    this.mSecondaryActionListener = secondary;
                } else {
                    secondary = this.mSecondaryActionListener;
                }
                secondaryClickListener = (secondary.activity = activity) == null ? null : secondary;
            }
        }

        // 6 is bit 2 or bit 4. For example, flags 2 from setModel alone fail 2 & 5 and skip the
        // listeners, but pass 2 & 6, so the image and all four texts are reset.
        if ((flags & 6L) != 0L) {
            if (model != null) {
                logoResId = model.imageResId;
                primaryText = model.primaryButtonText;
                titleValue = model.title;
                descriptionValue = model.description;
                secondaryText = model.secondaryButtonText;
            }
        }
        if ((flags & 6L) != 0L) {
            ViewBindingAdapter.setText(this.titleText, titleValue);
            ViewBindingAdapter.setImageResource(this.logoImage, logoResId);
            TextBindingAdapter.setText(this.primaryButton, primaryText);
            TextBindingAdapter.setText(this.secondaryButton, secondaryText);
            TextBindingAdapter.setText(this.descriptionText, descriptionValue);
        }
        // Runs only when the activity bit or the full bit is set, so a model change leaves the
        // existing listeners in place.
        if ((flags & 5L) != 0L) {
            this.primaryButton.setOnClickListener(primaryClickListener);
            this.secondaryButton.setOnClickListener(secondaryClickListener);
        }
    }

    /**
     * Sends the secondary button's clicks to the activity assigned during the last bind.
     */
    public static final class SecondaryActionClickListener implements View.OnClickListener {
        MarketingConsentActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onSecondaryActionClicked(view);
        }
    }

    /**
     * Sends the primary button's clicks to the activity assigned during the last bind.
     */
    public static final class PrimaryActionClickListener implements View.OnClickListener {
        MarketingConsentActivity activity;

        @Override
        public final void onClick(View view) {
            activity.onPrimaryActionClicked(view);
        }
    }
}
