/*
 * Holds the updated-terms screen's headline and subline text views and its included content
 * binding, plus the activity that a subclass binds into that content. Each view is stored in a
 * final field.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradatro.android.login.termsofservice.updatedtermsofservice.UpdatedTermsOfServiceActivity;

public abstract class UpdatedTermsOfServiceBaseBinding extends ViewDataBinding {
    protected UpdatedTermsOfServiceActivity mActivity;
    @NonNull
    public final android.widget.TextView headline;
    @NonNull
    public final app.ui.AcceptBinding content;
    @NonNull
    public final android.widget.TextView subline;

    protected UpdatedTermsOfServiceBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root
        , android.widget.TextView headline
        , app.ui.AcceptBinding content
        , android.widget.TextView subline
        ) {
        // Tells ViewDataBinding to track one observable field.
        super(bindingComponent, root, 1);
        this.headline = headline;
        this.content = content;
        setContainedBinding(this.content);
        this.subline = subline;
    }
    public abstract void setActivity(@Nullable UpdatedTermsOfServiceActivity Activity);
}
