/*
 * Maps layout ids and tags to data-binding classes through static tables filled once at class
 * load. The layout table is empty, so every getDataBinder call returns null and getLayoutId
 * returns 0. Only binding id 0 has a name.
 */
package app.ui;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class BindingMapper extends DataBinderMapper {
    private static final SparseIntArray taggedIds;

    static {
        taggedIds = new SparseIntArray(0);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get gives 0 for a missing key, so a layout id such as 42 fails here and
        // returns null before the view's tag is read.
        if (taggedIds.get(layoutId) <= 0) {
            return null;
        }
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array has no first view whose tag could be checked.
        if (views == null || views.length == 0) {
            return null;
        }
        if (taggedIds.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag.hashCode()) {
            default:
                return 0;
        }
    }

    @Override
    public final String convertBrIdToString(int id) {
        // Ids other than BindingIds.ALL give null, which is SparseArray's default for a missing
        // key.
        return BrIdNames.names.get(id);
    }

    static final class BrIdNames {
        static final SparseArray<String> names;

        static {
            names = new SparseArray<>(1);
            names.put(BindingIds.ALL, "_all");
        }
    }
}
