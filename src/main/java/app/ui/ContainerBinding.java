/*
 * Abstract data-binding class for a layout that holds an included toolbar binding and a frame for
 * content.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ContainerBinding extends ViewDataBinding{
    @NonNull
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final FrameLayout container;
    protected ContainerBinding(DataBindingComponent bindingComponent, View root, ToolbarBinding toolbarBinding,
                               FrameLayout container) {
        // The 1 is the count of observable local fields. setContainedBinding registers the toolbar
        // binding as included, so its rebind requests go through this binding.
        super(bindingComponent, root, 1);
        this.toolbarBinding = toolbarBinding;
        setContainedBinding(this.toolbarBinding);
        this.container = container;
    }
}
