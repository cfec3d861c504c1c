/*
 * Binds each drawer item to a single TextView row, reusing recycled rows. The item's icon is drawn
 * at the start of the row, and only the row at selectedPosition is marked activated so its style
 * can highlight it.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the navigation drawer: icon and title, the selected row highlighted.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {
    /**
     * -1 matches no position, so no row is activated until a selection is set.
     */
    public int selectedPosition = -1;

    public DrawerAdapter(Context context, List<DrawerItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
            : LayoutInflater.from(getContext()).inflate(R.layout.view_drawer_item, parent, false));
        DrawerItem item = getItem(position);
        row.setText(item.getTitleResId());
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
        row.setActivated(position == selectedPosition);
        return row;
    }
}
