/*
 * Abstract data-binding base for a layout holding a frame container and an included toolbar
 * binding; the constructor links the toolbar back to this binding as its containing binding.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseToolbarContainerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ToolbarBinding toolbar;

    protected BaseToolbarContainerBinding(DataBindingComponent bindingComponent, View root, FrameLayout container, ToolbarBinding toolbar) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.toolbar = toolbar;
        // With the parent linked, the nested toolbar binding hands its rebind requests up to this
        // one.
        ViewDataBinding binding = this.toolbar;
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }
}
