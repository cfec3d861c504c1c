/*
 * Holds the marketing consent screen's view references and the activity and model that the
 * concrete binding binds. The constructor only stores the views it is given. setActivity and
 * setModel are abstract, and their implementations keep mActivity and mModel current for
 * executeBindings.
 */
package app.ui;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradatro.android.marketingconsent.MarketingConsentActivity;
import com.dradatro.android.marketingconsent.MarketingConsentModel;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

public abstract class MarketingConsentBindingBase extends ViewDataBinding {
    @NonNull
    public final View bottomGradient;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final RtImageView logoImage;
    @NonNull
    public final RtButton primaryButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RtButton secondaryButton;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final View topGradient;
    /**
     * Both start as null. executeBindings turns a null model into empty texts and a null activity
     * into no click listeners.
     */
    protected MarketingConsentModel mModel;
    protected MarketingConsentActivity mActivity;

    /**
     * Order is positional with the subclass's view array. bottomGradient and topGradient, the two
     * Guidelines, the two RtButtons and the two TextViews share types, so swaps compile silently.
     */
    protected MarketingConsentBindingBase(DataBindingComponent bindingComponent, View root,
                                          View bottomGradient,
                                          TextView titleText,
                                          Guideline endGuideline,
                                          Guideline startGuideline,
                                          RtImageView logoImage,
                                          RtButton primaryButton,
                                          ScrollView scrollView,
                                          RtButton secondaryButton,
                                          TextView descriptionText,
                                          View topGradient) {
        // Passes 0 as the observable local field count. Model and activity changes reach the
        // binding only through the setters.
        super(bindingComponent, root, 0);

        this.bottomGradient = bottomGradient;
        this.titleText = titleText;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.logoImage = logoImage;
        this.primaryButton = primaryButton;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.descriptionText = descriptionText;
        this.topGradient = topGradient;
    }

    /**
     * Implementations store the activity, mark it dirty and schedule a rebind. A null activity
     * detaches the click listeners.
     */
    public abstract void setActivity(@Nullable MarketingConsentActivity activity);

    /**
     * Implementations store the model and schedule a rebind. A null model resets the image and
     * texts to their defaults.
     */
    public abstract void setModel(@Nullable MarketingConsentModel model);
}
