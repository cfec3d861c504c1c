/*
 * Resolves a layout resource id and a tagged root view, or an array of root views, into the
 * generated binding object for one of three layouts. It also maps tags and binding-variable ids
 * back to layout ids and names. Both getDataBinder overloads follow one flow: look up the layout's
 * case number in layoutIds, require a non-null tag on the first view, match the tag string for
 * that case, then build the binding. getLayoutId is the reverse lookup from tag to resource id.
 * convertBrIdToString reads the static BrNames table.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class AppDataBinderMapper extends BaseBinderMapper {

    /**
     * Maps a layout resource id to case number 1, 2 or 3. SparseIntArray.get returns 0 for an
     * unregistered id, which both getDataBinder overloads answer with null.
     */
    private static final SparseIntArray layoutIds;

    static {
        (layoutIds = new SparseIntArray(3)).put(R.layout.view_gender_picker, 1);
        AppDataBinderMapper.layoutIds.put(R.layout.view_bar_chart_month_item, 2);
        AppDataBinderMapper.layoutIds.put(R.layout.activity_translucent_statusbar, 3);
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
        final int layoutCase;
        if ((layoutCase = AppDataBinderMapper.layoutIds.get(layoutId)) > 0) {
            final Object tag;
            // A registered layout whose root has no tag is an error, not a null result.
            if ((tag = view.getTag()) == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (layoutCase) {
                default: {
                    return null;
                }
                case 1: {
                    // Example: layoutId view_gender_picker gives case 1. A tag of exactly
                    // "layout/view_gender_picker_0" builds the binding; any other tag throws
                    // IllegalArgumentException naming the tag received.
                    if ("layout/view_gender_picker_0".equals(tag)) {
                        // Cases 1 and 2 take a View array, so the single root is wrapped in a
                        // one-element array; case 3 takes the view itself.
                        return new ViewGenderPickerBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException(new StringBuilder("The tag for view_gender_picker is invalid. Received: ").append(tag).toString());
                }
                case 2: {
                    if ("layout/view_bar_chart_month_item_0".equals(tag)) {
                        return new ViewBarChartMonthItemBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException(new StringBuilder("The tag for view_bar_chart_month_item is invalid. Received: ").append(tag).toString());
                }
                case 3: {
                    if ("layout/activity_translucent_statusbar_0".equals(tag)) {
                        return new ActivityTranslucentStatusbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(new StringBuilder("The tag for activity_translucent_statusbar is invalid. Received: ").append(tag).toString());
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
        // Null or empty arrays return null before the lookup, which keeps views[0] below in
        // bounds.
        if (views == null || views.length == 0) {
            return null;
        }
        final int layoutCase;
        if ((layoutCase = AppDataBinderMapper.layoutIds.get(layoutId)) > 0) {
            final Object tag;
            // Only the first view's tag is checked.
            if ((tag = views[0].getTag()) == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No branch here handles case 3, so activity_translucent_statusbar reaches default and
            // this overload returns null for it.
            switch (layoutCase) {
                default: {
                    return null;
                }
                case 1: {
                    if ("layout/view_gender_picker_0".equals(tag)) {
                        return new ViewGenderPickerBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException(new StringBuilder("The tag for view_gender_picker is invalid. Received: ").append(tag).toString());
                }
                case 2: {
                    if ("layout/view_bar_chart_month_item_0".equals(tag)) {
                        return new ViewBarChartMonthItemBindingImpl(component, views);
                    }
                    throw new IllegalArgumentException(new StringBuilder("The tag for view_bar_chart_month_item is invalid. Received: ").append(tag).toString());
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public final int getLayoutId(final String tag) {
        // Null or unrecognised tags give 0. The three known tags are the same strings that
        // getDataBinder matches.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            default: {
                return 0;
            }
            case "layout/view_bar_chart_month_item_0": {
                return R.layout.view_bar_chart_month_item;
            }
            case "layout/view_gender_picker_0": {
                return R.layout.view_gender_picker;
            }
            case "layout/activity_translucent_statusbar_0": {
                return R.layout.activity_translucent_statusbar;
            }
        }
    }

    @Override
    public final String convertBrIdToString(final int id) {
        // Returns null for any id without an entry, such as 5, 9 or 12, which BindingVariables
        // does not define.
        return BrNames.names.get(id);
    }

    /**
     * Id-to-name table built once, on first use of the nested class. It has 13 entries, keyed by
     * the BindingVariables constants.
     */
    static final class BrNames {
        static final SparseArray<String> names;

        static {
            (names = new SparseArray<>(13)).put(BindingVariables.allId, "_all");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.errorTextId, "errorText");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.isErrorShownId, "isErrorShown");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.topTextVisibleId, "topTextVisible");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.rowTextId, "rowText");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.iconDrawableId, "iconDrawable");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.dataId, "data");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.listenerId, "listener");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.positionId, "position");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.titleId, "title");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.ctaClickListenerId, "ctaClickListener");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.valueId, "value");
            AppDataBinderMapper.BrNames.names.put(BindingVariables.clickListenerId, "clickListener");
        }
    }
}
