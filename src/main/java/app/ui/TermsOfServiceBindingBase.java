/*
 * Groups two included bindings, a toolbar and an accept content section, under a terms of service
 * screen, with a TermsOfServiceActivity field for the concrete binding.
 */
package app.ui;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.dradatro.android.login.termsofservice.TermsOfServiceActivity;

public abstract class TermsOfServiceBindingBase extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final AcceptBindingBase contentBinding;
    protected TermsOfServiceActivity mActivity;

    protected TermsOfServiceBindingBase(DataBindingComponent bindingComponent, View root,
                                      AcceptBindingBase contentBinding, ToolbarBinding toolbarBinding) {
        // Passes 2 as the observable local field count, then registers this binding as the
        // container of each include that is not null.
        super(bindingComponent, root, 2);
        this.contentBinding = contentBinding;
        ViewDataBinding contentBinding_binding = this.contentBinding;
        if(contentBinding_binding != null) {
            contentBinding_binding.mContainingBinding = this;
        }
        this.toolbarBinding = toolbarBinding;
        ViewDataBinding toolbarBinding_binding = this.toolbarBinding;
        if(toolbarBinding_binding != null) {
            toolbarBinding_binding.mContainingBinding = this;
        }
    }

}
