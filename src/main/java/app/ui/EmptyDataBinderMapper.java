/*
 * Binder mapper that knows no layouts. Because layoutIds is empty, both getDataBinder overloads
 * return null and getLayoutId returns 0 for any input. Its only populated data is the EmptyBrNames
 * table, which convertBrIdToString reads to turn a binding-variable id into a name.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class EmptyDataBinderMapper extends BaseBinderMapper {

    private static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(0);
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
        // With an empty table, get returns 0, so this tag check never throws.
        if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
        // Null or empty arrays return null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(final String tag) {
        final int layoutId = 0;
        if (tag == null) {
            return layoutId;
        }
        // The switch has only a default case, so every non-null tag also yields 0.
        switch (tag) {
            default: {
                return layoutId;
            }
        }
    }

    @Override
    public final String convertBrIdToString(final int id) {
        // Any id outside 0 to 15 gives null.
        return EmptyBrNames.names.get(id);
    }

    /**
     * Sixteen names for ids 0 through 15, written as literals. They match BindingVariables
     * wherever that class defines an id, and add firstName (5), model (9) and
     * showMandatoryLoginDescription (12).
     */
    static final class EmptyBrNames {
        static final SparseArray<String> names;

        static {
            (names = new SparseArray<>(16)).put(0, "_all");
            EmptyDataBinderMapper.EmptyBrNames.names.put(12, "showMandatoryLoginDescription");
            EmptyDataBinderMapper.EmptyBrNames.names.put(14, "topTextVisible");
            EmptyDataBinderMapper.EmptyBrNames.names.put(11, "rowText");
            EmptyDataBinderMapper.EmptyBrNames.names.put(3, "data");
            EmptyDataBinderMapper.EmptyBrNames.names.put(8, "listener");
            EmptyDataBinderMapper.EmptyBrNames.names.put(13, "title");
            EmptyDataBinderMapper.EmptyBrNames.names.put(2, "ctaClickListener");
            EmptyDataBinderMapper.EmptyBrNames.names.put(4, "errorText");
            EmptyDataBinderMapper.EmptyBrNames.names.put(7, "isErrorShown");
            EmptyDataBinderMapper.EmptyBrNames.names.put(5, "firstName");
            EmptyDataBinderMapper.EmptyBrNames.names.put(6, "iconDrawable");
            EmptyDataBinderMapper.EmptyBrNames.names.put(9, "model");
            EmptyDataBinderMapper.EmptyBrNames.names.put(10, "position");
            EmptyDataBinderMapper.EmptyBrNames.names.put(15, "value");
            EmptyDataBinderMapper.EmptyBrNames.names.put(1, "clickListener");
        }
    }
}
