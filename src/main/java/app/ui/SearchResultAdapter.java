/*
 * List adapter showing SearchItem rows, each with an optional icon, a title and an optional
 * subtitle, from a public items list that callers assign directly. Rows reuse views through a
 * ViewHolder stored as the view tag. Its filter does not narrow the list; it only requests a
 * refresh when a non-null prefix meets a non-empty list.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class SearchResultAdapter extends BaseAdapter implements Filterable {
    
    private Context context;
    /**
     * May be null; getCount then reports zero and getItem returns null.
     */
    public List<SearchItem> items;

    public SearchResultAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(final int position) {
        if (this.items != null) {
            // Returns the item's value object, not the SearchItem itself.
            return this.items.get(position).value;
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int position) {
        // The id is just the position, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup container) {
        
        // Assumes items is non-null; with a null list getCount reports no rows.
        SearchItem item = this.items.get(position);
        
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in the tag, so the view lookups run only
        // when a row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_search, null);
            holder = new ViewHolder();
            
            holder.icon = (ImageView) convertView.findViewById(R.id.list_item_search_icon);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_search_line1);
            holder.subtitle = (TextView) convertView.findViewById(R.id.list_item_search_line2);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // An iconRes of 0 means no icon; INVISIBLE still reserves the icon's space, unlike the
        // GONE used for the subtitle.
        if (item.iconRes != 0) {
            holder.icon.setImageResource(item.iconRes);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        
        // Visibility is set on both branches because a recycled view may keep the previous row's
        // state.
        if (TextUtils.isEmpty(holder.subtitle.getText())) {
            holder.subtitle.setVisibility(View.GONE);   
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
    
    static final class ViewHolder {
        ImageView icon;
        TextView title;
        TextView subtitle;
    }
    
    private Filter filter = new Filter() {
        
        @Override
        protected FilterResults performFiltering(final CharSequence prefix) {
            
            FilterResults filterResults = new FilterResults();
            
            if (prefix != null) {
                // No matching happens: a non-null prefix reports the current count, and a null one
                // leaves the count at zero.
                filterResults.count = getCount();
            }
            
            return filterResults;
        }
        
        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            if (results != null) {
                // An empty result triggers no notifyDataSetChanged.
                if (results.count > 0) {
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return this.filter;
    }
    
    public static final class SearchItem {
        String title;
        String subtitle;
        int iconRes;
        Object value;
    }
}
